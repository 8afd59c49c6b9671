/*
 * Draws one fixed vector icon in a 100 by 100 unit box as a single path. The path holds an outer
 * outline with a narrow arm at the top-left, a rounded bar, and two circles with inner contours,
 * with no contour inside the outline. draw fits and centers the box with one uniform scale,
 * transforms the path through a shared matrix, then fills and strokes it. Paints, path, matrix,
 * scale and filter are static and shared, and applyPaintState rebuilds the paints from the filter.
 * The nested drawable provides its bounds and its own filter.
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

public class SVGCartSolid {
    
    
    
    private static final Paint fillPaint   = new Paint();
    private static final Paint strokePaint = new Paint();
    private static final Path shapePath    = new Path();
    private static final Matrix transformMatrix = new Matrix();

    /**
     * Null means untinted; the drawable sets this field for the length of its draw call and nulls
     * it afterwards.
     */
    protected static ColorFilter colorFilter = null;
    
    /**
     * Drives both the path matrix and the miter limit in applyPaintState.
     */
    private static float scale;
    
    // Set color tint
    public static void setColorTint(int color) {
        // With SRC_IN the result keeps the shape's coverage but takes the tint color.
        colorFilter = new PorterDuffColorFilter(color, PorterDuff.Mode.SRC_IN);
    }
    // Clear color tint
    public static void clearColorTint(int color) {
        // The color parameter is not read.
        colorFilter = null;
    }
    
    
    public static void draw(Canvas canvas, int width, int height) {
        draw(canvas, width, height, 0, 0);
    }
    /**
     * The offsets shift the centered icon in canvas units.
     */
    public static void draw(Canvas canvas, int width, int height, int horizontalOffset, int verticalOffset) {
        float contentWidth  = 100.0f;
        float contentHeight = 100.0f;
        // Example: a 120 by 60 target gives 1.2 and 0.6; a scale of 0.6 draws the square icon at
        // 60 by 60.
        float scale_width  = ((float) width)  / contentWidth;
        float scale_height = ((float) height) / contentHeight;
        
        scale = scale_width < scale_height ? scale_width : scale_height;

        applyPaintState();
        canvas.save();
        // For that target the shift is ((120 - 60)/2, (60 - 60)/2) = (30, 0).
        canvas.translate(
            (((float) width)  - scale*contentWidth )/2.0f + horizontalOffset, 
            (((float) height) - scale*contentHeight)/2.0f + verticalOffset
        );

        transformMatrix.reset();
        // The scaling lives in the matrix rather than the canvas, so the stroke width stays in
        // canvas units.
        transformMatrix.setScale(scale, scale);
    
            canvas.save();
        
                    // The stroke color has alpha 0; a butt cap, a miter join and the scaled limit
                    // follow.
                    strokePaint.setColor(Color.argb(0, 0, 0, 0));
                    strokePaint.setStrokeCap(Paint.Cap.BUTT);
                    strokePaint.setStrokeJoin(Paint.Join.MITER);
                    // At scale 0.6 the limit is 2.4.
                    strokePaint.setStrokeMiter(4.0f*scale);
                
                canvas.scale(100/contentWidth, 100/contentHeight);
                
                    canvas.save();
                
                        // The outer outline starts at (99.5, 20.2) and returns to its start before
                        // the bar contour begins at (62.5, 81.3).
                        shapePath.reset();
                        shapePath.moveTo(99.5f, 20.2f);
                        shapePath.cubicTo(99f, 19.2f, 98f, 18.7f, 96.8f, 18.7f);
                        shapePath.lineTo(20.5f, 18.7f);
                        shapePath.lineTo(15.7f, 2.3f);
                        shapePath.cubicTo(15.3f, 1f, 14.1f, 0f, 12.7f, 0f);
                        shapePath.lineTo(3.2f, 0f);
                        shapePath.cubicTo(1.4f, 0f, 0f, 1.4f, 0f, 3.2f);
                        shapePath.cubicTo(0f, 5f, 1.4f, 6.4f, 3.2f, 6.4f);
                        shapePath.lineTo(10.3f, 6.4f);
                        shapePath.lineTo(28.9f, 67.3f);
                        shapePath.cubicTo(29.3f, 68.6f, 30.4f, 68.9f, 31.9f, 68.9f);
                        shapePath.lineTo(84.8f, 68.9f);
                        shapePath.cubicTo(86.2f, 68.9f, 87.1f, 68.1f, 87.6f, 67f);
                        shapePath.lineTo(99.7f, 23.2f);
                        shapePath.cubicTo(100.1f, 22.4f, 100.1f, 21.2f, 99.5f, 20.2f);
                        shapePath.moveTo(62.5f, 81.3f);
                        shapePath.lineTo(53f, 81.3f);
                        shapePath.cubicTo(51.3f, 81.3f, 49.8f, 82.7f, 49.8f, 84.5f);
                        shapePath.cubicTo(49.8f, 86.3f, 51.2f, 87.7f, 53f, 87.7f);
                        shapePath.lineTo(62.5f, 87.7f);
                        shapePath.cubicTo(64.2f, 87.7f, 65.7f, 86.3f, 65.7f, 84.5f);
                        shapePath.cubicTo(65.7f, 82.7f, 64.3f, 81.3f, 62.5f, 81.3f);
                        // Circle centered near (80.1, 88.9) with radius about 11; the next contour
                        // is a circle of radius about 4.9 with the same center.
                        shapePath.moveTo(80.1f, 77.9f);
                        shapePath.cubicTo(74.1f, 77.9f, 69.1f, 82.8f, 69.1f, 88.9f);
                        shapePath.cubicTo(69.1f, 94.9f, 74f, 99.9f, 80.1f, 99.9f);
                        shapePath.cubicTo(86.1f, 99.9f, 91.1f, 95f, 91.1f, 88.9f);
                        shapePath.cubicTo(91f, 83f, 86.2f, 77.9f, 80.1f, 77.9f);
                        shapePath.moveTo(80.1f, 93.8f);
                        shapePath.cubicTo(77.4f, 93.8f, 75.2f, 91.6f, 75.2f, 88.9f);
                        shapePath.cubicTo(75.2f, 86.2f, 77.4f, 84f, 80.1f, 84f);
                        shapePath.cubicTo(82.8f, 84f, 85f, 86.2f, 85f, 88.9f);
                        shapePath.cubicTo(85f, 91.6f, 82.8f, 93.8f, 80.1f, 93.8f);
                        // The matching pair, centered near (35.1, 88.9).
                        shapePath.moveTo(35.1f, 77.9f);
                        shapePath.cubicTo(29.1f, 77.9f, 24.1f, 82.8f, 24.1f, 88.9f);
                        shapePath.cubicTo(24.1f, 94.9f, 29f, 99.9f, 35.1f, 99.9f);
                        shapePath.cubicTo(41.1f, 99.9f, 46.1f, 95f, 46.1f, 88.9f);
                        shapePath.cubicTo(46.1f, 83f, 41.3f, 77.9f, 35.1f, 77.9f);
                        shapePath.moveTo(35.1f, 93.8f);
                        shapePath.cubicTo(32.4f, 93.8f, 30.2f, 91.6f, 30.2f, 88.9f);
                        shapePath.cubicTo(30.2f, 86.2f, 32.4f, 84f, 35.1f, 84f);
                        shapePath.cubicTo(37.8f, 84f, 40f, 86.2f, 40f, 88.9f);
                        shapePath.cubicTo(40f, 91.6f, 37.8f, 93.8f, 35.1f, 93.8f);
                        // All contours are scaled at once; at scale 0.6, (99.5, 20.2) becomes
                        // about (59.7, 12.1).
                        shapePath.transform(transformMatrix);
                        canvas.drawPath(shapePath, fillPaint);
                        canvas.drawPath(shapePath, strokePaint);
                                    
                    canvas.restore();
                    applyPaintState(3,2,0,1);
            canvas.restore();
            applyPaintState();
        // The last of three restores, matching the save made before the translate.
        canvas.restore();
        
    }
    
    public static Drawable getDrawable(int size) {
        return new SVGCartSolidDrawable(size);
    }
    public static Drawable getTintedDrawable(int size, int color) {
        return new SVGCartSolidDrawable(size, color);
    }
    /**
     * Renders through the static draw, using its own bounds and its own filter.
     */
    private static class SVGCartSolidDrawable extends Drawable {
        private int size = 0;
        private ColorFilter colorFilter = null;
        public SVGCartSolidDrawable(int size) {
            this.size = size;
            // These default bounds match the intrinsic size reported below.
            this.setBounds(0,0,size,size);
            this.invalidateSelf();
        }
        public SVGCartSolidDrawable(int size, int color) {
            this(size);
            colorFilter =  new PorterDuffColorFilter(color, PorterDuff.Mode.SRC_IN);
        }
        @Override
        public int getIntrinsicHeight() { return size;} 
        @Override
        public int getIntrinsicWidth() { return size; } 
        
        @Override
        public void draw(Canvas canvas) {
            // The icon is fitted to the bounds width and height and offset by left and top.
            Rect bounds = getBounds();
            SVGCartSolid.colorFilter = colorFilter;
            SVGCartSolid.draw(canvas, bounds.width(), bounds.height(), bounds.left, bounds.top);
            // Leaves the shared field null, which cancels any setColorTint value.
            SVGCartSolid.colorFilter = null;
        } 
        @Override
        public void setColorFilter(ColorFilter filter) {
            // A null filter leaves the next draw untinted.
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
        // Reset drops every previous setting, the filter included, before the paints are rebuilt.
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
        // Each code sets one stroke property; an empty call leaves the reset defaults.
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
