/*
 * Draws a diagonal band whose inner edge is notched, defined in a 100 by 100 coordinate space,
 * fitted and centred in a requested box on a Canvas, and also offers the shape as a Drawable. draw
 * takes the smaller of the two axis scales and translates the canvas so the scaled square is
 * centred. It then rebuilds the shared path and scales it through the shared matrix before filling
 * and stroking it. A tint travels through the static colorFilter field, which applyPaintOptions
 * copies onto both freshly reset paints; the drawable sets that field around its own call to draw.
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

public class SVGRuler{
    /**
     * Set by draw before the paints are configured, because the miter-limit option reads it.
     */
    private static float scale;

    protected static ColorFilter colorFilter;

    /**
     * One set of paints, path and matrix serves every draw, so draws must run one at a time.
     */
    private static final Paint fillPaint = new Paint();
    private static final Paint strokePaint = new Paint();
    private static final Path path = new Path();
    private static final Matrix matrix = new Matrix();

    public static void setColorTint(int c) {
        colorFilter = new PorterDuffColorFilter(c, PorterDuff.Mode.SRC_IN);
    }
    public static void clearColorTint(int c) {
        colorFilter = null;
    }

    public static void draw(Canvas canvas, int width, int height) {
        draw(canvas, width, height, 0, 0);
    }

    /**
     * Example: width 80 and height 120 give axis scales 0.8 and 1.2, so 0.8 is used and the shape
     * fills an 80-pixel square that shifts down by (120 - 80) / 2 = 20 plus top.
     */
    public static void draw(Canvas canvas, int width, int height, int left, int top) {
        float widthScale = width / 100f;
        float heightScale = height / 100f;

        scale = (widthScale < heightScale) ? widthScale : heightScale;

        applyPaintOptions();
        canvas.save();
        canvas.translate( ((width - (scale * 100f)) / 2) + left, ((height - (scale * 100f)) / 2) + top);
        matrix.reset();
        matrix.setScale(scale, scale);

        canvas.save();

        strokePaint.setColor(Color.argb(0, 0, 0, 0));
        strokePaint.setStrokeCap(Paint.Cap.BUTT);
        strokePaint.setStrokeJoin(Paint.Join.MITER);
        strokePaint.setStrokeMiter(4 * scale);

        canvas.scale(1f,1f);

        canvas.save();
        // The reset is needed because transform rewrites the shared path in place; otherwise old
        // contours would pile up and be scaled again.
        path.reset();
        // Outline in a 100x100 viewport, scaled by the matrix below
        path.moveTo(76.8f, 0.0f);
        // The outer contour traces the four corners of a band that runs from the top right of the
        // viewport to the bottom left.
        path.lineTo(0.0f,76.8f);
        path.lineTo(23.2f,100.0f);
        path.lineTo(100.0f,23.2f);
        path.lineTo(76.8f,0.0f);
        // This inner contour winds opposite to the outer one, so under the path's default winding
        // fill the area it encloses stays empty. Its stepped segments carve notches into the band,
        // and filling closes the contour back to this start point.
        path.moveTo(53.3f,62.6f);
        path.lineTo(46.6f,55.9f);
        path.lineTo(41.7f,60.8f);
        path.lineTo(48.4f,67.5f);
        path.lineTo(39.5f,76.4f);
        path.lineTo(27.9f,64.8f);
        path.lineTo(23.0f,69.7f);
        path.lineTo(34.6f,81.3f);
        path.lineTo(23.0f,92.9f);
        path.lineTo(7.3f,76.8f);
        path.lineTo(76.8f,7.3f);
        path.lineTo(92.7f,23.2f);
        path.lineTo(78.7f,37.2f);
        path.lineTo(67.1f,25.6f);
        path.lineTo(62.2f,30.5f);
        path.lineTo(73.8f,42.1f);
        path.lineTo(65.9f,50.0f);
        path.lineTo(59.2f,43.3f);
        path.lineTo(54.3f,48.2f);
        path.lineTo(61.0f,54.9f);
        // With scale 0.8, the corner (76.8, 0) becomes (61.44, 0) in the translated canvas.
        path.transform(matrix);
        canvas.drawPath(path, fillPaint);
        canvas.drawPath(path, strokePaint);
        canvas.restore();

        applyPaintOptions(3,2,0,1);

        canvas.restore();

        applyPaintOptions();
        // The restores match the three saves, so the canvas is returned unchanged; the paints are
        // left reset with the current tint.
        canvas.restore();
    }

    public static Drawable getDrawable(int size) {
        return new SVGRulerDrawable(size);
    }

    public static Drawable getTintedDrawable(int size, int color) {
        return new SVGRulerDrawable(size, color);
    }

    /**
     * Reset wipes every earlier paint setting, including the filter, so the tint is reapplied on
     * each call. Option codes 0 to 3 add a miter join, a miter limit of 4 * scale, a butt cap and
     * a transparent stroke color; any other code does nothing.
     */
    private static void applyPaintOptions(Integer ... options) {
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

        for (int option : options) {
            switch (option) {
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
                    strokePaint.setColor(Color.argb(0,0,0,0));
                    break;

            }
        }
    }

    /**
     * Carries its own tint and lends it to SVGRuler.colorFilter only while drawing.
     */
    private static class SVGRulerDrawable extends Drawable {
        private int size = 0;
        private ColorFilter colorFilter = null;

        public SVGRulerDrawable(int size) {
            this.size = size;
            setBounds(0, 0, size, size);
            invalidateSelf();
        }

        public SVGRulerDrawable(int size, int color) {
            this(size);
            colorFilter = new PorterDuffColorFilter(color, PorterDuff.Mode.SRC_IN);
        }

        @Override
        public void setAlpha(int alpha) {}

        @Override
        public int getOpacity() {
            return PixelFormat.UNKNOWN;
        }

        @Override
        public int getIntrinsicHeight() {
            return this.size;
        }

        @Override
        public int getIntrinsicWidth() {
            return this.size;
        }

        @Override
        public void draw(Canvas canvas) {
            Rect bounds = getBounds();
            // Afterwards the shared field is set to null, which also drops any tint set with
            // setColorTint.
            SVGRuler.colorFilter = colorFilter;
            SVGRuler.draw(canvas, bounds.width(), bounds.height(), bounds.left, bounds.top);
            SVGRuler.colorFilter = null;
        }

        @Override
        public void setColorFilter(ColorFilter cf) {
            // null removes the tint; invalidateSelf asks the host to redraw.
            this.colorFilter = cf;
            invalidateSelf();
        }
    }
}
