/*
 * Draws a fixed smiley-face shape, laid out in a 100-by-100 unit box, onto an Android Canvas at
 * any size, and wraps it as a Drawable. draw picks one uniform scale, centers the box in the
 * target area, rebuilds the shared Path, scales it with the shared Matrix and paints it with
 * paints that configurePaints prepares from the static filter cf. The nested Drawable passes its
 * bounds and its own filter into the same static draw, so every caller shares one Path, Matrix,
 * pair of Paints and cf.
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

public class SVGSmileyLove {

    private static float scale;
    
    protected static ColorFilter cf;
    
    private static final Paint fillPaint = new Paint();
    private static final Paint strokePaint = new Paint();
    private static final Path path = new Path();
    private static final Matrix matrix = new Matrix();

    public static void setColorTint(int color) {
        // SRC_IN keeps the shape's coverage but replaces its color with the given one. The tint
        // stays in effect for every later draw until cf is cleared or overwritten.
        cf = new PorterDuffColorFilter(color, PorterDuff.Mode.SRC_IN);
    }
    public static void clearColorTint(int color) {
        cf = null;
    }
    
    public static void draw(Canvas canvas, int width, int height) {
        draw(canvas, width, height, 0, 0);
    }
    
    public static void draw(Canvas canvas, int width, int height, int x, int y) {
        // The smaller ratio wins so the 100-unit box fits both ways without distortion. For width
        // 200 and height 100, scaleX is 2, scaleY is 1 and scale becomes 1.
        float scaleX = width / 100f;
        float scaleY = height / 100f;
        scale = scaleX < scaleY ? scaleX : scaleY;

    	configurePaints();
    	
    	canvas.save();
    	// Centers the scaled box in the spare space, then shifts it by x and y. In the 200-by-100
    	// example the horizontal offset is (200 - 100) / 2 = 50 and the vertical offset is 0.
    	canvas.translate((width - 100 * scale) / 2 + x, (height - 100 * scale) / 2 + y);

        matrix.reset();
        matrix.setScale(scale, scale);

        canvas.save();
        // The stroke color has zero alpha, so the stroke pass below leaves no visible mark and the
        // fill pass alone shows the shape.
        strokePaint.setColor(Color.argb(0, 0, 0, 0));
        strokePaint.setStrokeCap(Paint.Cap.BUTT);
        strokePaint.setStrokeJoin(Paint.Join.MITER);
        strokePaint.setStrokeMiter(4 * scale);
        
        canvas.scale(1, 1);
        canvas.save();
        path.reset();

        // Outer disc of radius 50 around (50, 50), built from four quarter curves.
        path.moveTo(50, 0);
        path.cubicTo(22.5f, 0, 0, 22.5f, 0, 50);
        path.cubicTo(0, 77.5f, 22.5f, 100, 50, 100);
        path.cubicTo(77.5f, 100, 100, 77.5f, 100, 50);
        path.cubicTo(100, 22.5f, 77.5f, 0, 50, 0);
        // Left heart. It and the two subpaths after it run opposite to the disc, so under the
        // path's default winding fill rule they stay unfilled as holes.
        path.moveTo(28.8f, 57.2f);
        path.cubicTo(28.8f, 57.2f, 10.7f, 44.7f, 10.7f, 36.6f);
        path.cubicTo(10.7f, 31.6f, 14.5f, 26, 20.7f, 26);
        path.cubicTo(26.9f, 26, 29.1f, 31.6f, 29.1f, 31.6f);
        path.cubicTo(29.1f, 31.6f, 31.3f, 26, 37.5f, 26);
        path.cubicTo(43.7f, 26, 47.5f, 31.9f, 47.5f, 36.9f);
        path.cubicTo(47.2f, 44.7f, 28.8f, 57.2f, 28.8f, 57.2f);
        path.moveTo(49.1f, 81.6f);
        path.cubicTo(44.4f, 81.6f, 40.7f, 77.8f, 40.7f, 73.2f);
        path.cubicTo(40.7f, 68.6f, 44.5f, 64.8f, 49.1f, 64.8f);
        path.cubicTo(53.7f, 64.8f, 57.5f, 68.6f, 57.5f, 73.2f);
        path.cubicTo(57.8f, 77.5f, 54.1f, 81.6f, 49.1f, 81.6f);
        path.moveTo(71.2f, 57.2f);
        path.cubicTo(71.2f, 57.2f, 53.1f, 44.7f, 53.1f, 36.6f);
        path.cubicTo(53.1f, 31.6f, 56.9f, 25.7f, 63.1f, 25.7f);
        path.cubicTo(69.3f, 25.7f, 71.5f, 31.3f, 71.5f, 31.3f);
        path.cubicTo(71.5f, 31.3f, 73.7f, 25.7f, 79.9f, 25.7f);
        path.cubicTo(86.1f, 25.7f, 89.9f, 31.6f, 89.9f, 36.6f);
        path.cubicTo(89.4f, 44.7f, 71.2f, 57.2f, 71.2f, 57.2f);
        path.transform(matrix);
        canvas.drawPath(path, fillPaint);
        canvas.drawPath(path, strokePaint);
        // Pops the innermost of the three saves; the later restores pop the other two. Each save
        // needs a matching restore, or the caller's canvas stays transformed.
        canvas.restore();
        
        configurePaints(3, 2, 0, 1);
        
        canvas.restore();
        
        configurePaints();
        
    	canvas.restore();
    }
    
    public static Drawable getDrawable(final int size) {
    	return new SVGSmileyLoveDrawable(size);
    }
    
    public static Drawable getTintedDrawable(final int size, final int color) {
    	return new SVGSmileyLoveDrawable(size, color);
    }
    
    /**
     * Resets both paints, then reapplies cf, antialiasing and the fill and stroke styles. Each
     * flag then adjusts the stroke paint: 0 sets miter joins, 1 sets a miter limit of 4 * scale, 2
     * sets butt caps and 3 sets a fully transparent color. Any other value is ignored.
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
    
    private static class SVGSmileyLoveDrawable extends Drawable {
    	private int size = 0;
    	private ColorFilter colorFilter = null;
    
    	public SVGSmileyLoveDrawable(int size) {
    		this.size = size;
    		setBounds(0, 0, size, size);
            invalidateSelf();
    	}
    
    	public SVGSmileyLoveDrawable(int size, int color) {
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
    		// Lends this drawable's filter to the static renderer for one call and sets cf to null
    		// afterwards. A tint set earlier through setColorTint therefore does not survive a
    		// draw of this drawable.
    		SVGSmileyLove.cf = colorFilter;
    		SVGSmileyLove.draw(canvas, bounds.width(), bounds.height(), bounds.left, bounds.top);
    		SVGSmileyLove.cf = null;
    	}
    
    	@Override
    	public void setColorFilter(ColorFilter colorFilter) {
    		this.colorFilter = colorFilter;
    		invalidateSelf();
    	}
    }
}
