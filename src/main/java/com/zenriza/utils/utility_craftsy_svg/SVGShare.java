/*
 * Draws a share icon, a curved arrow leaving an open rounded frame, from a 100 by 100 unit box
 * onto a Canvas, fitted uniformly and centered, and offers it as a Drawable. The static draw
 * method computes the scale and the translation. It then fills and strokes two paths in turn,
 * using the shared static path, matrix and paints, and resets the paints between them with
 * applyPaintSettings. A static tint filter, when set, gives both shapes the same color.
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

public class SVGShare {
    private static final Paint fillPaint = new Paint();
    private static final Paint strokePaint = new Paint();
    private static final Path path = new Path();
    private static final Matrix matrix = new Matrix();
    /**
     * Read only inside applyPaintSettings, so a change takes effect at the next paint reset.
     */
    protected static ColorFilter cf = null;
    private static float scale = 0.0f;
    
    public static void setColorTint(int color) {
    	cf = new PorterDuffColorFilter(color, PorterDuff.Mode.SRC_IN);
    }
    
    public static void clearColorTint(int color) {
    	// Clears the static tint, so later draws use the default black paints.
    	cf = null;
    }
    
    public static void draw(Canvas canvas, int width, int height) {
    	draw(canvas, width, height, 0, 0);
    }
    
	public static void draw(Canvas canvas, int width, int height, int offsetX, int offsetY) {

		float scaleX = (float) width / 100.0f;
		float scaleY = (float) height / 100.0f;
		// A square area of 96 by 96 gives a scale of 0.96 and no centering shift.
		scale = (scaleX < scaleY) ? scaleX : scaleY;
		
		applyPaintSettings();
		
		canvas.save();
		// With a 96 by 96 area and an offset of (10, 20), the translation is exactly (10, 20).
		canvas.translate((width - 100 * scale) / 2.0f + offsetX, (height - 100 * scale) / 2.0f + offsetY);
		
		matrix.reset();
		matrix.setScale(scale, scale);
		
		canvas.save();
		strokePaint.setColor(Color.argb(0, 0, 0, 0));
		strokePaint.setStrokeCap(Paint.Cap.BUTT);
		strokePaint.setStrokeJoin(Paint.Join.MITER);
		strokePaint.setStrokeMiter(4.0f * scale);
		// Stretches both shapes 1 percent vertically; the restore after both shapes undoes it.
		canvas.scale(1.00f, 1.01f);
		// Opens one save that wraps both shapes and another that wraps the arrow; the matching
		// restores come after each drawing.
		canvas.save();
		canvas.save();
		path.reset();
		// Arrow: a curved shaft rising from the lower left into a head that points right at about
		// x 99, y 32.
		path.moveTo(33.4f,33.8f);
		path.cubicTo(24.6f,43.1f,24.2f,56.8f,24.3f,60.7f);
		path.lineTo(24.3f,61.1f);
		path.cubicTo(24.6f,63.4f,26.5f,65.1f,28.8f,65.1f);
		path.cubicTo(30.0f,65.1f,31.0f,64.7f,31.9f,63.8f);
		path.cubicTo(32.7f,63.0f,33.2f,61.6f,33.0f,60.5f);
		path.cubicTo(33.0f,60.4f,32.3f,47.8f,39.8f,39.9f);
		path.cubicTo(44.1f,35.4f,50.2f,32.9f,58.0f,32.9f);
		path.lineTo(85.6f,32.9f);
		path.lineTo(66.4f,54.2f);
		path.cubicTo(65.6f,55.1f,65.2f,56.3f,65.2f,57.5f);
		path.cubicTo(65.2f,58.6f,65.7f,59.8f,66.5f,60.7f);
		path.cubicTo(67.3f,61.5f,68.5f,62.0f,69.7f,61.9f);
		path.cubicTo(70.8f,61.9f,71.9f,61.4f,72.8f,60.5f);
		path.lineTo(98.8f,32.1f);
		path.cubicTo(100.4f,30.2f,100.3f,27.5f,98.5f,25.9f);
		path.lineTo(72.7f,1.3f);
		path.cubicTo(71.9f,0.5f,70.8f,0.1f,69.5f,0.1f);
		path.cubicTo(68.4f,0.1f,67.3f,0.6f,66.3f,1.5f);
		path.cubicTo(65.5f,2.4f,65.1f,3.5f,65.1f,4.6f);
		path.cubicTo(65.1f,5.7f,65.6f,6.5f,66.5f,7.4f);
		path.lineTo(84.4f,24.0f);
		path.lineTo(58.0f,24.0f);
		path.cubicTo(47.6f,24.0f,39.4f,27.4f,33.4f,33.8f);
		// Converts the arrow's unit coordinates to pixels with the matrix, which is set once per
		// draw.
		path.transform(matrix);
		canvas.drawPath(path, fillPaint);
		canvas.drawPath(path, strokePaint);
		canvas.restore();
		// Fresh paints for the frame, so nothing from drawing the arrow carries over.
		applyPaintSettings(3, 2, 0, 1);
		canvas.save();
		path.reset();
		// Frame: a rounded square whose top edge stops at x 48.7 and whose right edge starts at y
		// 55.5, leaving the top-right corner open for the arrow.
		path.moveTo(95.6f,55.5f);
		path.cubicTo(93.3f,55.5f,91.9f,57.4f,91.9f,59.6f);
		path.lineTo(91.9f,87.0f);
		path.cubicTo(91.9f,89.0f,89.2f,90.0f,87.2f,90.0f);
		path.lineTo(17.9f,90.0f);
		path.cubicTo(12.6f,90.0f,9.0f,86.4f,9.0f,81.1f);
		path.lineTo(9.0f,17.6f);
		path.cubicTo(9.0f,12.4f,12.6f,9.0f,17.9f,9.0f);
		path.lineTo(48.7f,9.0f);
		path.cubicTo(51.0f,9.0f,52.8f,6.8f,52.8f,4.5f);
		path.cubicTo(52.8f,2.2f,50.9f,0.0f,48.6f,0.0f);
		path.lineTo(17.9f,0.0f);
		path.cubicTo(8.0f,0.0f,0.0f,7.8f,0.0f,17.7f);
		path.lineTo(0.0f,81.1f);
		path.cubicTo(0.0f,91.0f,8.0f,99.0f,17.9f,99.0f);
		path.lineTo(87.3f,99.0f);
		path.cubicTo(93.9f,99.0f,99.2f,93.8f,99.3f,87.1f);
		path.lineTo(99.3f,59.7f);
		path.cubicTo(99.4f,58.6f,99.0f,57.6f,98.2f,56.8f);
		path.cubicTo(97.4f,56.0f,96.8f,55.5f,95.6f,55.5f);
		path.transform(matrix);
		canvas.drawPath(path, fillPaint);
		canvas.drawPath(path, strokePaint);
		canvas.restore();
		applyPaintSettings(3, 2, 0, 1);
		canvas.restore();
		applyPaintSettings(3, 2, 0, 1);
		canvas.restore();
		
		// Base paints with the current tint before the outermost restore.
		applyPaintSettings();
		canvas.restore();
    }
	
	public static Drawable getDrawable(int size) {
		return new SVGShareDrawable(size);
	}
	
	
	public static Drawable getTintedDrawable(int size, int color) {
		return new SVGShareDrawable(size, color);
	}
    
	
	private static class SVGShareDrawable extends Drawable {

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
			// Applies this instance's tint only while drawing, then leaves the static tint null.
			SVGShare.cf = this.cf;
			SVGShare.draw(canvas, bounds.width(), bounds.height(), bounds.left, bounds.top);
			SVGShare.cf = null;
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
			// 0 matches PixelFormat.UNKNOWN.
			return 0;
		}
		public SVGShareDrawable(int size) {
			this.size = size;
			setBounds(0, 0, size, size);
			invalidateSelf();
		}
		public SVGShareDrawable(int size, int defaultColor) {
			this(size);
			// A SRC_IN tint, so the icon takes defaultColor while keeping the alpha of each shape.
			cf = new PorterDuffColorFilter(defaultColor, PorterDuff.Mode.SRC_IN);
		}
		
	}
	
	
	/**
	 * Resets on every call before applying codes, so settings never build up across calls; the
	 * tint is reapplied from cf each time.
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
