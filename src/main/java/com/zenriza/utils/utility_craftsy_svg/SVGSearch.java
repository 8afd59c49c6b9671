/*
 * Draws a ring with a handle reaching toward the bottom right, defined in a 100 by 100 coordinate
 * space, fitted and centred in a requested box on a Canvas, and also offers the shape as a
 * Drawable. draw chooses the smaller axis scale, translates the canvas to centre the result and
 * stretches it slightly in width. It then rebuilds the shared path, scales it with the shared
 * matrix and fills and strokes it. A tint travels through the static colorFilter field, which
 * applyPaintOptions applies to both freshly reset paints; the drawable sets that field around its
 * own call to draw.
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

public class SVGSearch{
    /**
     * Assigned in draw before any paint setup, because the miter-limit option reads it.
     */
    private static float scale;

    protected static ColorFilter colorFilter;

    /**
     * Shared by every draw and reset at the start of each use, so calls must not overlap.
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
     * Example: width 100 and height 50 give scale 0.5, a 50-pixel square, and a horizontal offset
     * of (100 - 50) / 2 = 25 plus left.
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

        // Stretches everything drawn after it horizontally by 1% around the translated origin, so
        // with scale 1 the shape is 101 pixels wide, while the centring offset was computed for
        // 100.
        canvas.scale(1.01f,1f);

        canvas.save();
        // Clearing the path is required because transform rewrites its points in place.
        path.reset();
        // Outline in a 100x100 viewport, scaled by the matrix below
        path.moveTo(98.3f, 93.2f);
        // The outer contour is the outside edge of the ring joined to a handle whose rounded end
        // lies near (95.4, 99.9).
        path.lineTo(72.3f, 67.2f);
        path.cubicTo(78.3f,60.1f,81.9f,50.9f,81.9f,40.9f);
        path.cubicTo(81.9f,18.3f,63.6f,0.0f,41.0f,0.0f);
        path.cubicTo(18.4f,0.0f,0.0f,18.3f,0.0f,40.8f);
        path.cubicTo(0.0f,63.3f,18.4f,81.7f,40.9f,81.7f);
        path.cubicTo(50.6f,81.7f,59.5f,78.3f,66.5f,72.6f);
        path.lineTo(92.6f, 98.7f);
        path.cubicTo(93.4f,99.5f,94.4f,99.9f,95.4f,99.9f);
        path.cubicTo(96.4f,99.9f,97.4f,99.5f,98.2f,98.7f);
        path.cubicTo(99.7f,97.2f,99.7f,94.7f,98.3f,93.2f);
        // Inner circle centred near (40.9, 40.8) with a radius of about 33. It runs opposite to
        // the outer contour, so the default winding fill leaves it hollow and the result is a
        // ring.
        path.moveTo(7.9f, 40.8f);
        path.cubicTo(7.9f,22.6f,22.7f,7.8f,40.9f,7.8f);
        path.cubicTo(59.1f,7.8f,73.9f,22.6f,73.9f,40.8f);
        path.cubicTo(73.9f,59.0f,59.1f,73.8f,40.9f,73.8f);
        path.cubicTo(22.7f,73.8f,7.9f,59.1f,7.9f,40.8f);
        // With scale 2, the handle end (95.4, 99.9) maps to (190.8, 199.8), and the 1.01 canvas
        // stretch then moves x to about 192.7.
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
        return new SVGSearchDrawable(size);
    }

    public static Drawable getTintedDrawable(int size, int color) {
        return new SVGSearchDrawable(size, color);
    }

    /**
     * Reset clears every earlier setting, including the filter, so the tint is reapplied each
     * time. Codes 0 to 3 then set a miter join, a miter limit of 4 * scale, a butt cap and a
     * transparent stroke color; any other code is ignored.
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
     * Keeps a per-instance tint and lends it to SVGSearch.colorFilter only while one draw runs.
     */
    private static class SVGSearchDrawable extends Drawable {
        private int size = 0;
        private ColorFilter colorFilter = null;

        public SVGSearchDrawable(int size) {
            this.size = size;
            setBounds(0, 0, size, size);
            invalidateSelf();
        }

        public SVGSearchDrawable(int size, int color) {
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
            // The shared field ends up null afterwards, which also drops any tint set with
            // setColorTint.
            SVGSearch.colorFilter = colorFilter;
            SVGSearch.draw(canvas, bounds.width(), bounds.height(), bounds.left, bounds.top);
            SVGSearch.colorFilter = null;
        }

        @Override
        public void setColorFilter(ColorFilter cf) {
            // null removes the tint; invalidateSelf asks the host to redraw.
            this.colorFilter = cf;
            invalidateSelf();
        }
    }
}
