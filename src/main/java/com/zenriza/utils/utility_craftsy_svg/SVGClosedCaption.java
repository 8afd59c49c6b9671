/*
 * Draws a caption icon from path data in a 100 by 77 unit box: a rounded-rectangle frame holding
 * two C letters. The box is fitted with one scale and centered in the given width and height.
 * Static paints, path, matrix, scale and tint are shared by every call, so draws must run one at a
 * time. Each shape is preceded by configurePaints, which resets the paints. The visible color
 * comes from the fill paint alone, recolored by the SRC_IN tint in cf when one is set. getDrawable
 * and getTintedDrawable wrap the drawing in a square Drawable that swaps its own filter into cf
 * for each draw.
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

public class SVGClosedCaption {
    private static final Paint fillPaint = new Paint();
    /**
     * The stroke paint is given color 0 before each shape, so its pass draws nothing visible and
     * only the fill shows.
     */
    private static final Paint strokePaint = new Paint();
    private static final Path path = new Path();
    private static final Matrix matrix = new Matrix();
    /**
     * Pixels per path unit from the latest draw; configurePaints reads it for the miter limit, so
     * it must be set before configurePaints runs.
     */
    private static float scale;

    /**
     * Holds the tint shared by all draws of this class; null leaves the fill at the Paint default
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
     * SRC_IN keeps each drawn pixel's alpha but replaces its color, so the whole icon turns the
     * given color.
     */
    public static void setColorTint(int color) {
        cf = new PorterDuffColorFilter(color, PorterDuff.Mode.SRC_IN);
    }

    /**
     * Drops the shared tint so later draws are black.
     */
    public static void clearColorTint(int color) {
        cf = null;
    }

    /**
     * Same as the full draw with no origin shift.
     */
    public static void draw(Canvas canvas, int canvasWidth, int canvasHeight) {
        draw(canvas, canvasWidth, canvasHeight, 0, 0);
    }

    /**
     * The wider-than-tall box means the limiting side changes with the canvas shape. Example: 154
     * by 77 gives scaleX 1.54 and scaleY 1, so scale is 1, offsetX is (154 - 100) / 2 = 27 and
     * offsetY is 0.
     */
    public static void draw(Canvas canvas, int canvasWidth, int canvasHeight, int originX, int originY) {
        float scaleX = canvasWidth / 100f;
        float scaleY = canvasHeight / 77f;
        scale = Math.min(scaleX, scaleY);
        float width = 100f;
        float height = 77f;
        float offsetX = (canvasWidth - width * scale) / 2f;
        float offsetY = (canvasHeight - height * scale) / 2f;
        configurePaints();

        // Pairs with the final restore to undo the translation; the nested saves and restores
        // below are balanced, so the caller's canvas state comes back unchanged.
        canvas.save();
        canvas.translate(offsetX + originX, offsetY + originY);
        matrix.reset();
        // Scaling happens on the path data through this matrix, leaving the canvas translate in
        // pixels.
        matrix.setScale(scale, scale);
        canvas.save();
        // Transparent stroke color, so the stroke pass leaves no mark.
        strokePaint.setColor(0);
        strokePaint.setStrokeCap(Paint.Cap.BUTT);
        strokePaint.setStrokeJoin(Paint.Join.MITER);
        strokePaint.setStrokeMiter(4 * scale);
        // Stretches everything after it by 1% vertically about the translated origin; for example,
        // a path point at y 50 with scale 2 lands 101 pixels down instead of 100.
        canvas.scale(1f, 1.01f);
        canvas.save();
        // The path is static and reused, so clearing it keeps the previous shape's contours out of
        // this one.
        path.reset();
        // The outer frame runs clockwise on screen and the inner one after moveTo runs
        // counter-clockwise. With the default non-zero winding fill, the inner one becomes a hole,
        // so only a band about 6 units wide is filled.
        path.moveTo(90.8f, 76.5f);
        path.lineTo(9.1f, 76.5f);
        path.cubicTo(4.1f, 76.5f, 0.0f, 72.4f, 0.0f, 67.4f);
        path.lineTo(0.0f, 9.1f);
        path.cubicTo(0.0f, 4.1f, 4.1f, 0.0f, 9.1f, 0.0f);
        path.lineTo(90.9f, 0.0f);
        path.cubicTo(95.9f, 0.0f, 100.0f, 4.1f, 100.0f, 9.1f);
        path.lineTo(100.0f, 67.5f);
        path.cubicTo(99.8f, 72.4f, 95.8f, 76.5f, 90.8f, 76.5f);
        path.moveTo(9.0f, 6.1f);
        path.cubicTo(7.3f, 6.1f, 6.0f, 7.5f, 6.0f, 9.1f);
        path.lineTo(6.0f, 67.5f);
        path.cubicTo(6.0f, 69.2f, 7.4f, 70.5f, 9.0f, 70.5f);
        path.lineTo(90.8f, 70.5f);
        path.cubicTo(92.5f, 70.5f, 93.8f, 69.1f, 93.8f, 67.5f);
        path.lineTo(93.8f, 9.1f);
        path.cubicTo(93.8f, 7.4f, 92.4f, 6.1f, 90.8f, 6.1f);
        path.lineTo(9.0f, 6.1f);
        // Rewrites the path in place into pixel units, so the coordinates must be rebuilt on each
        // call.
        path.transform(matrix);
        canvas.drawPath(path, fillPaint);
        canvas.drawPath(path, strokePaint);
        canvas.restore();
        // The paints were reset, so the transparent stroke settings are applied again before the
        // letters.
        configurePaints(PaintType.STROKE_COLOR, PaintType.STROKE_CAP, PaintType.STROKE_JOIN, PaintType.STROKE_MITER);
        canvas.save();
        path.reset();
        // Two closed C outlines; the second repeats the first shifted 30.6 units right, e.g. 36.2
        // becomes 66.8 and 47.5 becomes 78.1.
        path.moveTo(36.2f, 22.5f);
        path.cubicTo(43.6f, 22.5f, 47.5f, 26.7f, 47.5f, 26.7f);
        path.lineTo(44.8f, 30.8f);
        path.cubicTo(44.8f, 30.8f, 41.3f, 27.6f, 36.5f, 27.6f);
        path.cubicTo(30.0f, 27.6f, 26.3f, 32.4f, 26.3f, 38.1f);
        path.cubicTo(26.3f, 43.9f, 30.2f, 49.0f, 36.6f, 49.0f);
        path.cubicTo(41.9f, 49.0f, 45.5f, 45.1f, 45.5f, 45.1f);
        path.lineTo(48.4f, 49.1f);
        path.cubicTo(48.4f, 49.1f, 44.2f, 54.0f, 36.4f, 54.0f);
        path.cubicTo(27.1f, 54.0f, 20.6f, 47.1f, 20.6f, 38.1f);
        path.cubicTo(20.5f, 29.3f, 27.2f, 22.5f, 36.2f, 22.5f);
        path.moveTo(66.8f, 22.5f);
        path.cubicTo(74.2f, 22.5f, 78.1f, 26.7f, 78.1f, 26.7f);
        path.lineTo(75.4f, 30.8f);
        path.cubicTo(75.4f, 30.8f, 71.9f, 27.6f, 67.1f, 27.6f);
        path.cubicTo(60.6f, 27.6f, 56.9f, 32.4f, 56.9f, 38.1f);
        path.cubicTo(56.9f, 43.9f, 60.8f, 49.0f, 67.2f, 49.0f);
        path.cubicTo(72.5f, 49.0f, 76.1f, 45.1f, 76.1f, 45.1f);
        path.lineTo(79.0f, 49.1f);
        path.cubicTo(79.0f, 49.1f, 74.8f, 54.0f, 67.0f, 54.0f);
        path.cubicTo(57.7f, 54.0f, 51.2f, 47.1f, 51.2f, 38.1f);
        path.cubicTo(51.1f, 29.3f, 57.8f, 22.5f, 66.8f, 22.5f);
        path.transform(matrix);
        canvas.drawPath(path, fillPaint);
        canvas.drawPath(path, strokePaint);
        canvas.restore();
        configurePaints(PaintType.STROKE_COLOR, PaintType.STROKE_CAP, PaintType.STROKE_JOIN, PaintType.STROKE_MITER);
        canvas.restore();
        // Leaves both shared paints reset, with only the current tint applied.
        configurePaints();
        canvas.restore();
    }

    // Resets both paints and applies the current tint plus the requested stroke settings.
    private static void configurePaints(PaintType... paints) {
        // Reset clears the stroke color, cap, join and miter, which is why draw asks for them
        // again before each shape.
        fillPaint.reset();
        strokePaint.reset();

        // Without a tint, the paints draw in their default black.
        if (cf != null) {
            fillPaint.setColorFilter(cf);
            strokePaint.setColorFilter(cf);
        }

        fillPaint.setAntiAlias(true);
        strokePaint.setAntiAlias(true);
        fillPaint.setStyle(Paint.Style.FILL);
        strokePaint.setStyle(Paint.Style.STROKE);

        // An empty argument list skips the loop, leaving only reset, tint, antialiasing and
        // styles.
        for (PaintType paint : paints) {
            switch (paint) {
                case STROKE_JOIN:
                    strokePaint.setStrokeJoin(Paint.Join.MITER);
                    break;
                case STROKE_MITER:
                    // The miter limit follows the latest scale, e.g. 4 * 0.5 = 2.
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
     * Returns a new untinted square Drawable sized dimension by dimension pixels.
     */
    public static Drawable getDrawable(int dimension) {
        return new SVGClosedCaptionDrawable(dimension);
    }

    /**
     * The tint is held as this Drawable's own SRC_IN filter and reaches the shared tint only while
     * it draws.
     */
    public static Drawable getTintedDrawable(int dimension, int tint) {
        return new SVGClosedCaptionDrawable(dimension, tint);
    }

    /**
     * Adapts the static drawing to the Drawable interface; each instance carries its own filter.
     */
    private static class SVGClosedCaptionDrawable extends Drawable {
        private int size = 0;
        private ColorFilter colorFilter = null;

        public SVGClosedCaptionDrawable(int dimension) {
            this.size = dimension;
            // The square bounds are taller than the 100 by 77 shape in proportion. For example,
            // 100 gives scale min(1, 1.2987) = 1 and offsetY (100 - 77) / 2 = 11.5, so the icon
            // sits centered with bands above and below.
            setBounds(0,0,dimension,dimension);
            invalidateSelf();
        }
        public SVGClosedCaptionDrawable(int dimension, int tint) {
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
            // Puts this Drawable's filter into the shared tint for this one draw and nulls it
            // afterwards, which also discards any tint set earlier through setColorTint.
            SVGClosedCaption.cf = this.colorFilter;
            // The shape is fitted to the current bounds and shifted by their top-left corner.
            SVGClosedCaption.draw(canvas, bounds.width(), bounds.height(), bounds.left, bounds.top);
            SVGClosedCaption.cf = null;
        }
        @Override
        public void setAlpha(int i) {}
        @Override
        public void setColorFilter(ColorFilter colorFilter) {
            // Replaces the constructor's tint; null leaves the icon untinted, and invalidateSelf
            // requests a redraw.
            this.colorFilter = colorFilter;
            invalidateSelf();
        }
        @Override
        public int getOpacity() {
            return PixelFormat.UNKNOWN;
        }
    }
}
