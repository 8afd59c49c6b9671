package com.zenriza.utils.utility_craftsy_svg;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PixelFormat;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;

/**
 * At-symbol icon drawn as a vector path.
 */
public class SVGEmailAtSymbol {
	/**
	* Paint with ANTI Alias to fill shape
	*/
	private static final Paint fillPaint = new Paint();
	/**
	 * Paint with ANTI Alias to stroke shape
	 */
	private static final Paint strokePaint = new Paint();
	/**
	 * To draw path
	 */
	private static final Path path = new Path();
	/**
	 * To store global transformation value
	 */
	private static final Matrix matrix = new Matrix();
	/**
	 * A way of applying color tint during drawing
	 */
	protected static ColorFilter colorFilter;
	
	/**
	 * Scale in terms of the viewport
	 */
	private static float scale;

	/**
	 * Tint the vector icon using this method
	 * 
	 * Mode src will use the color as the tint, no multiplication, so it will use the color directly
	 * 
	 * @param color
	 */
	public static void setColorTint(int color) {
		// SRC_IN keeps the icon's own alpha and replaces its color with this one. The filter is
		// class-wide, so it applies to every later draw until it is cleared.
		colorFilter = new PorterDuffColorFilter(color, PorterDuff.Mode.SRC_IN);
	}
	
	/**
	 * Clears color tint
	 * 
	 * @param color unused
	 */
	public static void clearColorTint(int color) {
		// The argument is ignored. Later draws use the paints' default color.
		colorFilter = null;
	}

	/**
	* Draw vector icon / image on canvas, scaled to fit and centered
	* @param canvas
	* @param w of canvas
	* @param h of canvas
	*/
	public static void draw(Canvas canvas, int w, int h) {
	draw(canvas, w, h, 0, 0);
	}
	
	/**
	* Draw vector icon / image on canvas, scaled to fit and centered
	* @param canvas
	* @param w of canvas
	* @param h of canvas
	* @param xPos - x start position of the view
	* @param yPos - y start position of the view
	*/
	public static void draw(Canvas canvas, int w, int h, int xPos, int yPos) {
	// The icon's viewport is 94 x 100
	float scaleW = w / 94f ;
	// Taking the smaller factor keeps the whole 94 x 100 viewport inside w x h with its aspect
	// kept. Example: w=188, h=100 gives scaleW 2, scaleH 1, so scale is 1. A zero width or height
	// gives scale 0.
	float scaleH = h / 100f ;
	//Find min
	scale = scaleW < scaleH? scaleW : scaleH;
	
	// This code will use existing color filter
	applyPaintFlags();
	
	// The three saves here and below are matched by the three restores at the end. Keep them
	// balanced so the caller's canvas state comes back unchanged.
	canvas.save();
	//Update X and Y to center vector icon / image in available view instead of keeping it at canvas top left position
	float x = xPos + (w - scale * 94) / 2f;
	// Splits the leftover space evenly. In the 188 x 100 example, x = xPos + (188 - 94) / 2 = xPos
	// + 47 and y = yPos.
	float y = yPos + (h - scale * 100) / 2f;
	canvas.translate(x, y);
	// Scaling goes into the path through this matrix, not into the canvas, so the canvas stays at
	// 1:1. That is why the miter limit is multiplied by scale.
	matrix.reset();
	matrix.setScale(scale, scale);
	canvas.save();
	// Alpha 0, so the stroke adds no visible pixels and the fill carries the shape.
	strokePaint.setColor(Color.argb(0, 0, 0, 0));
	strokePaint.setStrokeCap(Paint.Cap.BUTT);
	strokePaint.setStrokeJoin(Paint.Join.MITER);
	strokePaint.setStrokeMiter(4f * scale);
	canvas.scale(1f, 1f);
	canvas.save();
	// The path is static and reused, so it must be cleared before the icon's points are added.
	// Points are in viewport units. A few reach 94.8 across and 100.1 down, so the outline can
	// pass the centered box by under one unit times scale.
	path.reset();
	path.moveTo(63.5f, 62.1f);
	path.lineTo(76.4f, 28.6f);
	path.cubicTo(76.8f, 27.8f, 76.6f, 27.2f, 76.1f, 26.5f);
	path.cubicTo(75.5f, 25.8f, 74.7f, 25.7f, 73.8f, 25.7f);
	path.lineTo(71.4f, 25.7f);
	path.cubicTo(70.2f, 25.7f, 69.2f, 26.0f, 68.8f, 27.1f);
	path.lineTo(68f, 29.1f);
	path.cubicTo(66.9f, 27.8f, 65.5f, 26.6f, 63.9f, 25.7f);
	path.cubicTo(60.6f, 23.8f, 56.8f, 22.7f, 52.5f, 22.7f);
	path.cubicTo(48f, 22.7f, 43.7f, 23.9f, 39.8f, 26.3f);
	path.cubicTo(36.1f, 28.6f, 32.9f, 31.6f, 30.3f, 35.2f);
	path.cubicTo(27.8f, 38.7f, 25.8f, 42.6f, 24.4f, 46.8f);
	path.cubicTo(23f, 51f, 22.3f, 55.1f, 22.3f, 59.1f);
	path.cubicTo(22.3f, 61.8f, 22.8f, 64.3f, 23.7f, 66.7f);
	path.cubicTo(24.6f, 69f, 25.9f, 71.2f, 27.5f, 72.9f);
	path.cubicTo(29.2f, 74.7f, 31.1f, 76.1f, 33.3f, 77.2f);
	path.cubicTo(35.6f, 78.2f, 38.1f, 78.8f, 40.7f, 78.8f);
	path.cubicTo(43.6f, 78.8f, 46.5f, 78.2f, 49.9f, 77.1f);
	path.cubicTo(51.6f, 76.5f, 53.2f, 75.5f, 54.9f, 74.2f);
	path.cubicTo(55.3f, 74.8f, 55.6f, 75.3f, 56.2f, 75.9f);
	path.cubicTo(58.1f, 77.8f, 60.7f, 78.8f, 63.5f, 78.8f);
	path.cubicTo(66.7f, 78.8f, 70.2f, 77.8f, 73.5f, 75.9f);
	path.lineTo(73.6f, 75.9f);
	path.cubicTo(73.6f, 75.9f, 73.7f, 75.9f, 73.7f, 75.8f);
	path.cubicTo(77.6f, 73.8f, 81.1f, 71f, 84f, 67.4f);
	path.cubicTo(84.4f, 66.8f, 89.5f, 60.8f, 91.2f, 56.7f);
	path.cubicTo(93f, 52.3f, 93.8f, 48.3f, 94.3f, 42.6f);
	path.cubicTo(94.8f, 36.7f, 93.9f, 30.7f, 91.7f, 24.9f);
	path.cubicTo(89.8f, 20.1f, 86.6f, 15.6f, 81.9f, 11.4f);
	path.cubicTo(77.8f, 7.8f, 72.9f, 5f, 67.4f, 3f);
	path.cubicTo(62.1f, 1.1f, 56.3f, 0f, 50.1f, 0f);
	path.cubicTo(43.3f, 0f, 36.8f, 1.3f, 30.8f, 3.7f);
	path.cubicTo(24.8f, 6.2f, 19.4f, 9.6f, 14.8f, 14.1f);
	path.cubicTo(10.3f, 18.5f, 6.6f, 23.8f, 4f, 29.8f);
	path.cubicTo(1.3f, 35.8f, 0f, 42.5f, 0f, 49.7f);
	path.cubicTo(0f, 58.3f, 1.5f, 65.9f, 4.4f, 72.3f);
	path.cubicTo(7.3f, 78.7f, 11.2f, 83.9f, 15.9f, 88.1f);
	path.cubicTo(20.6f, 92.2f, 26f, 95.2f, 32.1f, 97.2f);
	path.cubicTo(38f, 99.1f, 44.1f, 100.1f, 50.2f, 100.1f);
	path.cubicTo(54.5f, 100.1f, 58.6f, 99.5f, 62.9f, 98.3f);
	path.cubicTo(67.1f, 97.2f, 71.1f, 95.5f, 74.8f, 93.4f);
	path.cubicTo(78.4f, 91.4f, 81.9f, 88.8f, 85.3f, 85.6f);
	path.cubicTo(88.8f, 82.3f, 91.4f, 79f, 93.6f, 75.3f);
	path.cubicTo(94.1f, 74.5f, 94.1f, 73.8f, 93.6f, 73f);
	path.cubicTo(93.1f, 72.2f, 92.2f, 72.1f, 91.2f, 72.1f);
	path.lineTo(88.2f, 72.1f);
	path.cubicTo(87.3f, 72.1f, 86.4f, 72.1f, 86f, 72.8f);
	path.cubicTo(83.8f, 75.9f, 81.5f, 78.3f, 79.3f, 80.3f);
	path.cubicTo(76.7f, 82.7f, 73.8f, 84.8f, 70.9f, 86.4f);
	path.cubicTo(67.8f, 88.2f, 64.5f, 89.6f, 61.2f, 90.5f);
	path.cubicTo(57.8f, 91.4f, 54.1f, 92f, 50.5f, 92f);
	path.cubicTo(44.8f, 92f, 39.4f, 91.1f, 34.3f, 89.3f);
	path.cubicTo(29.2f, 87.5f, 24.8f, 84.8f, 21f, 81.3f);
	path.cubicTo(17.2f, 77.8f, 14.1f, 73.4f, 11.9f, 68.1f);
	path.cubicTo(9.4f, 62.9f, 8.3f, 56.7f, 8.3f, 49.7f);
	path.cubicTo(8.3f, 43.9f, 9.3f, 38.5f, 11.5f, 33.5f);
	path.cubicTo(13.7f, 28.5f, 16.6f, 24.1f, 20.3f, 20.3f);
	path.cubicTo(24f, 16.6f, 28.5f, 13.6f, 33.6f, 11.4f);
	path.cubicTo(38.7f, 9.3f, 44.3f, 8.2f, 50.2f, 8.2f);
	path.cubicTo(55.5f, 8.2f, 60.5f, 9f, 65.1f, 10.7f);
	path.cubicTo(69.7f, 12.4f, 73.5f, 14.7f, 76.8f, 17.7f);
	path.cubicTo(80.7f, 21.2f, 83f, 24.6f, 84.3f, 28.2f);
	path.cubicTo(86f, 32.9f, 86.6f, 37.5f, 86.2f, 42f);
	path.cubicTo(85.8f, 46.7f, 85.1f, 50.2f, 83.6f, 53.7f);
	path.cubicTo(82.4f, 56.6f, 80.4f, 59.3f, 79.2f, 60.9f);
	path.cubicTo(78.2f, 62.3f, 75.5f, 64.6f, 74.3f, 65.6f);
	path.cubicTo(73f, 66.6f, 71.6f, 67.6f, 70.3f, 68.5f);
	path.lineTo(70.2f, 68.5f);
	path.cubicTo(70.1f, 68.5f, 70f, 68.6f, 69.9f, 68.7f);
	path.lineTo(69.9f, 68.8f);
	path.cubicTo(67.7f, 70.1f, 65.6f, 70.7f, 63.8f, 70.7f);
	path.cubicTo(62.5f, 70.7f, 62.1f, 70.4f, 62.1f, 70.3f);
	path.cubicTo(61.9f, 70.1f, 61.7f, 69.9f, 61.6f, 69.4f);
	path.cubicTo(61.5f, 68.7f, 61.6f, 67.6f, 61.9f, 66.5f);
	path.cubicTo(62.3f, 65.1f, 62.8f, 63.6f, 63.5f, 62.1f);
	path.lineTo(63.5f, 62.1f);
	// Second contour, for the inner part of the symbol. The path keeps the default winding fill
	// rule, so whether this shows as a hole depends on its direction relative to the outer
	// contour.
	path.moveTo(64.3f, 38.1f);
	path.lineTo(56.4f, 58.5f);
	path.cubicTo(55.4f, 61f, 54.3f, 63.1f, 53.1f, 64.7f);
	path.cubicTo(51.9f, 66.3f, 50.6f, 67.6f, 49.3f, 68.4f);
	path.cubicTo(48f, 69.2f, 46.7f, 69.8f, 45.4f, 70.2f);
	path.cubicTo(42.2f, 70.9f, 39.2f, 70.8f, 36.8f, 69.8f);
	path.cubicTo(35.4f, 69.2f, 34.3f, 68.4f, 33.3f, 67.4f);
	path.cubicTo(32.3f, 66.4f, 31.5f, 65.1f, 31f, 63.7f);
	path.cubicTo(30.4f, 62.3f, 30.2f, 60.7f, 30.2f, 59f);
	path.cubicTo(30.2f, 56f, 30.8f, 52.9f, 31.9f, 49.5f);
	path.cubicTo(33f, 46.2f, 34.6f, 43f, 36.5f, 40.1f);
	path.cubicTo(38.4f, 37.3f, 40.9f, 34.9f, 43.6f, 33.1f);
	path.cubicTo(46.2f, 31.3f, 49f, 30.5f, 52f, 30.5f);
	path.cubicTo(53.3f, 30.5f, 54.6f, 30.7f, 56f, 31f);
	path.cubicTo(57.3f, 31.3f, 58.6f, 31.7f, 59.7f, 32.5f);
	path.cubicTo(60.8f, 33.1f, 61.8f, 34f, 62.7f, 35f);
	path.cubicTo(63.4f, 35.9f, 63.9f, 36.9f, 64.3f, 38.1f);
	path.lineTo(64.3f, 38.1f);
	// Apply global transform value
	path.transform(matrix);
	// path.transform above rewrites the points in place. The reset before building keeps the scale
	// from compounding across calls.
	canvas.drawPath(path, fillPaint);
	canvas.drawPath(path, strokePaint);
	canvas.restore();
	// Applying default values: transparent stroke color, butt cap, miter join, miter limit
	applyPaintFlags(3, 2, 0, 1);
	canvas.restore();
	// Reset paints to their defaults
	applyPaintFlags();
	// Balances the first save and undoes the centering translate.
	canvas.restore();
	}

	/**
	* Drawable version of svg
	* @param size of drawable
	* @return Drawable svg of size
	*/
	public static Drawable getDrawable(int size) {
	// Bounds start as size x size at the origin. The drawable is untinted until setColorFilter is
	// called.
	return new SVGEmailAtSymbolDrawable(size);
	}
	
	/**
	* Drawable version of svg
	* @param size of drawable
	* @param color tint color
	* @return Drawable svg of size and color filter
	*/
	public static Drawable getTintedDrawable(int size, int color) {
	return new SVGEmailAtSymbolDrawable(size, color);
	}

	/**
	 * Applies paint settings with some mandatory settings that is required for creating vector image
	 * @param flags for paint: 0 miter join, 1 miter limit, 2 butt cap, 3 transparent stroke color
	 */
	private static void applyPaintFlags(Integer... flags) {
		// Resetting drops every earlier setting, including the filter, so the filter has to be set
		// again after it.
		fillPaint.reset();
		strokePaint.reset();
		if (colorFilter != null) {
			fillPaint.setColorFilter(colorFilter);
			strokePaint.setColorFilter(colorFilter);
		}
		// Applying mandatory paint settings
		fillPaint.setAntiAlias(true);
		strokePaint.setAntiAlias(true);
		fillPaint.setStyle(Paint.Style.FILL);
		strokePaint.setStyle(Paint.Style.STROKE);
		// Flags apply in the order given, and unknown values are ignored. Flag 1 reads the static
		// scale, so it must run after draw has computed it.
		for (Integer flag: flags) {
			switch (flag) {
				case 0:
					strokePaint.setStrokeJoin(Paint.Join.MITER);
					break;
				case 1:
					strokePaint.setStrokeMiter(4f * scale);
					break;
				case 2:
					strokePaint.setStrokeCap(Paint.Cap.BUTT);
					break;
				case 3:
					strokePaint.setColor(Color.argb(0, 0, 0, 0));
					break;
				default:
					break;
			}
		}
	}

	/**
	* Drawable implementation of vector image
	*/
	private static class SVGEmailAtSymbolDrawable extends Drawable {
	private int size = 0;
	private ColorFilter colorFilter = null;

	/**
	 * Square bounds at the origin. The host may replace them, and draw always follows the current
	 * bounds.
	 */
	public SVGEmailAtSymbolDrawable(int size) {
	this.size = size;
	setBounds(0, 0, size, size);
	invalidateSelf();
	}

	public SVGEmailAtSymbolDrawable(int size, int color) {
		this(size);
		colorFilter = new PorterDuffColorFilter(color, PorterDuff.Mode.SRC_IN);
	}
	
	@Override
	public int getIntrinsicHeight() {
	return size;
	}

	@Override
	public int getIntrinsicWidth() {
	return size;
	}

	@Override
	public int getOpacity() {
	return PixelFormat.UNKNOWN;
	}

	@Override
	public void setAlpha(int alpha) {

	}

	@Override
	public void draw(Canvas canvas) {
		Rect rect = getBounds();
		// The class's paints read only the static field, so this drawable's filter is swapped in
		// for the shared draw.
		SVGEmailAtSymbol.colorFilter = colorFilter;
	SVGEmailAtSymbol.draw(canvas, rect.width(), rect.height(), rect.left, rect.top);
	// Afterwards the class-wide filter is null. A tint set earlier through setColorTint does not
	// survive a drawable's draw.
	SVGEmailAtSymbol.colorFilter = null;
	}

	@Override
	public void setColorFilter(ColorFilter cf) {
	// Null removes this drawable's tint.
	this.colorFilter = cf;
	invalidateSelf();
	}
	}
}
