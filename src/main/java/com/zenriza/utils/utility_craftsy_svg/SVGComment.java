/*
 * Draws a speech-bubble outline with a tail at its lower left from path data in a 100 by 80 unit
 * box. The box is scaled uniformly and centered in the width and height passed to draw. Static
 * paints, path, matrix, scale and tint are shared by every call, so draws must not overlap.
 * configurePaints resets the paints and must run before the shape is drawn. A SRC_IN tint in cf,
 * set by setColorTint or swapped in by the Drawable wrapper for one draw, recolors the black fill.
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

public class SVGComment {
    private static final Paint fillPaint = new Paint();
    private static final Paint strokePaint = new Paint();
    private static final Path path = new Path();
    private static final Matrix matrix = new Matrix();
    /**
     * Pixels per path unit from the latest draw; configurePaints reads it for the miter limit.
     */
    private static float scale;

    /**
     * Holds the tint for every draw of this class; null keeps the default black fill.
     */
    protected static ColorFilter cf;

    private enum PaintType {
        STROKE_JOIN,
        STROKE_MITER,
        STROKE_CAP,
        STROKE_COLOR
    }

    /**
     * SRC_IN keeps the shape's alpha but replaces its color with the given one.
     */
    public static void setColorTint(int color) {
        cf = new PorterDuffColorFilter(color, PorterDuff.Mode.SRC_IN);
    }

    /**
     * Later draws use the untinted black fill.
     */
    public static void clearColorTint(int color) {
        cf = null;
    }

    public static void draw(Canvas canvas, int canvasWidth, int canvasHeight) {
        draw(canvas, canvasWidth, canvasHeight, 0, 0);
    }

    /**
     * Example: a 100 by 100 canvas gives scaleX 1 and scaleY 1.25, so scale is 1, offsetX is 0 and
     * offsetY is (100 - 80) / 2 = 10.
     */
    public static void draw(Canvas canvas, int canvasWidth, int canvasHeight, int originX, int originY) {
        float scaleX = canvasWidth / 100f;
        float scaleY = canvasHeight / 80f;
        scale = Math.min(scaleX, scaleY);
        float width = 100f;
        float height = 80f;
        float offsetX = (canvasWidth - width * scale) / 2f;
        float offsetY = (canvasHeight - height * scale) / 2f;
        configurePaints();

        // The saves and restores are balanced, so the canvas returns to the caller's state once
        // the translate is undone.
        canvas.save();
        canvas.translate(offsetX + originX, offsetY + originY);
        matrix.reset();
        // Path data is scaled through the matrix while the canvas only translates.
        matrix.setScale(scale, scale);
        canvas.save();
        // Color 0 is transparent, so the stroke pass is invisible and only the fill shows.
        strokePaint.setColor(0);
        strokePaint.setStrokeCap(Paint.Cap.BUTT);
        strokePaint.setStrokeJoin(Paint.Join.MITER);
        strokePaint.setStrokeMiter(4f * scale);
        // Stretches the drawing 1% taller about the translated origin; at scale 1, y 50 lands at
        // 50.5 pixels.
        canvas.scale(1f, 1.01f);
        canvas.save();
        // Clears the shared path so no earlier contours remain.
        path.reset();
        // The outer outline starts at the tail tip and runs clockwise on screen, while the inner
        // outline after moveTo runs the other way. Under non-zero winding, the inner outline is a
        // hole, leaving a hollow bubble.
        path.moveTo(3.6f, 79.5f);
        path.cubicTo(2.6f, 79.5f, 1.6f, 79.1f, 0.9f, 78.2f);
        path.cubicTo(-0.1f, 77.0f, -0.3f, 75.4f, 0.5f, 74.1f);
        path.lineTo(11.0f, 55.9f);
        path.cubicTo(4.5f, 49.9f, 1.0f, 42.5f, 1.0f, 34.8f);
        path.cubicTo(1.0f, 15.6f, 23.2f, 0.0f, 50.5f, 0.0f);
        path.cubicTo(77.8f, 0.0f, 100.0f, 15.6f, 100.0f, 34.8f);
        path.cubicTo(100.0f, 54.0f, 77.8f, 69.6f, 50.5f, 69.6f);
        path.cubicTo(44.7f, 69.6f, 39.1f, 68.9f, 33.8f, 67.5f);
        path.lineTo(5.0f, 79.2f);
        path.cubicTo(4.5f, 79.4f, 4.1f, 79.5f, 3.6f, 79.5f);
        path.moveTo(50.5f, 7.2f);
        path.cubicTo(27.1f, 7.2f, 8.2f, 19.6f, 8.2f, 34.8f);
        path.cubicTo(8.2f, 41.1f, 11.6f, 47.3f, 17.8f, 52.2f);
        path.cubicTo(19.1f, 53.3f, 19.6f, 55.3f, 18.7f, 56.8f);
        path.lineTo(11.9f, 68.7f);
        path.lineTo(32.2f, 60.5f);
        path.cubicTo(32.9f, 60.2f, 33.7f, 60.1f, 34.4f, 60.3f);
        path.cubicTo(39.5f, 61.6f, 44.9f, 62.4f, 50.5f, 62.4f);
        path.cubicTo(73.9f, 62.4f, 92.8f, 50.0f, 92.8f, 34.8f);
        path.cubicTo(92.8f, 19.6f, 73.8f, 7.2f, 50.5f, 7.2f);
        // Rewrites the path in place into pixel units.
        path.transform(matrix);
        canvas.drawPath(path, fillPaint);
        canvas.drawPath(path, strokePaint);
        canvas.restore();
        configurePaints(PaintType.STROKE_COLOR, PaintType.STROKE_CAP, PaintType.STROKE_JOIN, PaintType.STROKE_MITER);
        canvas.restore();
        // Leaves the shared paints reset with only the current tint applied.
        configurePaints();
        canvas.restore();
    }

    // Resets both paints and applies the current tint plus the requested stroke settings.
    private static void configurePaints(PaintType... paints) {
        // Reset drops the stroke settings, so callers pass the ones they need each time.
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

        // With no arguments nothing runs, and a repeated type just sets its value again.
        for (PaintType paint : paints) {
            switch (paint) {
                case STROKE_JOIN:
                    strokePaint.setStrokeJoin(Paint.Join.MITER);
                    break;
                case STROKE_MITER:
                    // The miter limit scales with the drawing, e.g. 4 * 2 = 8.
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
     * Returns a new untinted square Drawable whose bounds and intrinsic size equal dimension.
     */
    public static Drawable getDrawable(int dimension) {
        return new SVGCommentDrawable(dimension);
    }

    /**
     * The tint becomes this Drawable's own SRC_IN filter.
     */
    public static Drawable getTintedDrawable(int dimension, int tint) {
        return new SVGCommentDrawable(dimension, tint);
    }

    private static class SVGCommentDrawable extends Drawable {
        private int size = 0;
        private ColorFilter colorFilter = null;

        public SVGCommentDrawable(int dimension) {
            this.size = dimension;
            // In a square box, the 100 by 80 shape is limited by its width; for example, 50 gives
            // scale 0.5 and offsetY (50 - 40) / 2 = 5.
            setBounds(0,0,dimension,dimension);
            invalidateSelf();
        }
        public SVGCommentDrawable(int dimension, int tint) {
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
            // Swaps this Drawable's filter into the shared tint for one draw, then nulls it, which
            // also clears any tint set through setColorTint.
            SVGComment.cf = this.colorFilter;
            SVGComment.draw(canvas, bounds.width(), bounds.height(), bounds.left, bounds.top);
            SVGComment.cf = null;
        }
        @Override
        public void setAlpha(int i) {}
        @Override
        public void setColorFilter(ColorFilter colorFilter) {
            // A null filter leaves the icon untinted; invalidateSelf asks for a redraw.
            this.colorFilter = colorFilter;
            invalidateSelf();
        }
        @Override
        public int getOpacity() {
            return PixelFormat.UNKNOWN;
        }
    }
}
