/*
 * Draws three equal filled circles in a row on an Android Canvas, scaled to fit and centred in a
 * requested box, and also offers the figure as a Drawable. Every call shares static Paint, Path
 * and Matrix objects. draw sets the scale first, then builds each circle into the shared Path,
 * scales it through the Matrix and paints it. applyPaintFlags resets both paints between circles
 * and applies whatever tint is currently in the static colorFilter field.
 */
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

public class SVGSkill3 {

    protected static ColorFilter colorFilter;
    /**
     * Must be set before applyPaintFlags handles flag 1, which derives the miter limit from it;
     * draw assigns it first.
     */
    private static float scale;
    private static final Paint fillPaint = new Paint();
    private static final Paint strokePaint = new Paint();
    private static final Path path = new Path();
    private static final Matrix matrix = new Matrix();

    public static void setColorTint(int color) {
        colorFilter = new PorterDuffColorFilter(color,PorterDuff.Mode.SRC_IN);
    }

    public static void clearColorTint(int color) {
        // Later draws use untinted paints, so the fill shows Paint's default black.
        colorFilter = null;
    }


    public static void draw(Canvas canvas, int width, int height) {
        draw(canvas,width,height,0,0);
    }

    public static void draw(Canvas canvas, int width, int height,int offsetX,int offsetY) {

        {
            // Fit the 92x25 artwork into the given size and centre it
            float xScale = width / 92f;
            float yScale = height / 25f;
            // A 184x50 box gives xScale 2 and yScale 2, so scale is 2 and the frame fills it
            // exactly, with zero translation apart from the offset.
            scale = (xScale < yScale) ? xScale : yScale;

            applyPaintFlags();

            canvas.save();

            canvas.translate((width - (scale * 92f)) / 2 + offsetX, (height - (scale * 25f)) / 2 + offsetY);
            matrix.reset();
            // Scaling is applied to the path coordinates, so each circle is transformed after it
            // is built and before it is painted.
            matrix.setScale(scale, scale);

            canvas.save();

            strokePaint.setColor(Color.argb(0, 0, 0, 0));
            strokePaint.setStrokeCap(Paint.Cap.BUTT);
            strokePaint.setStrokeJoin(Paint.Join.MITER);
            strokePaint.setStrokeMiter(scale * 4f);
            
            // The circles reach 100 by 27.4 units. Scaling x by 0.92 and y by 0.91 gives 92 by
            // about 24.9, just inside the 92x25 frame. The figure is slightly squashed vertically,
            // since the two factors differ.
            canvas.scale(0.92f, 0.91f);

            canvas.save();
            path.reset();
 	            // A circle of radius 13.7 centred at (13.7, 13.7), built from four cubic quarter
 	            // arcs.
 	            path.moveTo(13.700000f, 0.000000f);
 	            path.cubicTo(21.300000f, 0.000000f, 27.400000f, 6.100000f, 27.400000f, 13.700000f);
 	            path.cubicTo(27.400000f, 21.300000f, 21.300000f, 27.400000f, 13.700000f, 27.400000f);
 	            path.cubicTo(6.100000f, 27.400000f, 0.000000f, 21.300000f, 0.000000f, 13.700000f);
 	            path.cubicTo(0.000000f, 6.100000f, 6.100000f, 0.000000f, 13.700000f, 0.000000f);

            path.transform(matrix);
            canvas.drawPath(path, fillPaint);
            // Fill first, then the stroke paint, which is fully transparent over the fill.
            canvas.drawPath(path, strokePaint);

            canvas.restore();
            // The reset discards the previous shape's paint state before the next circle is drawn.
            applyPaintFlags(3,2,0,1);
            canvas.save();
            path.reset();
 	            // Second circle, same radius, centred at (49.5, 13.7).
 	            path.moveTo(49.500000f, 0.000000f);
 	            path.cubicTo(57.100000f, 0.000000f, 63.200000f, 6.100000f, 63.200000f, 13.700000f);
 	            path.cubicTo(63.200000f, 21.300000f, 57.100000f, 27.400000f, 49.500000f, 27.400000f);
 	            path.cubicTo(41.900000f, 27.400000f, 35.800000f, 21.300000f, 35.800000f, 13.700000f);
 	            path.cubicTo(35.800000f, 6.100000f, 41.900000f, 0.000000f, 49.500000f, 0.000000f);

            path.transform(matrix);
            canvas.drawPath(path, fillPaint);
            canvas.drawPath(path, strokePaint);

            canvas.restore();
            applyPaintFlags(3,2,0,1);
            canvas.save();
            path.reset();
 	            // Third circle, centred at (86.3, 13.7); its right edge at x = 100 sets the
 	            // figure's width.
 	            path.moveTo(86.300000f, 0.000000f);
 	            path.cubicTo(93.900000f, 0.000000f, 100.000000f, 6.100000f, 100.000000f, 13.700000f);
 	            path.cubicTo(100.000000f, 21.300000f, 93.900000f, 27.400000f, 86.300000f, 27.400000f);
 	            path.cubicTo(78.700000f, 27.400000f, 72.600000f, 21.300000f, 72.600000f, 13.700000f);
 	            path.cubicTo(72.600000f, 6.100000f, 78.700000f, 0.000000f, 86.300000f, 0.000000f);

            path.transform(matrix);
            canvas.drawPath(path, fillPaint);
            canvas.drawPath(path, strokePaint);

            canvas.restore();
            applyPaintFlags(3,2,0,1);
            canvas.restore();
            applyPaintFlags();
            // Matches the first save, so the translate and both canvas scales are undone for the
            // caller.
            canvas.restore();
        }
    }

    public static Drawable getDrawable(int size) {
        return new SVGSkill3Drawable(size);
    }

    public static Drawable getTintedDrawable(int size, int color) { return new SVGSkill3Drawable(size,color); }

    /* Resets both paints; flags: 0 miter join, 1 miter limit, 2 butt cap, 3 transparent stroke */
    private static void applyPaintFlags(Integer... flags) {
        fillPaint.reset();
        strokePaint.reset();

        /* Apply the ColorFilter to all paints */
        if (colorFilter != null) {
            fillPaint.setColorFilter(colorFilter);
            strokePaint.setColorFilter(colorFilter);
        }

        fillPaint.setAntiAlias(true);
        strokePaint.setAntiAlias(true);
        fillPaint.setStyle(Paint.Style.FILL);
        strokePaint.setStyle(Paint.Style.STROKE);

        for(Integer flag : flags) {
            switch(flag) {
                case 0: {
                    strokePaint.setStrokeJoin(Paint.Join.MITER);
                    break;
                }
                case 1: {
                    strokePaint.setStrokeMiter(scale * 4);
                    break;
                }
                case 2: {
                    strokePaint.setStrokeCap(Paint.Cap.BUTT);
                    break;
                }
                case 3: {
                    strokePaint.setColor(Color.argb(0, 0, 0, 0));
                    break;
                }
            }
        }
    }

    private static class SVGSkill3Drawable extends Drawable {

        private int size = 0;
        private ColorFilter colorFilter = null;

        public SVGSkill3Drawable(int size) {
            this.size = size;

            // Gives the drawable a square size x size bound from the start. The 92x25 frame then
            // scales to size/92 and is centred vertically in that square.
            setBounds(0, 0, size, size);
            invalidateSelf();
        }

        public SVGSkill3Drawable(int size,int color) {
            this(size);
            // The same SRC_IN tint that setColorTint builds, but held per drawable instead of in
            // the shared static field.
            colorFilter = new PorterDuffColorFilter(color,PorterDuff.Mode.SRC_IN);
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
            SVGSkill3.colorFilter = colorFilter;
            // Bounds width and height size the figure, and left and top shift it, so it stays
            // centred inside the current bounds.
            SVGSkill3.draw(canvas,bounds.width(), bounds.height(),bounds.left,bounds.top);
            SVGSkill3.colorFilter = null;
        }

        @Override
        public void setAlpha(int alpha) {}

        @Override
        public void setColorFilter(ColorFilter colorFilter) {
            // Replaces any tint from the constructor; passing null makes later draws untinted.
            this.colorFilter = colorFilter;
            invalidateSelf();
        }

        @Override
        public int getOpacity() {
            return PixelFormat.UNKNOWN;
        }
    }

}
