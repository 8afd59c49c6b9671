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
 * Facebook icon drawn as a vector path.
 */
public class SVGFacebook {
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
		// SRC_IN keeps the icon's alpha and replaces its color. The filter is class-wide and stays
		// in effect until cleared.
		colorFilter = new PorterDuffColorFilter(color, PorterDuff.Mode.SRC_IN);
	}
	
	/**
	 * Clears color tint
	 * 
	 * @param color unused
	 */
	public static void clearColorTint(int color) {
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
	// The icon's viewport is 100 x 100
	float scaleW = w / 100f ;
	// The smaller factor keeps the 100 x 100 viewport inside w x h. Example: w=300, h=200 gives
	// scale 2, x = xPos + 50 and y = yPos.
	float scaleH = h / 100f ;
	//Find min
	scale = scaleW < scaleH? scaleW : scaleH;
	
	// This code will use existing color filter
	applyPaintFlags();
	
	// The three saves are matched by the three restores at the end, so the caller's canvas state
	// is restored.
	canvas.save();
	//Update X and Y to center vector icon / image in available view instead of keeping it at canvas top left position
	float x = xPos + (w - scale * 100) / 2f;
	float y = yPos + (h - scale * 100) / 2f;
	canvas.translate(x, y);
	matrix.reset();
	// Scale goes into the path, not the canvas, which is why the miter limit is multiplied by
	// scale.
	matrix.setScale(scale, scale);
	canvas.save();
	strokePaint.setColor(Color.argb(0, 0, 0, 0));
	strokePaint.setStrokeCap(Paint.Cap.BUTT);
	strokePaint.setStrokeJoin(Paint.Join.MITER);
	strokePaint.setStrokeMiter(4f * scale);
	canvas.scale(1f, 1f);
	canvas.save();
	// The static path is cleared before each build. Points run from -1.2 to 98.8 across and 1.2 to
	// 101.1 down. At scale s the shape overhangs the left and bottom of the centered box by about
	// 1.2 * s and 1.1 * s.
	path.reset();
	path.moveTo(93.3f, 1.2f);
	path.lineTo(4.3f, 1.2f);
	path.cubicTo(1.2f, 1.2f, -1.2f, 3.7f, -1.2f, 6.7f);
	path.lineTo(-1.2f, 95.6f);
	path.cubicTo(-1.2f, 98.7f, 1.3f, 101.1f, 4.3f, 101.1f);
	path.lineTo(52.1f, 101.1f);
	// The notch from here to x 67.8 is traced as part of the single outer contour. It stays
	// unfilled without relying on a fill rule.
	path.lineTo(52.1f, 62.5f);
	path.lineTo(39.1f, 62.5f);
	path.lineTo(39.1f, 47.4f);
	path.lineTo(52.1f, 47.4f);
	path.lineTo(52.1f, 36.2f);
	path.cubicTo(52.1f, 23.3f, 60f, 16.2f, 71.5f, 16.2f);
	path.cubicTo(77f, 16.2f, 81.7f, 16.6f, 83.2f, 16.8f);
	path.lineTo(83.2f, 30.3f);
	path.lineTo(75.2f, 30.3f);
	path.cubicTo(69f, 30.3f, 67.7f, 33.3f, 67.7f, 37.7f);
	path.lineTo(67.7f, 47.3f);
	path.lineTo(82.7f, 47.3f);
	path.lineTo(80.8f, 62.4f);
	path.lineTo(67.8f, 62.4f);
	path.lineTo(67.8f, 101.1f);
	path.lineTo(93.3f, 101.1f);
	path.cubicTo(96.4f, 101.1f, 98.8f, 98.6f, 98.8f, 95.6f);
	path.lineTo(98.8f, 6.7f);
	path.cubicTo(98.8f, 3.7f, 96.2f, 1.2f, 93.3f, 1.2f);
	// Apply global transform value
	path.transform(matrix);
	// path.transform above rewrote the points in place. The reset before building keeps scaling
	// from compounding.
	canvas.drawPath(path, fillPaint);
	canvas.drawPath(path, strokePaint);
	canvas.restore();
	// Applying default values: transparent stroke color, butt cap, miter join, miter limit
	applyPaintFlags(3, 2, 0, 1);
	canvas.restore();
	// Reset paints to their defaults
	applyPaintFlags();
	canvas.restore();
	}

	/**
	* Drawable version of svg
	* @param size of drawable
	* @return Drawable svg of size
	*/
	public static Drawable getDrawable(int size) {
	return new SVGFacebookDrawable(size);
	}
	
	/**
	* Drawable version of svg
	* @param size of drawable
	* @param color tint color
	* @return Drawable svg of size and color filter
	*/
	public static Drawable getTintedDrawable(int size, int color) {
	return new SVGFacebookDrawable(size, color);
	}

	/**
	 * Applies paint settings with some mandatory settings that is required for creating vector image
	 * @param flags for paint: 0 miter join, 1 miter limit, 2 butt cap, 3 transparent stroke color
	 */
	private static void applyPaintFlags(Integer... flags) {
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
	private static class SVGFacebookDrawable extends Drawable {
	private int size = 0;
	private ColorFilter colorFilter = null;

	public SVGFacebookDrawable(int size) {
	this.size = size;
	setBounds(0, 0, size, size);
	invalidateSelf();
	}

	public SVGFacebookDrawable(int size, int color) {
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
		// This drawable's filter is swapped into the shared field for the duration of the draw.
		SVGFacebook.colorFilter = colorFilter;
	SVGFacebook.draw(canvas, rect.width(), rect.height(), rect.left, rect.top);
	// Afterwards the class-wide filter is null, so an earlier setColorTint tint is dropped.
	SVGFacebook.colorFilter = null;
	}

	@Override
	public void setColorFilter(ColorFilter cf) {
	this.colorFilter = cf;
	invalidateSelf();
	}
	}
}
