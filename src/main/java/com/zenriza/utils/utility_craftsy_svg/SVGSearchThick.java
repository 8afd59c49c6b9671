/*
 * Draws a bold magnifier icon from a 100 by 100 unit box onto a Canvas, fitted uniformly and
 * centered in the given size, and wraps it in a Drawable. The static draw method sets the shared
 * scale and translates the canvas. It then builds the single lens path in the shared static path,
 * scales it with the shared matrix, and paints the fill and then the stroke. A tint stored in the
 * static cf reaches both paints through applyPaintSettings.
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

public class SVGSearchThick {
    private static final Paint fillPaint = new Paint();
    private static final Paint strokePaint = new Paint();
    private static final Path path = new Path();
    private static final Matrix matrix = new Matrix();
    /**
     * Shared tint; the Drawable sets it for one draw and then sets it back to null.
     */
    protected static ColorFilter cf = null;
    private static float scale = 0.0f;
    
    public static void setColorTint(int color) {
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
		// For a 48 by 64 area the factors are 0.48 and 0.64, so the scale is 0.48 and the icon is
		// 48 pixels square.
		scale = (scaleX < scaleY) ? scaleX : scaleY;
		
		applyPaintSettings();
		
		canvas.save();
		// In that example the vertical shift is (64 - 48) / 2 = 8, plus offsetY, and the
		// horizontal shift is just offsetX.
		canvas.translate((width - 100 * scale) / 2.0f + offsetX, (height - 100 * scale) / 2.0f + offsetY);
		
		matrix.reset();
		matrix.setScale(scale, scale);
		
		canvas.save();
		strokePaint.setColor(Color.argb(0, 0, 0, 0));
		strokePaint.setStrokeCap(Paint.Cap.BUTT);
		strokePaint.setStrokeJoin(Paint.Join.MITER);
		// The miter limit follows the scale; in the example it is 4 times 0.48, which is 1.92.
		strokePaint.setStrokeMiter(4.0f * scale);
		// Shrinks this group slightly, because the coordinates run from -0.5 to 101.3, and 101.3
		// times 0.99 is about 100.3.
		canvas.scale(0.99f, 0.99f);
		canvas.save();
		path.reset();
		// Outer lens outline with its handle; the inner ring that follows runs the opposite way,
		// so the default winding fill cuts it out as a hole.
		path.moveTo(99.5f,93.0f);
		path.lineTo(74.0f,67.5f);
		path.cubicTo(80.0f,60.1f,83.3f,50.8f,83.3f,41.2f);
		path.cubicTo(83.3f,18.2f,64.6f,-0.5f,41.7f,-0.5f);
		path.cubicTo(18.7f,-0.5f,0.0f,18.2f,0.0f,41.1f);
		path.cubicTo(0.0f,64.1f,18.7f,82.7f,41.6f,82.7f);
		path.cubicTo(51.0f,82.7f,59.8f,79.6f,67.1f,73.9f);
		path.lineTo(92.7f,99.5f);
		path.cubicTo(93.6f,100.4f,94.8f,100.9f,96.0f,100.9f);
		path.cubicTo(97.2f,100.9f,98.4f,100.4f,99.3f,99.5f);
		path.cubicTo(101.2f,97.8f,101.3f,94.8f,99.5f,93.0f);
		path.moveTo(73.8f,41.1f);
		path.cubicTo(73.8f,58.9f,59.3f,73.3f,41.6f,73.3f);
		path.cubicTo(23.9f,73.3f,9.4f,58.9f,9.4f,41.1f);
		path.cubicTo(9.4f,23.3f,23.8f,8.9f,41.6f,8.9f);
		path.cubicTo(59.4f,8.9f,73.8f,23.3f,73.8f,41.1f);
		path.transform(matrix);
		canvas.drawPath(path, fillPaint);
		canvas.drawPath(path, strokePaint);
		canvas.restore();
		applyPaintSettings(3, 2, 0, 1);
		canvas.restore();
		
		// Returns the paints to their base state, with the current tint, before the final restore.
		applyPaintSettings();
		canvas.restore();
    }
	
	public static Drawable getDrawable(int size) {
		return new SVGSearchThickDrawable(size);
	}
	
	
	public static Drawable getTintedDrawable(int size, int color) {
		return new SVGSearchThickDrawable(size, color);
	}
    
	
	/**
	 * Square Drawable whose intrinsic width and height are both size, which draws through the
	 * static code using its own tint.
	 */
	private static class SVGSearchThickDrawable extends Drawable {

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
			SVGSearchThick.cf = this.cf;
			SVGSearchThick.draw(canvas, bounds.width(), bounds.height(), bounds.left, bounds.top);
			SVGSearchThick.cf = null;
		}
		@Override
		public void setAlpha(int alpha) {
		}
		@Override
		public void setColorFilter(ColorFilter cf) {
			// Stores the filter for the next draw, replacing any tint from the constructor;
			// invalidateSelf asks the host to redraw.
			this.cf = cf;
			invalidateSelf();
		}
		@Override
		public int getOpacity() {
			return 0;
		}
		public SVGSearchThickDrawable(int size) {
			this.size = size;
			// Starts with square bounds that match the intrinsic size; if a host sets other bounds
			// later, draw fits the icon into them.
			setBounds(0, 0, size, size);
			invalidateSelf();
		}
		public SVGSearchThickDrawable(int size, int defaultColor) {
			this(size);
			// Set after the size constructor has run, so the bounds are already in place.
			cf = new PorterDuffColorFilter(defaultColor, PorterDuff.Mode.SRC_IN);
		}
		
	}
	
	
	/**
	 * Called with no codes for base paints, or with 3, 2, 0, 1 to add the transparent stroke
	 * color, butt cap, miter join and a miter limit taken from the current scale.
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
