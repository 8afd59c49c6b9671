/*
 * Renders a fixed vector logo onto an Android Canvas, made of three filled cubic-Bézier paths in a
 * 96 by 100 design box. The logo is scaled uniformly to fit the given area and centered in it. All
 * drawing state is static and shared across calls: the paints, the reusable path, the matrix, the
 * scale and the color filter. Because of this, draw depends on colorFilter having been set
 * beforehand, either by setColorTint or by the nested Drawable, which sets it only around its own
 * draw call. setupPaints rebuilds both paints from the current filter, and each shape is built in
 * the shared path, scaled by the matrix, then filled and stroked.
 */
package com.zenriza.utils.utility_craftsy_svg;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;

/** Draws the Amazon logo vector picture on a {@link Canvas}. */
public class SVGAmazon {
	// region static

	/** to be set before calling {@link #draw(Canvas, int, int)} */
	protected static ColorFilter colorFilter;
	/** scale is computed on {@link #draw(Canvas, int, int)} */
	private static float scale;

	// paints
	private static final Paint /* ---- */ fillPaint = new Paint();
	private static final Paint /* ---- */ strokePaint = new Paint();
	// path
	private static final Path /* ------- */ path = new Path();
	// matrix
	private static final Matrix /* ---- */ matrix = new Matrix();

// @formatter:off
	/** DSL: set a color to be used as a tint for the picture */
	public static void setColorTint(int color) {
		// SRC_IN keeps the picture's alpha but replaces its color, so the shape comes out in the
		// solid tint; it applies from the next draw, when setupPaints reads it.
		colorFilter = new PorterDuffColorFilter(color, PorterDuff.Mode.SRC_IN); }
	/** DSL: clear the color to be used as a tint for the picture */
	public static void clearColorTint(int color) {
		// The color argument is ignored; only the shared filter is cleared.
		colorFilter = null;}
	/** DSL: draw static {@link SVGAmazon} in a {@link Canvas}.*/
	public static void draw(Canvas context, int decodeWidth, int decodeHeight) {
		draw(context, decodeWidth, decodeHeight, 0, 0);}
	/** DSL: draw static {@link SVGAmazon} in a {@link Canvas}.*/
	public static void draw(Canvas context, int width, int height, int left, int top) {
		// Example: for a 192x100 area, widthFactor is 2 and heightFactor is 1, so scale is 1 and
		// the translate below is ((192-96)/2, 0), centering the logo horizontally.
		float widthFactor = width / 96.0f;float heightFactor = height / 100.0f;
		scale = widthFactor < heightFactor ? widthFactor : heightFactor;
		// Runs after scale is set, because option 1 of setupPaints reads scale.
		setupPaints();
		context.save();
		context.translate((width - (96.0f * scale)) / 2 +left, 
						   (height - (100 * scale)) / 2 +top);
		// Scaling goes into the path coordinates rather than the canvas, so the canvas translate
		// above stays in pixels.
		matrix.reset();matrix.setScale(scale, scale);
	context.save();
	// The stroke color is fully transparent, so the stroke pass adds nothing visible and only the
	// fill shows.
	strokePaint.setColor(Color.argb(0, 0, 0, 0));
	strokePaint.setStrokeCap(Paint.Cap.BUTT);
	strokePaint.setStrokeJoin(Paint.Join.MITER);
	strokePaint.setStrokeMiter(4.0f * scale);
// Squeezes everything after this point horizontally by 1 percent, on top of the translate.
context.scale(0.99f,1.00f);
	context.save();
	context.save();
		// The first shape has an outer contour, and a second subpath starting at the moveTo(55.9,
		// 48.5) below is added to the same path.
		path.reset();
		path.moveTo(50.4f,29.5f);
		path.cubicTo(48.5f,29.6f,46.3f,30.0f,43.7f,30.5f);
		path.cubicTo(41.0f,31.0f,38.6f,31.6f,36.4f,32.4f);
		path.cubicTo(34.2f,33.2f,31.9f,34.2f,29.6f,35.6f);
		path.cubicTo(27.3f,36.9f,25.3f,38.5f,23.7f,40.2f);
		path.cubicTo(22.1f,41.9f,20.7f,44.1f,19.7f,46.7f);
		path.cubicTo(18.6f,49.3f,18.1f,52.2f,18.1f,55.3f);
		path.cubicTo(18.1f,58.7f,18.6f,61.7f,19.8f,64.4f);
		path.cubicTo(20.9f,67.1f,22.5f,69.2f,24.4f,70.7f);
		path.cubicTo(26.4f,72.3f,28.6f,73.5f,31.0f,74.4f);
		path.cubicTo(33.5f,75.3f,36.0f,75.7f,38.7f,75.6f);
		path.cubicTo(41.4f,75.5f,44.0f,75.0f,46.5f,74.3f);
		path.cubicTo(49.0f,73.6f,51.4f,72.4f,53.6f,70.8f);
		path.cubicTo(55.8f,69.2f,57.6f,67.3f,59.0f,65.1f);
		path.cubicTo(59.5f,65.9f,67.6f,74.1f,69.1f,75.5f);
		path.lineTo(81.7f,63.0f);
		path.cubicTo(81.7f,63.0f,79.9f,61.4f,79.2f,60.6f);
		path.cubicTo(78.5f,59.8f,77.8f,58.9f,77.1f,58.0f);
		path.cubicTo(76.4f,57.1f,75.8f,56.0f,75.3f,54.8f);
		path.cubicTo(74.8f,53.5f,74.5f,52.4f,74.5f,51.2f);
		path.lineTo(74.5f,18.3f);
		path.cubicTo(74.5f,17.0f,74.3f,15.7f,73.8f,14.2f);
		path.cubicTo(73.3f,12.7f,72.5f,11.1f,71.3f,9.4f);
		path.cubicTo(70.1f,7.7f,68.6f,6.2f,66.8f,4.8f);
		path.cubicTo(65.0f,3.5f,62.6f,2.3f,59.6f,1.4f);
		path.cubicTo(56.6f,0.5f,53.2f,0.0f,49.5f,0.0f);
		path.cubicTo(45.7f,0.0f,42.1f,0.5f,38.9f,1.3f);
		path.cubicTo(35.6f,2.3f,32.7f,3.5f,30.4f,5.0f);
		path.cubicTo(28.1f,6.5f,26.1f,8.3f,24.4f,10.3f);
		path.cubicTo(22.8f,12.3f,21.5f,14.4f,20.7f,16.6f);
		path.cubicTo(19.9f,18.8f,19.5f,21.0f,19.5f,23.2f);
		path.lineTo(35.9f,24.7f);
		path.cubicTo(36.6f,22.6f,37.5f,20.8f,38.6f,19.3f);
		path.cubicTo(39.7f,17.8f,40.7f,16.7f,41.7f,16.0f);
		path.cubicTo(42.6f,15.4f,43.7f,14.8f,44.8f,14.4f);
		path.cubicTo(46.0f,14.0f,46.7f,13.7f,47.1f,13.7f);
		path.cubicTo(47.5f,13.6f,47.8f,13.6f,48.0f,13.6f);
		path.cubicTo(51.3f,13.6f,53.5f,14.6f,54.8f,16.6f);
		path.cubicTo(55.6f,17.8f,56.0f,19.6f,56.0f,22.0f);
		path.lineTo(56.0f,29.1f);
		path.cubicTo(54.1f,29.2f,52.2f,29.3f,50.4f,29.5f);
		path.moveTo(55.9f,48.5f);
		path.cubicTo(55.9f,50.5f,55.6f,52.4f,55.1f,54.1f);
		path.cubicTo(53.9f,57.8f,51.8f,60.1f,48.7f,61.0f);
		path.cubicTo(45.9f,61.8f,43.4f,61.4f,40.9f,59.8f);
		path.cubicTo(38.3f,58.1f,37.0f,55.6f,37.0f,52.4f);
		path.cubicTo(37.0f,49.9f,37.6f,47.8f,38.9f,46.1f);
		path.cubicTo(40.2f,44.3f,41.8f,43.0f,43.8f,42.1f);
		path.cubicTo(45.8f,41.2f,47.8f,40.6f,49.7f,40.2f);
		path.cubicTo(51.6f,39.8f,53.7f,39.6f,55.9f,39.5f);
		path.lineTo(55.9f,48.5f);
		// Must come after all segments are added, since it only scales the points already in the
		// path.
		path.transform(matrix);
		context.drawPath(path, fillPaint);
		context.drawPath(path, strokePaint);
	context.restore();
	// reset inside setupPaints drops the stroke settings, so options 3, 2, 0 and 1 re-apply the
	// same transparent color, butt cap, miter join and 4*scale miter set earlier.
	setupPaints(3, 2, 0, 1);
	context.save();
		path.reset();
		// The second shape reaches x 97.0, slightly past the 96-wide design box.
		path.moveTo(96.5f,75.9f);
		path.cubicTo(96.0f,75.3f,94.4f,74.9f,92.1f,74.7f);
		path.cubicTo(89.8f,74.5f,87.8f,74.5f,86.1f,74.8f);
		path.cubicTo(84.3f,75.0f,82.4f,75.6f,80.4f,76.5f);
		path.cubicTo(78.5f,77.4f,77.6f,78.1f,77.8f,78.7f);
		path.cubicTo(77.8f,78.8f,77.9f,78.9f,78.0f,79.0f);
		path.cubicTo(78.9f,79.0f,80.0f,78.8f,80.3f,78.8f);
		path.cubicTo(80.5f,78.8f,85.0f,78.3f,85.8f,78.3f);
		path.lineTo(87.8f,78.3f);
		path.cubicTo(88.2f,78.3f,88.8f,78.3f,89.4f,78.4f);
		path.cubicTo(90.0f,78.4f,90.5f,78.6f,90.9f,78.7f);
		path.cubicTo(91.3f,78.8f,91.6f,79.0f,91.8f,79.3f);
		path.cubicTo(92.4f,80.1f,92.3f,82.0f,91.4f,84.8f);
		path.cubicTo(90.5f,87.7f,89.7f,89.9f,88.9f,91.6f);
		path.cubicTo(88.6f,92.3f,88.6f,92.7f,88.9f,92.9f);
		path.cubicTo(89.2f,93.1f,89.7f,92.9f,90.3f,92.4f);
		path.cubicTo(92.2f,90.9f,93.7f,88.6f,95.0f,85.5f);
		path.cubicTo(95.8f,83.7f,96.2f,81.8f,96.6f,79.8f);
		path.cubicTo(97.0f,77.8f,96.9f,76.5f,96.5f,75.9f);
		path.transform(matrix);
		context.drawPath(path, fillPaint);
		context.drawPath(path, strokePaint);
	context.restore();
	setupPaints(3, 2, 0, 1);
	context.save();
		path.reset();
		// The third shape is a wide curve running from about x -0.2 to 87 along the bottom of the
		// box.
		path.moveTo(86.4f,82.2f);
		path.cubicTo(86.0f,82.1f,85.6f,82.2f,85.0f,82.4f);
		path.cubicTo(77.5f,85.9f,70.2f,88.4f,63.2f,89.9f);
		path.cubicTo(47.9f,93.1f,33.1f,91.4f,18.6f,84.9f);
		path.cubicTo(14.6f,83.1f,9.0f,80.0f,1.7f,75.7f);
		path.cubicTo(0.8f,75.3f,0.2f,75.7f,0.1f,75.9f);
		path.cubicTo(0.0f,76.0f,-0.2f,76.8f,0.6f,77.5f);
		path.cubicTo(1.9f,79.0f,3.3f,80.5f,5.2f,82.3f);
		path.cubicTo(7.1f,84.1f,9.6f,86.0f,12.6f,88.2f);
		path.cubicTo(15.6f,90.4f,18.9f,92.3f,22.2f,94.0f);
		path.cubicTo(25.6f,95.7f,29.5f,97.1f,33.9f,98.3f);
		path.cubicTo(38.3f,99.4f,42.8f,100.0f,47.2f,100.0f);
		path.cubicTo(51.6f,100.0f,55.9f,99.5f,60.0f,98.6f);
		path.cubicTo(64.2f,97.7f,67.7f,96.6f,70.5f,95.4f);
		path.cubicTo(73.4f,94.2f,76.0f,92.8f,78.4f,91.3f);
		path.cubicTo(80.8f,89.8f,82.5f,88.5f,83.7f,87.5f);
		path.cubicTo(84.9f,86.5f,85.7f,85.7f,86.2f,85.1f);
		path.cubicTo(86.7f,84.4f,87.0f,83.7f,87.0f,83.2f);
		path.cubicTo(87.0f,82.6f,86.8f,82.3f,86.4f,82.2f);
		path.transform(matrix);
		context.drawPath(path, fillPaint);
		context.drawPath(path, strokePaint);
	context.restore();
	setupPaints(3, 2, 0, 1);
// Each of the six save calls has a matching restore, and these last three unwind the saves made
// before the 0.99 scale and the translate.
context.restore();
	setupPaints(3, 2, 0, 1);
context.restore();
	// Leaves the shared paints rebuilt with no stroke options.
	setupPaints();
context.restore();
		
	}

	/** DSL: {@link Drawable} version of {@link SVGAmazon}*/
	public static Drawable getDrawable(int size) {
		return new SVGAmazonDrawable(size);};
	/** DSL: colorized {@link Drawable} version of {@link SVGAmazon}*/
	public static Drawable getTintedDrawable(int size, int color) {
		return new SVGAmazonDrawable(size,color);};
// @formatter:on

	// setup paints
	private static void setupPaints(Integer... options) {
		// Clearing both paints means any stroke option must be passed again on every call.
		fillPaint.reset();
		strokePaint.reset();
		if (colorFilter != null) {
			fillPaint.setColorFilter(colorFilter);
			strokePaint.setColorFilter(colorFilter);
		}
		fillPaint.setAntiAlias(true);
		strokePaint.setAntiAlias(true);
		fillPaint.setStyle(Paint.Style.FILL);
		strokePaint.setStyle(Paint.Style.STROKE);
		// Values other than 0 to 3 are ignored, and the order of options does not change the
		// result.
		for (int flag : options) {
			switch (flag) {
			case 0:
				strokePaint.setStrokeJoin(Paint.Join.MITER);
				break;
			case 1:
				strokePaint.setStrokeMiter(4.0f * scale);
				break;
			case 2:
				strokePaint.setStrokeCap(Paint.Cap.BUTT);
				break;
			case 3:
				strokePaint.setColor(Color.argb(0, 0, 0, 0));
				break;
			}
		}
	}

	// endregion
	// region private drawable

// @formatter:off
	private static class SVGAmazonDrawable extends Drawable {
		/**
		 * Used for both intrinsic width and height, so the default bounds are square.
		 */
		private int /* ---------- */ size = 0;
		private ColorFilter /* -- */ colorFilter = null;
		public SVGAmazonDrawable(int size) {
			this.size = size;
			// These are only the initial bounds: draw reads getBounds, so a host that resizes the
			// Drawable changes the fitted area.
			setBounds(0, 0, size, size);
			invalidateSelf();
		}
		public SVGAmazonDrawable(int size,int tintColor) {
			this(size);
			colorFilter = new PorterDuffColorFilter(tintColor, PorterDuff.Mode.SRC_IN); }
		@Override public int /* - */ getIntrinsicHeight() {return size;}
		@Override public int /* - */ getIntrinsicWidth() {return size;}
		@Override public int /* - */ getOpacity() {return 0;}
		@Override public void /*  */ draw(Canvas context) {
			Rect windowBounds = getBounds();
			// Puts this Drawable's filter into the shared static for one draw, then nulls it,
			// which also clears any tint set earlier by setColorTint.
			SVGAmazon.colorFilter = colorFilter;
			SVGAmazon.draw(context,
					   windowBounds.width(), windowBounds.height(),
											 windowBounds.left, windowBounds.top);
			SVGAmazon.colorFilter = null;}
		/**
		 * Empty, so alpha changes have no effect on the output.
		 */
		@Override public void /*  */ setAlpha(int alpha) {}
		/**
		 * The new filter is used on the next draw, which invalidateSelf requests.
		 */
		@Override public void /*- */ setColorFilter(ColorFilter cf) {colorFilter = cf;invalidateSelf();}
	}
	
// endregion
}
