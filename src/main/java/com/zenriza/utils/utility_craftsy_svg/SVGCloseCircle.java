/*
 * Draws a close icon from fixed path data in a 100 by 100 unit box: a ring with an X inside it.
 * The box is scaled by one factor and centered in the width and height passed to draw. Every call
 * shares one static set of paints, path, matrix, scale and tint, so draws must not overlap.
 * configurePaints must run before each shape because it resets both paints. A tint from
 * setColorTint, or the filter held by a Drawable from getDrawable or getTintedDrawable, reaches
 * both paints as a SRC_IN color filter, and the Drawable puts its filter into the shared tint only
 * for the length of one draw.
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

public class SVGCloseCircle {
    private static final Paint fillPaint = new Paint();
    /**
     * The stroke color is set to transparent before every use, so only the fill paint leaves
     * visible marks; the fill keeps the Paint default black unless cf recolors it.
     */
    private static final Paint strokePaint = new Paint();
    private static final Path path = new Path();
    private static final Matrix matrix = new Matrix();
    /**
     * Holds the pixels per path unit from the latest draw call. configurePaints reads it for the
     * miter limit, so draw must set it first.
     */
    private static float scale;

    /**
     * Holds the tint used by every draw of this class; null means no filter, so the fill stays
     * black.
     */
    protected static ColorFilter cf;

    private enum PaintType {
        STROKE_JOIN,
        STROKE_MITER,
        STROKE_CAP,
        STROKE_COLOR
    }

    /**
     * SRC_IN keeps the alpha of the drawn shape and replaces its color, so the whole icon takes
     * the given solid color.
     */
    public static void setColorTint(int color) {
        cf = new PorterDuffColorFilter(color, PorterDuff.Mode.SRC_IN);
    }

    /**
     * Later draws use the plain black fill.
     */
    public static void clearColorTint(int color) {
        cf = null;
    }

    /**
     * Draws the box with no extra shift from the canvas origin.
     */
    public static void draw(Canvas canvas, int canvasWidth, int canvasHeight) {
        draw(canvas, canvasWidth, canvasHeight, 0, 0);
    }

    /**
     * Fits the 100-unit box into canvasWidth by canvasHeight pixels with one scale, so the shape
     * is not distorted, then centers it and shifts it by the origin. Example: 200 by 100 gives
     * scale min(2, 1) = 1, offsetX (200 - 100) / 2 = 50 and offsetY 0.
     */
    public static void draw(Canvas canvas, int canvasWidth, int canvasHeight, int originX, int originY) {
        float scaleX = canvasWidth / 100f;
        float scaleY = canvasHeight / 100f;
        scale = Math.min(scaleX, scaleY);
        float width = 100f;
        float height = 100f;
        float offsetX = (canvasWidth - width * scale) / 2f;
        float offsetY = (canvasHeight - height * scale) / 2f;
        configurePaints();

        // This outer save pairs with the last restore and undoes the translation; the saves and
        // restores in between also pair up, so the canvas is left as it was found.
        canvas.save();
        canvas.translate(offsetX + originX, offsetY + originY);
        matrix.reset();
        // The path data is scaled through the matrix rather than the canvas, so the translate
        // above stays in whole pixels.
        matrix.setScale(scale, scale);
        canvas.save();
        // Color 0 is fully transparent, so the stroke pass draws nothing visible.
        strokePaint.setColor(0);
        strokePaint.setStrokeCap(Paint.Cap.BUTT);
        strokePaint.setStrokeJoin(Paint.Join.MITER);
        strokePaint.setStrokeMiter(4 * scale);
        // A scale of 1 by 1 leaves the canvas unchanged.
        canvas.scale(1f, 1f);
        canvas.save();
        // The path is shared and reused, so it must be cleared here or the previous shape's
        // contours would be drawn again.
        path.reset();
        // The outer circle runs top, left, bottom, right, and the inner circle that follows runs
        // the other way round. Under the path's default non-zero winding fill, the inner circle
        // cuts a hole and only a ring about 6.5 units wide is filled.
        path.moveTo(50.0f, 0.0f);
        path.cubicTo(22.4f, 0.0f, 0.0f, 22.4f, 0.0f, 50.0f);
        path.cubicTo(0.0f, 77.6f, 22.4f, 100.0f, 50.0f, 100.0f);
        path.cubicTo(77.6f, 100.0f, 100.0f, 77.6f, 100.0f, 50.0f);
        path.cubicTo(100.0f, 22.4f, 77.5f, 0.0f, 50.0f, 0.0f);
        path.moveTo(50.0f, 93.4f);
        path.cubicTo(26.0f, 93.4f, 6.5f, 73.9f, 6.5f, 50.0f);
        path.cubicTo(6.5f, 26.1f, 26.0f, 6.5f, 50.0f, 6.5f);
        path.cubicTo(74.0f, 6.5f, 93.5f, 26.0f, 93.5f, 50.0f);
        path.cubicTo(93.5f, 74.0f, 73.9f, 93.4f, 50.0f, 93.4f);
        // transform rewrites the path in place into pixel units, which is another reason the path
        // is rebuilt on every draw.
        path.transform(matrix);
        canvas.drawPath(path, fillPaint);
        canvas.drawPath(path, strokePaint);
        canvas.restore();
        // Both paints were reset, so the transparent stroke settings must be applied again before
        // the next shape.
        configurePaints(PaintType.STROKE_COLOR, PaintType.STROKE_CAP, PaintType.STROKE_JOIN, PaintType.STROKE_MITER);
        canvas.save();
        path.reset();
        // A single closed contour traces an X with rounded arm ends, centered near (50, 50).
        path.moveTo(70.7f, 29.5f);
        path.cubicTo(69.1f, 27.9f, 66.5f, 27.9f, 64.9f, 29.5f);
        path.lineTo(50.2f, 44.2f);
        path.lineTo(35.6f, 29.5f);
        path.cubicTo(34.0f, 27.9f, 31.4f, 27.9f, 29.8f, 29.5f);
        path.cubicTo(28.2f, 31.1f, 28.2f, 33.7f, 29.8f, 35.3f);
        path.lineTo(44.5f, 50.0f);
        path.lineTo(29.8f, 64.7f);
        path.cubicTo(28.2f, 66.3f, 28.2f, 68.9f, 29.8f, 70.5f);
        path.cubicTo(30.6f, 71.3f, 31.7f, 71.7f, 32.7f, 71.7f);
        path.cubicTo(33.7f, 71.7f, 34.8f, 71.3f, 35.6f, 70.5f);
        path.lineTo(50.3f, 55.8f);
        path.lineTo(65.0f, 70.5f);
        path.cubicTo(65.8f, 71.3f, 66.9f, 71.7f, 67.9f, 71.7f);
        path.cubicTo(68.9f, 71.7f, 70.0f, 71.3f, 70.8f, 70.5f);
        path.cubicTo(72.4f, 68.9f, 72.4f, 66.3f, 70.8f, 64.7f);
        path.lineTo(55.9f, 50.0f);
        path.lineTo(70.6f, 35.3f);
        path.cubicTo(72.3f, 33.7f, 72.3f, 31.2f, 70.7f, 29.5f);
        path.transform(matrix);
        canvas.drawPath(path, fillPaint);
        canvas.drawPath(path, strokePaint);
        canvas.restore();
        configurePaints(PaintType.STROKE_COLOR, PaintType.STROKE_CAP, PaintType.STROKE_JOIN, PaintType.STROKE_MITER);
        canvas.restore();
        // Leaves the shared paints reset with the current tint once drawing ends.
        configurePaints();
        canvas.restore();
    }

    // Resets both paints and applies the current tint plus the requested stroke settings.
    private static void configurePaints(PaintType... paints) {
        // Reset drops every earlier setting, including stroke color and miter, which is why draw
        // passes the stroke options again before each shape.
        fillPaint.reset();
        strokePaint.reset();

        // With no tint, both paints keep their default black color.
        if (cf != null) {
            fillPaint.setColorFilter(cf);
            strokePaint.setColorFilter(cf);
        }

        fillPaint.setAntiAlias(true);
        strokePaint.setAntiAlias(true);
        fillPaint.setStyle(Paint.Style.FILL);
        strokePaint.setStyle(Paint.Style.STROKE);

        // With no arguments the loop does nothing; a repeated type just sets the same value again.
        for (PaintType paint : paints) {
            switch (paint) {
                case STROKE_JOIN:
                    strokePaint.setStrokeJoin(Paint.Join.MITER);
                    break;
                case STROKE_MITER:
                    // The miter limit grows with the scale, e.g. 4 * 1.5 = 6.
                    strokePaint.setStrokeMiter(scale * 4);
                    break;
                case STROKE_CAP:
                    strokePaint.setStrokeCap(Paint.Cap.BUTT);
                    break;
                case STROKE_COLOR:
                    strokePaint.setColor(Color.argb(0, 0, 0, 0));
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Returns a new untinted Drawable whose bounds and intrinsic size are dimension by dimension
     * pixels.
     */
    public static Drawable getDrawable(int dimension) {
        return new SVGCloseCircleDrawable(dimension);
    }

    /**
     * The tint becomes a SRC_IN filter held by this Drawable alone, not the shared class tint.
     */
    public static Drawable getTintedDrawable(int dimension, int tint) {
        return new SVGCloseCircleDrawable(dimension, tint);
    }

    /**
     * Lets the static drawing be used wherever a Drawable is expected; each instance keeps its own
     * filter.
     */
    private static class SVGCloseCircleDrawable extends Drawable {
        private int size = 0;
        private ColorFilter colorFilter = null;

        public SVGCloseCircleDrawable(int dimension) {
            this.size = dimension;
            // A square box matches the 100 by 100 path, so the scale is dimension / 100 and both
            // offsets are 0; for example, 48 gives a scale of 0.48.
            setBounds(0,0,dimension,dimension);
            invalidateSelf();
        }
        public SVGCloseCircleDrawable(int dimension, int tint) {
            this(dimension);
            this.colorFilter = new PorterDuffColorFilter(tint, PorterDuff.Mode.SRC_IN);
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
            // The shared tint is swapped in only for this draw and then set to null, so a tint set
            // earlier through setColorTint does not last past a Drawable draw.
            SVGCloseCircle.cf = this.colorFilter;
            // The host may change the bounds; the shape is fitted to them and offset by their
            // top-left corner.
            SVGCloseCircle.draw(canvas, bounds.width(), bounds.height(), bounds.left, bounds.top);
            SVGCloseCircle.cf = null;
        }
        @Override
        public void setAlpha(int i) {}
        @Override
        public void setColorFilter(ColorFilter colorFilter) {
            // A null filter leaves the icon untinted; invalidateSelf asks for a redraw with the
            // new filter.
            this.colorFilter = colorFilter;
            invalidateSelf();
        }
        @Override
        public int getOpacity() {
            return PixelFormat.UNKNOWN;
        }
    }
}
