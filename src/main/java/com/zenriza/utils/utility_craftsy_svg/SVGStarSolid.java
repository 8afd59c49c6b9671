/*
 * Draws a filled five-pointed star, laid out in a 100-wide by 97-tall unit box, onto an Android
 * Canvas at any size, and wraps it as a Drawable. draw computes one uniform scale, centers the
 * box, traces the star into the shared Path, scales it with the shared Matrix and fills it.
 * configurePaints prepares the paints from the static filter cf. The nested Drawable routes its
 * bounds and its own filter through that same static draw, so the Path, Matrix, Paints and cf are
 * shared by every caller.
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

public class SVGStarSolid {

    private static float scale;
    
    protected static ColorFilter cf;
    
    private static final Paint fillPaint = new Paint();
    private static final Paint strokePaint = new Paint();
    private static final Path path = new Path();
    private static final Matrix matrix = new Matrix();

    /**
     * The SRC_IN filter keeps the star's coverage and paints it in the given color. It applies to
     * each later draw until cf is cleared or replaced.
     */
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
        // Taking the smaller ratio keeps the star's proportions. For width 300 and height 97,
        // scaleX is 3, scaleY is 1 and scale is 1.
        float scaleY = height / 97f;
        scale = scaleX < scaleY ? scaleX : scaleY;

    	configurePaints();
    	
    	canvas.save();
    	// In the 300-by-97 example the star is shifted right by (300 - 100) / 2 = 100 and down by
    	// 0, then by x and y.
    	canvas.translate((width - 100 * scale) / 2 + x, (height - 97 * scale) / 2 + y);

        matrix.reset();
        matrix.setScale(scale, scale);

        canvas.save();
        // The stroke paint is fully transparent, so only the fill pass is visible.
        strokePaint.setColor(Color.argb(0, 0, 0, 0));
        strokePaint.setStrokeCap(Paint.Cap.BUTT);
        strokePaint.setStrokeJoin(Paint.Join.MITER);
        strokePaint.setStrokeMiter(4 * scale);
        
        canvas.scale(1, 1);
        canvas.save();
        path.reset();
        
        // One closed outline with no inner subpath, so the whole star is filled, unlike the
        // outlined star variant.
        path.moveTo(18.3f, 96.8f);
        path.cubicTo(17.6f, 96.8f, 16.8f, 96.6f, 16.2f, 96.1f);
        path.cubicTo(15, 95.2f, 14.6f, 93.5f, 15.1f, 92.1f);
        path.lineTo(28.3f, 58.9f);
        path.lineTo(1.3f, 37.3f);
        path.cubicTo(0.2f, 36.4f, -0.3f, 34.9f, 0.2f, 33.5f);
        path.cubicTo(0.7f, 32.1f, 2, 31.2f, 3.4f, 31.2f);
        path.lineTo(36.6f, 31.2f);
        path.lineTo(46.9f, 2.3f);
        path.cubicTo(47.4f, 0.9f, 48.7f, 0, 50.1f, 0);
        path.cubicTo(51.5f, 0, 52.9f, 0.9f, 53.3f, 2.3f);
        path.lineTo(63.4f, 31.1f);
        path.lineTo(96.6f, 31.1f);
        path.cubicTo(98.1f, 31.1f, 99.4f, 32, 99.8f, 33.4f);
        path.cubicTo(100.3f, 34.8f, 99.8f, 36.3f, 98.7f, 37.2f);
        path.lineTo(71.9f, 58.8f);
        path.lineTo(84.4f, 92.1f);
        path.cubicTo(84.9f, 93.5f, 84.5f, 95.1f, 83.3f, 96);
        path.cubicTo(82.1f, 96.9f, 80.4f, 96.9f, 79.2f, 96);
        path.lineTo(50.1f, 74.6f);
        path.lineTo(20.3f, 96.1f);
        path.cubicTo(19.7f, 96.6f, 19, 96.8f, 18.3f, 96.8f);
        path.transform(matrix);
        canvas.drawPath(path, fillPaint);
        canvas.drawPath(path, strokePaint);
        // Ends the innermost of three saves; the two restores below undo the rest, leaving the
        // caller's canvas as it was.
        canvas.restore();
        
        configurePaints(3, 2, 0, 1);
        
        canvas.restore();
        
        configurePaints();
        
    	canvas.restore();
    }
    
    public static Drawable getDrawable(final int size) {
    	return new SVGStarSolidDrawable(size);
    }
    
    public static Drawable getTintedDrawable(final int size, final int color) {
    	return new SVGStarSolidDrawable(size, color);
    }
    
    /**
     * Both paints are reset and given cf, antialiasing and their styles. Flags 0 to 3 set, in
     * order, miter joins, a miter limit of 4 * scale, butt caps and a transparent stroke color.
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
    
    private static class SVGStarSolidDrawable extends Drawable {
    	private int size = 0;
    	private ColorFilter colorFilter = null;
    
    	public SVGStarSolidDrawable(int size) {
    		this.size = size;
    		// These bounds also fix the intrinsic width and height. draw uses whatever bounds are
    		// current.
    		setBounds(0, 0, size, size);
            invalidateSelf();
    	}
    
    	public SVGStarSolidDrawable(int size, int color) {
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
    		// Installs this drawable's filter in the shared static field for the call, then sets
    		// it to null. This also drops any tint set through setColorTint.
    		SVGStarSolid.cf = colorFilter;
    		SVGStarSolid.draw(canvas, bounds.width(), bounds.height(), bounds.left, bounds.top);
    		SVGStarSolid.cf = null;
    	}
    
    	@Override
    	public void setColorFilter(ColorFilter colorFilter) {
    		this.colorFilter = colorFilter;
    		invalidateSelf();
    	}
    }
}
