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

/**
 * Draws a fixed 21 by 100 unit picture through static objects shared by every call, so one draw
 * must finish before another begins.
 */
public class SVGWarning {
    private static float scale;

    private static final Paint fillPaint = new Paint();
    private static final Paint strokePaint = new Paint();

    private static final Path path = new Path();
    private static final Matrix matrix = new Matrix();

    protected static ColorFilter colorFilter;

    /**
     * Set the tint color of the path.
     *
     * @param color Tint color
     */
    public static void setColorTint(int color) {
        colorFilter = new PorterDuffColorFilter(color, PorterDuff.Mode.SRC_IN);
    }

    /**
     * Clear the tint color set on the path.
     *
     * @param color Ignored
     */
    public static void clearColorTint(int color) {
        colorFilter = null;
    }

    /**
     * Draw the path.
     *
     * @param canvas Canvas to draw the path on
     * @param width  Width to draw the path at
     * @param height Height to draw the path at
     */
    public static void draw(Canvas canvas, int width, int height) {
        draw(canvas, width, height, 0, 0);
    }

    /**
     * Draw the path.
     *
     * @param canvas  Canvas to draw the path on
     * @param width   Width to draw the path at
     * @param height  Height to draw the path at
     * @param offsetX Amount to translate x position before drawing
     * @param offsetY Amount to translate y position before drawing
     */
    public static void draw(Canvas canvas, int width, int height, int offsetX, int offsetY) {
        // The smaller ratio wins, so the 21 by 100 box fits without distortion. For a 100 by 100
        // drawable, scaleX is about 4.76 and scaleY is 1, so scale is 1.
        float scaleX = width / 21f;
        float scaleY = height / 100f;

        scale = scaleX > scaleY ? scaleY : scaleX;
        applyPaintState();

        canvas.save();
        // Centers the box. With 100 by 100 and scale 1, x shifts by (100 - 21) / 2 = 39.5 and y by
        // 0.
        canvas.translate(((width - (scale * 21)) / 2f) + offsetX, ((height - (scale * 100)) / 2f) + offsetY);

        matrix.reset();
        matrix.setScale(scale, scale);

        canvas.save();
        // The stroke is transparent, so only the fill shows.
        strokePaint.setColor(Color.argb(0, 0, 0, 0));
        strokePaint.setStrokeCap(Paint.Cap.BUTT);
        strokePaint.setStrokeJoin(Paint.Join.MITER);
        strokePaint.setStrokeMiter(4f * scale);

        canvas.scale(1f, 1f);

        // Exclamation mark: dot and bar
        canvas.save();

        {
            // No fill color is set, so the shape uses the default black of a reset Paint, or the
            // tint color when a filter is present.
            path.reset();
            path.moveTo(10.5f, 100.1f);
            path.cubicTo(7.8f, 100.1f, 5.1f, 99.0f, 3.2f, 96.9f);
            path.cubicTo(1.3f, 95.0f, 0.0f, 92.3f, 0.0f, 89.6f);
            path.cubicTo(0.0f, 86.9f, 1.1f, 84.2f, 3.2f, 82.3f);
            path.cubicTo(7.0f, 78.5f, 14.1f, 78.5f, 17.9f, 82.3f);
            path.cubicTo(19.8f, 84.2f, 21.1f, 86.9f, 21.1f, 89.6f);
            path.cubicTo(21.1f, 92.3f, 20.0f, 95.0f, 17.9f, 96.9f);
            path.cubicTo(15.8f, 99.1f, 13.2f, 100.1f, 10.5f, 100.1f);
            // This subpath does not overlap the first, so both pieces fill fully under the default
            // winding rule.
            path.moveTo(10.8f, 71.9f);
            path.cubicTo(8.1f, 71.9f, 5.7f, 69.7f, 5.6f, 67.0f);
            path.lineTo(2.3f, 6.8f);
            path.lineTo(2.3f, 6.5f);
            path.cubicTo(2.3f, 2.9f, 5.1f, 0.0f, 8.8f, 0.0f);
            path.lineTo(13.9f, 0.0f);
            path.cubicTo(17.5f, 0.0f, 20.4f, 2.8f, 20.4f, 6.5f);
            path.lineTo(20.4f, 6.8f);
            path.lineTo(16.1f, 67.0f);
            path.cubicTo(15.8f, 69.7f, 13.5f, 71.9f, 10.8f, 71.9f);
            path.transform(matrix);
            canvas.drawPath(path, fillPaint);
            canvas.drawPath(path, strokePaint);
        }

        canvas.restore();
        applyPaintState(STROKE_COLOR, STROKE_CAP, STROKE_JOIN, STROKE_MITER);

        // Each save is matched by a restore, so the translate does not reach the caller's canvas.
        canvas.restore();
        applyPaintState();

        canvas.restore();
    }

    /**
     * Return an instance of the Drawable with defined size.
     *
     * @param size Size (in pixels, i.e. width and height both set to the same value) of the Drawable
     */
    public static Drawable getDrawable(int size) {
        return new SVGWarningDrawable(size);
    }

    /**
     * Return an instance of the Drawable with defined size.
     *
     * @param size  Size (in pixels, i.e. width and height both set to the same value) of the Drawable
     * @param color Color to set on the Drawable image
     */
    public static Drawable getTintedDrawable(int size, int color) {
        return new SVGWarningDrawable(size, color);
    }

    /**
     * A Drawable class for adding the path.
     */
    private static class SVGWarningDrawable extends Drawable {
        private int size = 0;
        private ColorFilter colorFilter = null;

        /**
         * Bounds start at size by size. Draw uses whatever bounds are current, and their left and
         * top become the offset.
         */
        public SVGWarningDrawable(int size) {
            this.size = size;
            setBounds(0, 0, size, size);
            invalidateSelf();
        }

        public SVGWarningDrawable(int size, int color) {
            this(size);
            colorFilter = new PorterDuffColorFilter(color, PorterDuff.Mode.SRC_IN);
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
            // Passes this drawable's filter to the static drawing code for one call, then clears
            // it, so a tint set through setColorTint does not survive.
            SVGWarning.colorFilter = this.colorFilter;
            SVGWarning.draw(canvas, bounds.width(), bounds.height(), bounds.left, bounds.top);
            SVGWarning.colorFilter = null;
        }

        @Override
        public void setAlpha(int alpha) {
        }

        @Override
        public void setColorFilter(ColorFilter colorFilter) {
            this.colorFilter = colorFilter;
            invalidateSelf();
        }

        @Override
        public int getOpacity() {
            return PixelFormat.UNKNOWN;
        }
    }

    /*
    Style indices understood by applyPaintState.
     */
    private static final int STROKE_JOIN = 0;
    /**
     * These values are switch labels in applyPaintState, so they must stay distinct.
     */
    private static final int STROKE_MITER = 1;
    private static final int STROKE_CAP = 2;
    private static final int STROKE_COLOR = 3;

    /**
     * Reset and initialize paint state.
     *
     * @param styles Styles to apply after the reset
     */
    private static void applyPaintState(Integer... styles) {
        // Reset also drops the color filter, so it is applied again on every call. Indices apply
        // in order and unknown values are ignored. A null element fails when unboxed.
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

        for (int style : styles) {
            switch (style) {
                case STROKE_JOIN:
                    strokePaint.setStrokeJoin(Paint.Join.MITER);
                    break;
                case STROKE_MITER:
                    // Reads the scale from the most recent draw call. Before any draw, scale is 0.
                    strokePaint.setStrokeMiter(4f * scale);
                    break;
                case STROKE_CAP:
                    strokePaint.setStrokeCap(Paint.Cap.BUTT);
                    break;
                case STROKE_COLOR:
                    strokePaint.setColor(Color.argb(0, 0, 0, 0));
                    break;
            }
        }
    }
}
