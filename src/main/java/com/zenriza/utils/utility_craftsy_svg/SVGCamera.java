/*
 * Draws one fixed vector icon onto an Android Canvas. The icon is built in a 100 by 76 unit box
 * from an outlined rounded shape and a circle, and each has an inner contour. draw fits the box
 * into the target with one uniform scale, centers it, scales each path through a shared matrix,
 * then fills and strokes it. Paints, path, matrix, scale and tint filter are static and shared by
 * every call, and applyPaintState rebuilds the paints from the current filter. The nested drawable
 * feeds its bounds and its own filter into draw.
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

public class SVGCamera {
    
    
    
    private static final Paint fillPaint   = new Paint();
    private static final Paint strokePaint = new Paint();
    private static final Path shapePath    = new Path();
    private static final Matrix transformMatrix = new Matrix();

    /**
     * Copied into the paints only by applyPaintState, so a change shows at the next draw.
     */
    protected static ColorFilter colorFilter = null;
    
    /**
     * Stored before any paint is configured, since applyPaintState reads it for the miter limit.
     */
    private static float scale;
    
    // Set color tint
    public static void setColorTint(int color) {
        // SRC_IN keeps each drawn pixel's alpha and replaces its color with the tint, giving a
        // one-color silhouette.
        colorFilter = new PorterDuffColorFilter(color, PorterDuff.Mode.SRC_IN);
    }
    // Clear color tint
    public static void clearColorTint(int color) {
        // The color argument is not read.
        colorFilter = null;
    }
    
    
    public static void draw(Canvas canvas, int width, int height) {
        draw(canvas, width, height, 0, 0);
    }
    public static void draw(Canvas canvas, int width, int height, int horizontalOffset, int verticalOffset) {
        float contentWidth  = 100.0f;
        float contentHeight =  76.0f;
        // Example: width 200 and height 76 give 2.0 and 1.0; the smaller, 1.0, wins, so the icon
        // keeps its 100:76 proportions and fits on both axes.
        float scale_width  = ((float) width)  / contentWidth;
        float scale_height = ((float) height) / contentHeight;
        
        scale = scale_width < scale_height ? scale_width : scale_height;

        applyPaintState();
        canvas.save();
        // Centers the scaled box: in that example the shift is ((200 - 100)/2, (76 - 76)/2) = (50,
        // 0), plus the offsets.
        canvas.translate(
            (((float) width)  - scale*contentWidth )/2.0f + horizontalOffset, 
            (((float) height) - scale*contentHeight)/2.0f + verticalOffset
        );

        // The matrix is shared and still holds the previous call's scale until it is reset and set
        // again here.
        transformMatrix.reset();
        transformMatrix.setScale(scale, scale);
    
            canvas.save();
        
                    // The stroke color has alpha 0, so the stroke pass adds no color.
                    strokePaint.setColor(Color.argb(0, 0, 0, 0));
                    strokePaint.setStrokeCap(Paint.Cap.BUTT);
                    strokePaint.setStrokeJoin(Paint.Join.MITER);
                    // The limit grows with the scale, e.g. 4.0 at scale 1 and 8.0 at scale 2.
                    strokePaint.setStrokeMiter(4.0f*scale);
                
                canvas.scale(100/contentWidth, 76/contentHeight);
                
                    canvas.save();
                
                        // First shape: an outer contour starting at the top-right (92.4, 12), then
                        // a second contour from (39.4, 7.1) that runs about 6 units inside it.
                        shapePath.reset();
                        shapePath.moveTo(92.4f, 12f);
                        shapePath.lineTo(76.6f, 12f);
                        shapePath.lineTo(67.4f, 2.7f);
                        shapePath.cubicTo(65.7f, 1f, 63.5f, 0f, 61.2f, 0f);
                        shapePath.lineTo(41.6f, 0f);
                        shapePath.cubicTo(39.7f, 0f, 37.8f, 0.8f, 36.3f, 1.9f);
                        shapePath.lineTo(36.3f, 1.8f);
                        shapePath.lineTo(26.2f, 12f);
                        shapePath.lineTo(10f, 12f);
                        shapePath.cubicTo(5.1f, 12f, 0f, 16f, 0f, 20.9f);
                        shapePath.lineTo(0f, 68f);
                        shapePath.cubicTo(0f, 72.8f, 5.1f, 76f, 10f, 76f);
                        shapePath.lineTo(92.4f, 76f);
                        shapePath.cubicTo(97.3f, 76f, 100f, 72.8f, 100f, 67.9f);
                        shapePath.lineTo(100f, 20.9f);
                        shapePath.cubicTo(100f, 16f, 97.2f, 12f, 92.4f, 12f);
                        shapePath.moveTo(39.4f, 7.1f);
                        shapePath.cubicTo(40f, 6.5f, 40.7f, 6f, 41.5f, 6f);
                        shapePath.lineTo(61.1f, 6f);
                        shapePath.cubicTo(61.9f, 6f, 62.6f, 6.4f, 63.2f, 7f);
                        shapePath.lineTo(74.1f, 18f);
                        shapePath.lineTo(92.4f, 18f);
                        shapePath.cubicTo(94f, 18f, 94f, 19.3f, 94f, 20.9f);
                        shapePath.lineTo(94f, 68f);
                        shapePath.cubicTo(94f, 69.6f, 94f, 71.1f, 92.4f, 71.1f);
                        shapePath.lineTo(10f, 71.1f);
                        shapePath.cubicTo(8.4f, 71.1f, 6f, 69.7f, 6f, 68f);
                        shapePath.lineTo(6f, 20.9f);
                        shapePath.cubicTo(6f, 19.3f, 8.4f, 18f, 10f, 18f);
                        shapePath.lineTo(28.6f, 18f);
                        shapePath.lineTo(33.7f, 12.9f);
                        // Converts the finished path from content units to pixels in one step; at
                        // scale 2, (92.4, 12) becomes (184.8, 24).
                        shapePath.transform(transformMatrix);
                        canvas.drawPath(shapePath, fillPaint);
                        canvas.drawPath(shapePath, strokePaint);
                                    
                    canvas.restore();
                    // Rebuilds the paints with the current filter and reapplies the same four
                    // stroke settings for the next shape.
                    applyPaintState(3,2,0,1);
                    canvas.save();
                
                        // Second shape: a circle centered near (51.2, 42.5) with radius about
                        // 18.6, and an inner circular contour of radius about 12.7 that starts at
                        // (51.2, 29.7).
                        shapePath.reset();
                        shapePath.moveTo(51.2f, 61.1f);
                        shapePath.cubicTo(61.5f, 61.1f, 69.8f, 52.7f, 69.8f, 42.5f);
                        shapePath.cubicTo(69.8f, 32.2f, 61.4f, 23.9f, 51.2f, 23.9f);
                        shapePath.cubicTo(41f, 23.9f, 32.6f, 32.3f, 32.6f, 42.5f);
                        shapePath.cubicTo(32.6f, 52.7f, 40.9f, 61.1f, 51.2f, 61.1f);
                        shapePath.moveTo(51.2f, 29.7f);
                        shapePath.cubicTo(58.2f, 29.7f, 63.9f, 35.4f, 63.9f, 42.4f);
                        shapePath.cubicTo(63.9f, 49.4f, 58.2f, 55.1f, 51.2f, 55.1f);
                        shapePath.cubicTo(44.2f, 55.1f, 38.5f, 49.4f, 38.5f, 42.4f);
                        shapePath.cubicTo(38.4f, 35.4f, 44.2f, 29.7f, 51.2f, 29.7f);
                        shapePath.transform(transformMatrix);
                        canvas.drawPath(shapePath, fillPaint);
                        canvas.drawPath(shapePath, strokePaint);
                                    
                    canvas.restore();
                    applyPaintState(3,2,0,1);
            canvas.restore();
            applyPaintState();
        // Matches the first save; the four saves and four restores pair up, so the caller's canvas
        // comes back as it was.
        canvas.restore();
        
    }
    
    public static Drawable getDrawable(int size) {
        return new SVGCameraDrawable(size);
    }
    public static Drawable getTintedDrawable(int size, int color) {
        return new SVGCameraDrawable(size, color);
    }
    /**
     * Each instance keeps its own filter and puts it in the shared field only while its draw runs.
     */
    private static class SVGCameraDrawable extends Drawable {
        private int size = 0;
        private ColorFilter colorFilter = null;
        public SVGCameraDrawable(int size) {
            this.size = size;
            this.setBounds(0,0,size,size);
            this.invalidateSelf();
        }
        public SVGCameraDrawable(int size, int color) {
            this(size);
            colorFilter =  new PorterDuffColorFilter(color, PorterDuff.Mode.SRC_IN);
        }
        @Override
        public int getIntrinsicHeight() { return size;} 
        @Override
        public int getIntrinsicWidth() { return size; } 
        
        @Override
        public void draw(Canvas canvas) {
            // The bounds width and height drive the fit, and left/top become the offsets, so the
            // icon is centered within the bounds wherever they sit.
            Rect bounds = getBounds();
            SVGCamera.colorFilter = colorFilter;
            SVGCamera.draw(canvas, bounds.width(), bounds.height(), bounds.left, bounds.top);
            // Nulling the shared field afterwards also drops any tint set through setColorTint.
            SVGCamera.colorFilter = null;
        } 
        @Override
        public void setColorFilter(ColorFilter filter) {
            colorFilter = filter;
            this.invalidateSelf();
        }
        @Override public int getOpacity() { 
            return 0;
        }
        @Override public void setAlpha(int alpha){} 
    }
    
    
    // Resets both paints, then applies stroke settings: 0 join, 1 miter, 2 cap, 3 color
    private static void applyPaintState(Integer ... states) {
        // Reset clears the old filter too, so the check below alone decides whether this pass is
        // tinted.
        fillPaint.reset();
        strokePaint.reset();
        if(colorFilter!=null) {
            fillPaint.setColorFilter(colorFilter);
            strokePaint.setColorFilter(colorFilter);
        }
        fillPaint.setAntiAlias(true);
        strokePaint.setAntiAlias(true);
        fillPaint.setStyle(Paint.Style.FILL);
        strokePaint.setStyle(Paint.Style.STROKE);
        // Codes apply in the order given and unknown values are ignored; with no codes the stroke
        // keeps its reset defaults.
        for(int state : states) {
            switch(state) {
                case 0: strokePaint.setStrokeJoin(Paint.Join.MITER); break;
                case 1: strokePaint.setStrokeMiter(4.0f*scale); break;
                case 2: strokePaint.setStrokeCap(Paint.Cap.BUTT); break;
                case 3: strokePaint.setColor(Color.argb(0,0,0, 0)); break;
            }
        }
    }
}
