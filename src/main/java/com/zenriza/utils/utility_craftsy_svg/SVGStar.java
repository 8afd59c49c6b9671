/*
 * Draws a five-pointed star outline, laid out in a 100-wide by 97-tall unit box, onto an Android
 * Canvas at any size, and wraps it as a Drawable. draw computes one uniform scale, centers the
 * box, rebuilds the shared Path from an outer star and an inner star, scales it with the shared
 * Matrix and paints it. configurePaints prepares those paints from the static filter cf. The
 * nested Drawable sets cf from its own filter and calls the same static draw with its bounds, so
 * all callers share that Path, Matrix, both Paints and cf.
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

public class SVGStar {

    /**
     * Uniform scale from the most recent draw. Flag 1 of configurePaints reads it, so it is
     * assigned before any paint setup.
     */
    private static float scale;
    
    protected static ColorFilter cf;
    
    private static final Paint fillPaint = new Paint();
    private static final Paint strokePaint = new Paint();
    private static final Path path = new Path();
    private static final Matrix matrix = new Matrix();

    public static void setColorTint(int color) {
        cf = new PorterDuffColorFilter(color, PorterDuff.Mode.SRC_IN);
    }
    public static void clearColorTint(int color) {
        cf = null;
    }
    
    public static void draw(Canvas canvas, int width, int height) {
        draw(canvas, width, height, 0, 0);
    }
    
    public static void draw(Canvas canvas, int width, int height, int x, int y) {
        float scaleX = width / 100f;
        // The divisor is 97 because the star's box is 97 units tall, not 100.
        float scaleY = height / 97f;
        scale = scaleX < scaleY ? scaleX : scaleY;

    	configurePaints();
    	
    	canvas.save();
    	// Centers the scaled 100-by-97 box, then shifts it by x and y. For width 100 and height
    	// 194, scale is min(1, 2) = 1, so the horizontal offset is 0 and the vertical offset is
    	// (194 - 97) / 2 = 48.5.
    	canvas.translate((width - 100 * scale) / 2 + x, (height - 97 * scale) / 2 + y);

        matrix.reset();
        matrix.setScale(scale, scale);

        canvas.save();
        // Zero alpha means the stroke pass adds nothing visible; the shape comes from the fill
        // pass.
        strokePaint.setColor(Color.argb(0, 0, 0, 0));
        strokePaint.setStrokeCap(Paint.Cap.BUTT);
        strokePaint.setStrokeJoin(Paint.Join.MITER);
        strokePaint.setStrokeMiter(4 * scale);
        
        canvas.scale(1, 1);
        canvas.save();
        path.reset();
        
        // Outer star, starting at the right tip and running counter-clockwise on screen, with
        // rounded tips from the cubic segments.
        path.moveTo(99.9f, 33.5f);
        path.cubicTo(99.5f, 32.1f, 98.2f, 31.2f, 96.7f, 31.2f);
        path.lineTo(63.4f, 31.2f);
        path.lineTo(53.3f, 2.3f);
        path.cubicTo(52.9f, 0.9f, 51.5f, 0, 50.1f, 0);
        path.cubicTo(48.7f, 0, 47.4f, 0.9f, 46.9f, 2.3f);
        path.lineTo(36.7f, 31.2f);
        path.lineTo(3.4f, 31.2f);
        path.cubicTo(2, 31.2f, 0.7f, 32.1f, 0.2f, 33.5f);
        path.cubicTo(-0.3f, 34.9f, 0.2f, 36.4f, 1.3f, 37.3f);
        path.lineTo(28.2f, 58.7f);
        path.lineTo(15, 92);
        path.cubicTo(14.5f, 93.4f, 14.9f, 95.1f, 16.1f, 96);
        path.cubicTo(16.7f, 96.5f, 17.5f, 96.7f, 18.2f, 96.7f);
        path.cubicTo(18.9f, 96.7f, 19.6f, 96.5f, 20.2f, 96.1f);
        path.lineTo(50.1f, 74.6f);
        path.lineTo(79.2f, 96);
        path.cubicTo(80.4f, 96.9f, 82.1f, 96.9f, 83.3f, 96);
        path.cubicTo(84.5f, 95.1f, 84.9f, 93.5f, 84.4f, 92.1f);
        path.lineTo(71.9f, 58.8f);
        path.lineTo(98.7f, 37.3f);
        path.cubicTo(99.9f, 36.4f, 100.4f, 34.9f, 99.9f, 33.5f);
        // Inner star, traced in the opposite direction to the outer one. Under the default winding
        // fill rule this leaves its interior unfilled, so only the band between the two stars is
        // painted.
        path.moveTo(65.6f, 55);
        path.cubicTo(64.4f, 55.9f, 64, 57.5f, 64.5f, 58.9f);
        path.lineTo(73.8f, 83.7f);
        path.lineTo(52.1f, 67.7f);
        path.cubicTo(51.5f, 67.2f, 50.8f, 67, 50.1f, 67);
        path.cubicTo(49.4f, 67, 48.7f, 67.2f, 48.1f, 67.6f);
        path.lineTo(25.7f, 83.6f);
        path.lineTo(35.5f, 58.9f);
        path.cubicTo(36.1f, 57.5f, 35.7f, 55.9f, 34.5f, 55);
        path.lineTo(13.3f, 38);
        path.lineTo(39.2f, 38);
        path.cubicTo(40.6f, 38, 41.9f, 37.1f, 42.4f, 35.7f);
        path.lineTo(50.1f, 13.8f);
        path.lineTo(57.8f, 35.7f);
        path.cubicTo(58.2f, 37.1f, 59.5f, 38, 61, 38);
        path.lineTo(86.8f, 38);
        path.lineTo(65.6f, 55);
        // Transforms the points in place; the path.reset() near the start of draw is what keeps
        // repeated calls from compounding the scale.
        path.transform(matrix);
        canvas.drawPath(path, fillPaint);
        canvas.drawPath(path, strokePaint);
        // Closes the innermost save. Together with the two restores below, it balances the three
        // saves made in this method.
        canvas.restore();
        
        configurePaints(3, 2, 0, 1);
        
        canvas.restore();
        
        configurePaints();
        
    	canvas.restore();
    }
    
    public static Drawable getDrawable(final int size) {
    	return new SVGStarDrawable(size);
    }
    
    public static Drawable getTintedDrawable(final int size, final int color) {
    	return new SVGStarDrawable(size, color);
    }
    
    /**
     * Clears both paints and reapplies cf, antialiasing and styles. The flags then tune the stroke
     * paint: 0 gives miter joins, 1 gives a miter limit of 4 * scale, 2 gives butt caps and 3
     * gives a transparent color.
     */
    private static void configurePaints(Integer ... flags) {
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
        for (Integer flag : flags) {
        	switch (flag) {
        	case 0:
        		strokePaint.setStrokeJoin(Paint.Join.MITER);
        		break;
        	case 1:
        		strokePaint.setStrokeMiter(4 * scale);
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
    
    private static class SVGStarDrawable extends Drawable {
    	private int size = 0;
    	private ColorFilter colorFilter = null;
    
    	public SVGStarDrawable(int size) {
    		this.size = size;
    		// The square size-by-size bounds also serve as the intrinsic size. If a host changes
    		// the bounds later, draw follows the new bounds and keeps the star centered.
    		setBounds(0, 0, size, size);
            invalidateSelf();
    	}
    
    	public SVGStarDrawable(int size, int color) {
    		this(size);
    		colorFilter = new PorterDuffColorFilter(color, PorterDuff.Mode.SRC_IN);
    	}
    
    	@Override
    	public void setAlpha(int alpha) {
    	}
    
    	@Override
    	public int getOpacity() {
    		return 0;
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
    	public void draw(Canvas canvas) {
    		Rect bounds = getBounds();
    		// cf is static and shared, so it is swapped in just for this call and cleared to null
    		// after it. Any tint set through setColorTint is lost once this drawable draws.
    		SVGStar.cf = colorFilter;
    		SVGStar.draw(canvas, bounds.width(), bounds.height(), bounds.left, bounds.top);
    		SVGStar.cf = null;
    	}
    
    	@Override
    	public void setColorFilter(ColorFilter colorFilter) {
    		this.colorFilter = colorFilter;
    		invalidateSelf();
    	}
    }
}
