/*
 * Draws an irregular closed outline, defined in a 100 by 100 coordinate space, onto a Canvas so
 * that it fits and is centred in a requested box, and also offers the shape as a Drawable. The
 * static draw method picks one uniform scale and translates the canvas to centre the scaled
 * square. It then rebuilds the shared path, scales it with the shared matrix and paints it with
 * the shared fill and stroke paints. A tint travels through the static colorFilter field, which
 * applyPaintOptions copies onto both paints after resetting them; the drawable sets that field
 * just before calling draw and sets it to null afterwards.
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

public class SVGRoughCircle3{
    /**
     * Uniform factor from the latest draw call; it is assigned before the paints are configured
     * because the miter-limit option in applyPaintOptions reads it.
     */
    private static float scale;

    /**
     * Class-wide tint; null means the paints keep their default colors. Only applyPaintOptions
     * reads it, so a change takes effect on the next draw.
     */
    protected static ColorFilter colorFilter;

    /**
     * Every draw reuses these scratch objects and resets them before use, so draws must not
     * overlap, for example from two threads.
     */
    private static final Paint fillPaint = new Paint();
    private static final Paint strokePaint = new Paint();
    private static final Path path = new Path();
    private static final Matrix matrix = new Matrix();

    /**
     * SRC_IN keeps the shape's coverage but replaces its color with c, so the whole outline
     * renders in that single color.
     */
    public static void setColorTint(int c) {
        colorFilter = new PorterDuffColorFilter(c, PorterDuff.Mode.SRC_IN);
    }
    /**
     * Removes the class-wide tint for later draws.
     */
    public static void clearColorTint(int c) {
        colorFilter = null;
    }

    /**
     * Draws with the box at the canvas origin.
     */
    public static void draw(Canvas canvas, int width, int height) {
        draw(canvas, width, height, 0, 0);
    }

    /**
     * Fits the 100 by 100 artwork into width by height at left, top without distorting it.
     * Example: width 200 and height 100 give axis scales 2 and 1, the smaller value 1 wins, and
     * the square is shifted right by (200 - 100) / 2 = 50 plus left, with no vertical shift beyond
     * top.
     */
    public static void draw(Canvas canvas, int width, int height, int left, int top) {
        float widthScale = width / 100f;
        float heightScale = height / 100f;

        scale = (widthScale < heightScale) ? widthScale : heightScale;

        // Starts from freshly reset paints carrying the current tint, so no settings leak in from
        // an earlier call.
        applyPaintOptions();
        canvas.save();
        // Splits the leftover space on the looser axis evenly on both sides; on the tighter axis
        // the leftover space is zero.
        canvas.translate( ((width - (scale * 100f)) / 2) + left, ((height - (scale * 100f)) / 2) + top);
        matrix.reset();
        // The path is scaled by this matrix rather than by the canvas, so stroke widths are not
        // multiplied by scale.
        matrix.setScale(scale, scale);

        canvas.save();

        // The stroke color has alpha 0, so the stroke pass adds no visible color; an SRC_IN tint
        // keeps that zero alpha as well.
        strokePaint.setColor(Color.argb(0, 0, 0, 0));
        strokePaint.setStrokeCap(Paint.Cap.BUTT);
        strokePaint.setStrokeJoin(Paint.Join.MITER);
        strokePaint.setStrokeMiter(4 * scale);

        canvas.scale(1f,1f);

        canvas.save();
        // The reset is required because transform below rewrites the path's points in place;
        // without it, earlier outlines would remain and be scaled again.
        path.reset();
        // Outline in a 100x100 viewport, scaled by the matrix below
        path.moveTo(97.6f, 38.3f);
        // The contour starts and ends at (97.6, 38.3) without close(); filling still treats it as
        // closed.
        path.lineTo(97.6f, 38.3f);
        path.lineTo(96.9f, 36.3f);
        path.cubicTo(96.7f,35.6f, 96.3f,35.0f, 96.1f,34.3f);
        path.cubicTo(95.5f,33.0f, 95.0f,31.6f, 94.2f,30.4f);
        path.cubicTo(92.9f,27.9f, 91.2f,25.8f, 89.5f,24.1f);
        path.cubicTo(88.8f,22.7f, 88.0f,21.3f, 87.0f,20.1f);
        path.cubicTo(86.0f,18.9f, 85.0f,17.7f, 83.7f,16.7f);
        path.lineTo(81.8f, 15.1f);
        path.lineTo(80.8f, 14.3f);
        path.lineTo(79.7f, 13.5f);
        path.lineTo(77.3f, 11.8f);
        path.cubicTo(76.5f,11.2f, 75.6f,10.7f, 74.6f,10.0f);
        path.cubicTo(73.1f,9.2f, 71.6f,8.7f, 70.3f,8.1f);
        path.cubicTo(69.0f,7.5f, 67.6f,7.1f, 66.3f,6.7f);
        path.lineTo(64.3f, 6.0f);
        path.cubicTo(63.6f,5.8f, 62.9f,5.6f, 62.2f,5.5f);
        path.lineTo(60.0f, 4.9f);
        path.cubicTo(59.2f,4.7f, 58.3f,4.5f, 57.5f,4.3f);
        path.cubicTo(56.5f,4.5f, 55.5f,4.6f, 54.4f,4.6f);
        path.cubicTo(53.5f,4.7f, 52.6f,4.7f, 51.6f,4.7f);
        path.cubicTo(51.4f,4.7f, 51.1f,4.7f, 50.9f,4.7f);
        path.lineTo(50.5f, 4.7f);
        path.lineTo(50.3f, 4.7f);
        path.lineTo(49.9f, 4.7f);
        path.lineTo(49.8f, 4.7f);
        path.lineTo(48.1f, 4.7f);
        path.cubicTo(46.9f,4.7f, 45.7f,4.7f, 44.6f,4.9f);
        path.cubicTo(40.1f,5.5f, 35.6f,7.2f, 31.1f,8.1f);
        path.cubicTo(27.9f,9.7f, 25.2f,11.5f, 22.5f,13.6f);
        path.cubicTo(21.8f,14.1f, 21.2f,14.7f, 20.5f,15.2f);
        path.cubicTo(19.8f,15.7f, 19.2f,16.4f, 18.5f,17.0f);
        path.cubicTo(17.8f,17.6f, 17.1f,18.2f, 16.4f,18.9f);
        path.cubicTo(15.7f,19.6f, 15.0f,20.3f, 14.2f,21.0f);
        path.cubicTo(13.7f,21.8f, 13.4f,22.7f, 13.0f,23.5f);
        path.cubicTo(12.6f,24.3f, 12.2f,25.0f, 11.8f,25.8f);
        path.cubicTo(11.4f,26.6f, 11.0f,27.3f, 10.5f,28.1f);
        path.cubicTo(10.2f,28.5f, 10.0f,28.9f, 9.7f,29.3f);
        path.cubicTo(9.4f,29.7f, 9.1f,30.1f, 8.8f,30.6f);
        path.cubicTo(8.5f,31.4f, 8.1f,32.4f, 7.8f,33.5f);
        path.cubicTo(7.5f,34.6f, 7.3f,35.8f, 7.0f,37.0f);
        path.cubicTo(6.8f,38.2f, 6.6f,39.3f, 6.3f,40.3f);
        path.cubicTo(6.2f,40.8f, 6.0f,41.2f, 5.9f,41.7f);
        path.cubicTo(5.8f,42.1f, 5.7f,42.5f, 5.5f,42.9f);
        path.cubicTo(5.0f,44.3f, 5.3f,44.8f, 5.5f,45.2f);
        path.cubicTo(5.6f,45.4f, 5.7f,45.7f, 5.8f,46.0f);
        path.cubicTo(5.9f,46.3f, 5.9f,46.7f, 5.7f,47.3f);
        path.cubicTo(6.7f,47.7f, 4.8f,49.4f, 6.4f,49.8f);
        path.lineTo(6.3f, 49.9f);
        path.lineTo(6.3f, 49.9f);
        path.lineTo(6.3f, 49.9f);
        path.cubicTo(6.3f,49.8f, 6.3f,50.0f, 6.3f,50.0f);
        path.lineTo(6.3f, 50.0f);
        path.lineTo(6.3f, 50.0f);
        path.lineTo(6.3f, 50.0f);
        path.lineTo(6.2f, 50.2f);
        path.lineTo(6.1f, 50.5f);
        path.cubicTo(6.0f,50.7f, 6.0f,50.8f, 5.9f,51.0f);
        path.cubicTo(5.8f,51.3f, 5.7f,51.6f, 5.7f,51.9f);
        path.cubicTo(5.7f,52.2f, 5.7f,52.6f, 5.8f,53.0f);
        path.cubicTo(5.8f,53.6f, 5.8f,54.2f, 6.0f,55.0f);
        path.cubicTo(6.7f,56.2f, 7.1f,57.3f, 7.5f,58.5f);
        path.cubicTo(8.0f,59.6f, 8.3f,60.8f, 8.7f,62.1f);
        path.cubicTo(9.2f,63.3f, 9.6f,64.6f, 10.2f,65.9f);
        path.cubicTo(10.5f,66.5f, 10.9f,67.2f, 11.4f,67.8f);
        path.cubicTo(11.8f,68.4f, 12.2f,69.2f, 12.8f,69.8f);
        path.cubicTo(16.9f,76.7f, 23.4f,82.8f, 31.4f,86.5f);
        path.cubicTo(33.4f,87.5f, 35.5f,88.2f, 37.6f,88.9f);
        path.lineTo(40.8f, 89.8f);
        path.cubicTo(41.9f,90.1f, 43.0f,90.2f, 44.2f,90.4f);
        path.cubicTo(48.6f,91.0f, 53.2f,91.2f, 57.8f,90.5f);
        path.cubicTo(62.3f,89.8f, 66.8f,88.6f, 71.0f,86.7f);
        path.cubicTo(75.1f,84.7f, 79.0f,82.2f, 82.4f,79.1f);
        path.cubicTo(85.8f,76.1f, 88.6f,72.5f, 90.8f,68.6f);
        path.cubicTo(91.4f,67.6f, 91.9f,66.7f, 92.3f,65.6f);
        path.cubicTo(92.7f,64.6f, 93.2f,63.6f, 93.6f,62.6f);
        path.lineTo(94.6f, 59.5f);
        path.cubicTo(94.8f,59.0f, 94.9f,58.4f, 95.0f,57.9f);
        path.lineTo(95.4f, 56.2f);
        path.cubicTo(95.0f,56.1f, 95.0f,55.7f, 95.1f,55.1f);
        path.lineTo(95.5f, 53.1f);
        path.cubicTo(95.7f,51.8f, 95.8f,50.5f, 94.7f,51.0f);
        path.cubicTo(94.5f,48.4f, 94.0f,53.3f, 93.1f,52.5f);
        path.cubicTo(92.9f,53.7f, 92.2f,53.9f, 91.6f,54.3f);
        path.cubicTo(91.7f,52.9f, 91.8f,51.6f, 91.8f,50.2f);
        path.cubicTo(91.8f,49.8f, 91.8f,49.4f, 91.8f,48.9f);
        path.cubicTo(92.1f,49.0f, 92.4f,49.1f, 92.4f,49.6f);
        path.cubicTo(93.1f,50.6f, 93.6f,49.9f, 94.1f,49.0f);
        path.cubicTo(94.6f,48.0f, 95.2f,46.8f, 96.2f,47.1f);
        path.cubicTo(96.4f,46.7f, 96.5f,45.8f, 96.6f,45.2f);
        path.cubicTo(96.7f,44.5f, 96.8f,44.0f, 97.5f,44.3f);
        path.cubicTo(96.6f,40.7f, 98.5f,41.3f, 97.6f,38.3f);

        // Converts viewport units to pixels: with scale 2, the start point (97.6, 38.3) becomes
        // (195.2, 76.6), before the canvas translation is applied.
        path.transform(matrix);
        // The fill is drawn first and the stroke second, so the stroke lies over the edge of the
        // fill.
        canvas.drawPath(path, fillPaint);
        canvas.drawPath(path, strokePaint);
        canvas.restore();

        applyPaintOptions(3,2,0,1);

        canvas.restore();

        applyPaintOptions();
        // The three restores match the three saves, which removes the centring translation and
        // returns the caller's canvas to its state on entry; the paints end up reset with the
        // current tint.
        canvas.restore();
    }

    /**
     * Untinted drawable whose intrinsic size and initial bounds are size by size.
     */
    public static Drawable getDrawable(int size) {
        return new SVGRoughCircle3Drawable(size);
    }

    /**
     * Drawable that paints the whole shape in color through an SRC_IN filter.
     */
    public static Drawable getTintedDrawable(int size, int color) {
        return new SVGRoughCircle3Drawable(size, color);
    }

    /**
     * Rebuilds both paints from their defaults. Because reset also clears the color filter, the
     * tint is copied back on every call. Each option code then adds one stroke setting, in the
     * order given: 0 sets a miter join, 1 sets a miter limit of 4 * scale, 2 sets a butt cap and 3
     * sets a transparent color. Other codes are ignored, and passing no codes leaves only the base
     * setup.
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

        // Each element is unboxed from Integer, so a null entry would throw NullPointerException.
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
     * Keeps a tint per instance and lends it to the class-wide field only for the length of one
     * draw.
     */
    private static class SVGRoughCircle3Drawable extends Drawable {
        private int size = 0;
        private ColorFilter colorFilter = null;

        public SVGRoughCircle3Drawable(int size) {
            this.size = size;
            // Bounds start as size by size at the origin; a host may change them, and draw always
            // uses whatever bounds are current.
            setBounds(0, 0, size, size);
            invalidateSelf();
        }

        public SVGRoughCircle3Drawable(int size, int color) {
            this(size);
            // The filter is set after this(size), so the untinted setup stays in place and only
            // the tint is added.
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
            // Swaps in this instance's filter, which may be null, draws into the current bounds,
            // then sets the shared field to null. As a result, any tint installed through
            // setColorTint is also gone after the drawable draws.
            SVGRoughCircle3.colorFilter = colorFilter;
            SVGRoughCircle3.draw(canvas, bounds.width(), bounds.height(), bounds.left, bounds.top);
            SVGRoughCircle3.colorFilter = null;
        }

        @Override
        public void setColorFilter(ColorFilter cf) {
            // Stores the filter for the next draw and asks the host to redraw; null removes the
            // tint.
            this.colorFilter = cf;
            invalidateSelf();
        }
    }
}
