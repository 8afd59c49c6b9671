/*
 * Draws a magnifier icon defined in a 100 by 100 unit box onto a Canvas, scaled uniformly to fit
 * the given size and centered in it, and wraps it in a Drawable. The static draw method computes
 * the scale and translates the canvas. For each shape group it then rebuilds the shared path,
 * scales it with the shared matrix, and paints it with the fill paint and then the stroke paint.
 * The paints, path, matrix, scale and tint are static, so all callers and all Drawable instances
 * share them during a draw.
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

public class SVGSearchMeh {
    private static final Paint fillPaint = new Paint();
    private static final Paint strokePaint = new Paint();
    private static final Path path = new Path();
    private static final Matrix matrix = new Matrix();
    /**
     * Tint that applyPaintSettings gives to both paints; when null, the reset paints keep their
     * default black color.
     */
    protected static ColorFilter cf = null;
    /**
     * Written by each draw call before applyPaintSettings reads it to set the miter limit.
     */
    private static float scale = 0.0f;
    
    public static void setColorTint(int color) {
    	// SRC_IN keeps the alpha of what is drawn and replaces its color; it holds for later
    	// static draw calls until cleared.
    	cf = new PorterDuffColorFilter(color, PorterDuff.Mode.SRC_IN);
    }
    
    public static void clearColorTint(int color) {
    	cf = null;
    }
    
    public static void draw(Canvas canvas, int width, int height) {
    	draw(canvas, width, height, 0, 0);
    }
    
	public static void draw(Canvas canvas, int width, int height, int offsetX, int offsetY) {

		float scaleX = (float) width / 100.0f;
		float scaleY = (float) height / 100.0f;
		// The smaller factor keeps the whole icon inside both sides: width 200 and height 100 give
		// factors 2 and 1, so the scale is 1.
		scale = (scaleX < scaleY) ? scaleX : scaleY;
		
		applyPaintSettings();
		
		canvas.save();
		// Centers the scaled box and then shifts it by the offset; with the example above, this
		// translates by 50 across and 0 down.
		canvas.translate((width - 100 * scale) / 2.0f + offsetX, (height - 100 * scale) / 2.0f + offsetY);
		
		matrix.reset();
		matrix.setScale(scale, scale);
		
		canvas.save();
		// A fully transparent stroke color, so the stroke passes add nothing visible and the
		// shapes show through their fill.
		strokePaint.setColor(Color.argb(0, 0, 0, 0));
		strokePaint.setStrokeCap(Paint.Cap.BUTT);
		strokePaint.setStrokeJoin(Paint.Join.MITER);
		strokePaint.setStrokeMiter(4.0f * scale);
		canvas.scale(1.01f, 1.00f);
		canvas.save();
		path.reset();
		// Two small round contours and a slanted four-sided bar, all inside the lens ring drawn
		// next.
		path.moveTo(50.1f,36.6f);
		path.cubicTo(53.4f,36.6f,56.0f,33.9f,56.0f,30.7f);
		path.cubicTo(56.0f,27.4f,53.3f,24.8f,50.1f,24.8f);
		path.cubicTo(46.8f,24.8f,44.2f,27.5f,44.2f,30.7f);
		path.cubicTo(44.2f,33.9f,46.9f,36.6f,50.1f,36.6f);
		path.moveTo(31.6f,32.8f);
		path.cubicTo(34.1f,32.8f,36.0f,30.8f,36.0f,28.4f);
		path.cubicTo(36.0f,25.9f,34.0f,24.0f,31.6f,24.0f);
		path.cubicTo(29.2f,24.0f,27.2f,26.0f,27.2f,28.4f);
		path.cubicTo(27.2f,30.8f,29.2f,32.8f,31.6f,32.8f);
		path.moveTo(19.6f,47.8f);
		path.lineTo(21.0f,43.4f);
		path.lineTo(57.9f,55.3f);
		path.lineTo(56.5f,59.7f);
		// The control points equal the end point, so this is a straight segment back to the start
		// of the bar.
		path.cubicTo(56.5f,59.7f,19.6f,47.8f,19.6f,47.8f);
		// The path coordinates are scaled rather than the canvas, so every path is built in icon
		// units.
		path.transform(matrix);
		canvas.drawPath(path, fillPaint);
		canvas.drawPath(path, strokePaint);
		canvas.restore();
		// Fresh paints with the tint and stroke settings restored before the next group.
		applyPaintSettings(3, 2, 0, 1);
		canvas.save();
		path.reset();
		// Lens outline with its handle; the inner ring contour runs the opposite way, so the
		// default winding fill leaves it as a hole.
		path.moveTo(98.3f,93.2f);
		path.lineTo(72.3f,67.2f);
		path.cubicTo(78.3f,60.1f,81.9f,50.9f,81.9f,40.9f);
		path.cubicTo(81.9f,18.3f,63.6f,0.0f,41.0f,0.0f);
		path.cubicTo(18.4f,0.0f,0.0f,18.3f,0.0f,40.8f);
		path.cubicTo(0.0f,63.3f,18.4f,81.7f,40.9f,81.7f);
		path.cubicTo(50.6f,81.7f,59.5f,78.3f,66.5f,72.6f);
		path.lineTo(92.6f,98.7f);
		path.cubicTo(93.4f,99.5f,94.4f,99.9f,95.4f,99.9f);
		path.cubicTo(96.4f,99.9f,97.4f,99.5f,98.2f,98.7f);
		path.cubicTo(99.7f,97.2f,99.7f,94.7f,98.3f,93.2f);
		path.moveTo(7.9f,40.8f);
		path.cubicTo(7.9f,22.6f,22.7f,7.8f,40.9f,7.8f);
		path.cubicTo(59.1f,7.8f,73.9f,22.6f,73.9f,40.8f);
		path.cubicTo(73.9f,59.0f,59.1f,73.8f,40.9f,73.8f);
		path.cubicTo(22.7f,73.8f,7.9f,59.1f,7.9f,40.8f);
		path.transform(matrix);
		canvas.drawPath(path, fillPaint);
		canvas.drawPath(path, strokePaint);
		canvas.restore();
		applyPaintSettings(3, 2, 0, 1);
		canvas.restore();
		
		applyPaintSettings();
		canvas.restore();
    }
	
	public static Drawable getDrawable(int size) {
		return new SVGSearchMehDrawable(size);
	}
	
	
	public static Drawable getTintedDrawable(int size, int color) {
		return new SVGSearchMehDrawable(size, color);
	}
    
	
	private static class SVGSearchMehDrawable extends Drawable {

		private int size = 0;
		private ColorFilter cf = null;
		
		@Override
		public int getIntrinsicHeight() {
			return size;
		}
		@Override
		public int getIntrinsicWidth() {
			return size;
		}
		@Override
		public void draw(Canvas canvas) {
			Rect bounds = getBounds();
			// The static cf holds this instance's tint only for this call and is then set to null,
			// which also drops any tint set by setColorTint.
			SVGSearchMeh.cf = this.cf;
			// The left and top of the bounds become the offset, so the icon is centered inside the
			// bounds.
			SVGSearchMeh.draw(canvas, bounds.width(), bounds.height(), bounds.left, bounds.top);
			SVGSearchMeh.cf = null;
		}
		@Override
		public void setAlpha(int alpha) {
		}
		@Override
		public void setColorFilter(ColorFilter cf) {
			this.cf = cf;
			invalidateSelf();
		}
		@Override
		public int getOpacity() {
			return 0;
		}
		public SVGSearchMehDrawable(int size) {
			this.size = size;
			setBounds(0, 0, size, size);
			invalidateSelf();
		}
		public SVGSearchMehDrawable(int size, int defaultColor) {
			this(size);
			cf = new PorterDuffColorFilter(defaultColor, PorterDuff.Mode.SRC_IN);
		}
		
	}
	
	
	/**
	 * The reset clears earlier color and stroke settings. Each code then adds one stroke setting:
	 * 0 is miter join, 1 is a miter limit of four times scale, 2 is butt cap, 3 is transparent
	 * color, and any other code does nothing.
	 */
	private static void applyPaintSettings(Integer... settings) {
		fillPaint.reset();
		strokePaint.reset();
		if (cf != null) {
			fillPaint.setColorFilter(cf);
			strokePaint.setColorFilter(cf);
		}
		fillPaint.setAntiAlias(true);
		strokePaint.setAntiAlias(true);
		fillPaint.setStyle(Paint.Style.FILL);
		strokePaint.setStyle(Paint.Style.STROKE);
		for (int i = 0; i < settings.length; i++) {
			switch (settings[i]) {
				case 0 : { strokePaint.setStrokeJoin(Paint.Join.MITER); break; }
				case 1 : { strokePaint.setStrokeMiter(4.0f * scale); break; }
				case 2 : { strokePaint.setStrokeCap(Paint.Cap.BUTT); break; }
				case 3 : { strokePaint.setColor(Color.argb(0, 0, 0, 0)); break; }
			}
		}
	}
	
}
