/*
 * Draws a fixed hand-drawn outline shape, defined in a 100 by 100 unit box, onto an Android
 * Canvas, scaled uniformly to fit the target size and centred in it. All drawing state is held in
 * static fields (the tint filter, the current scale, two Paints, one Path and one Matrix), so
 * every call reuses and overwrites the same objects. draw sets the scale, resets the paints
 * through configurePaints, rebuilds and transforms the path, then fills and strokes it. The nested
 * Drawable wraps this by putting its own filter in the shared static field for the length of one
 * draw call.
 */
package com.zenriza.utils.utility_craftsy_svg;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Paint.Cap;
import android.graphics.Paint.Join;
import android.graphics.Paint.Style;
import android.graphics.Path;
import android.graphics.PorterDuff.Mode;
import android.graphics.PorterDuffColorFilter;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;

public class SVGRoughCircle1
{
    /**
     * Read by configurePaints at the start of each draw; null means the paints get no color
     * filter.
     */
    protected static ColorFilter colorFilter;
    /**
     * Set by draw before any paint setup, because configurePaints property code 1 multiplies the
     * miter limit by it.
     */
    private static float scale;

    /**
     * Reused across calls; configurePaints resets them, so settings never carry over from one draw
     * to the next.
     */
    private static final Paint fillPaint = new Paint();
    private static final Paint strokePaint = new Paint();
    private static final Path path = new Path();
    private static final Matrix matrix = new Matrix();

    /**
     * SRC_IN keeps the shape's alpha and replaces its color with the tint, so the default black
     * fill is drawn in the given color.
     */
    public static void setColorTint(int color)
    {
        colorFilter = new PorterDuffColorFilter(color, Mode.SRC_IN);
    }

    /**
     * Only nulls the shared filter; the argument is not read.
     */
    public static void clearColorTint(int color)
    {
        colorFilter = null;
    }

    /**
     * Same as the offset version with the shape centred in a box whose top left corner is at the
     * canvas origin.
     */
    public static void draw(Canvas canvas, int destWidth, int destHeight)
    {
        SVGRoughCircle1.draw(canvas, destWidth, destHeight, 0, 0);
    }

    public static void draw(Canvas canvas, int destWidth, int destHeight, int xOffset, int yOffset)
    {
        // Takes the smaller of the two per-axis factors so the 100-unit box fits both dimensions;
        // for 200 by 100 the scale is 1.0.
        scale = (destWidth / 100f < destHeight / 100f) ? destWidth / 100f : destHeight / 100f;
        // Resets both paints to antialiased fill and stroke styles, with the shared filter if one
        // is set.
        configurePaints();

        canvas.save();
        // Centres the scaled box in the free space; for 200 by 100 at scale 1.0 this moves right
        // by (200 - 100) / 2 = 50 and down by 0, plus the given offsets.
        canvas.translate((destWidth - 100 * scale) / 2 + xOffset, (destHeight - 100 * scale) / 2 + yOffset); // align to center
        matrix.reset();
        matrix.setScale(scale, scale); // the no of times to fit within destination Width and Height

        canvas.save();
        {
            // The stroke color has zero alpha, so the stroke pass leaves no visible marks and only
            // the fill shows.
            strokePaint.setColor(Color.argb(0, 0, 0, 0));
            strokePaint.setStrokeCap(Paint.Cap.BUTT);
            strokePaint.setStrokeJoin(Paint.Join.MITER);
            strokePaint.setStrokeMiter(4f * scale);
            canvas.scale(1.0f, 1.0f); //no need to scale as Matrix already caters for it

            canvas.save();
            {
                // The path must be rebuilt on every call because transform below scales it in
                // place, and a second transform would scale it again.
                path.reset();
                // Points are in the 100-unit design box; the outline returns to this start point
                // at its end, and the fill treats it as closed even without close().
                path.moveTo(98.3f, 53.2f);
                path.lineTo(98.3f, 53.2f);
                path.cubicTo(98.2f, 52.2f, 98.2f, 51.2f, 98.3f, 50.2f);
                path.lineTo(98.3f, 49.4f);
                path.lineTo(98.3f, 49.0f);
                path.lineTo(98.3f, 48.8f);
                path.lineTo(98.3f, 48.8f);
                path.lineTo(98.3f, 48.4f);
                path.lineTo(98.3f, 48.4f);
                path.lineTo(98.3f, 48.3f);
                path.lineTo(98.2f, 46.4f);
                path.lineTo(98.1f, 44.5f);
                path.lineTo(98.0f, 43.5f);
                path.lineTo(98.0f, 42.6f);
                path.cubicTo(97.8f, 41.4f, 97.5f, 40.2f, 97.3f, 39.0f);
                path.cubicTo(97.0f, 37.8f, 96.6f, 36.6f, 96.2f, 35.4f);
                path.cubicTo(95.9f, 34.2f, 95.4f, 33.0f, 95.0f, 31.8f);
                path.cubicTo(94.8f, 31.2f, 94.6f, 30.6f, 94.4f, 30.0f);
                path.cubicTo(94.2f, 29.4f, 94.0f, 28.8f, 93.8f, 28.2f);
                path.cubicTo(93.3f, 27.4f, 92.9f, 26.6f, 92.4f, 25.8f);
                path.cubicTo(91.9f, 25.0f, 91.3f, 24.3f, 90.8f, 23.6f);
                path.cubicTo(90.2f, 22.9f, 89.7f, 22.2f, 89.1f, 21.5f);
                path.lineTo(87.3f, 19.5f);
                path.cubicTo(86.1f, 18.1f, 84.7f, 17.0f, 83.3f, 15.6f);
                path.cubicTo(82.6f, 14.9f, 81.8f, 14.3f, 81.1f, 13.6f);
                path.lineTo(79.9f, 12.6f);
                path.lineTo(79.3f, 12.1f);
                path.lineTo(78.7f, 11.6f);
                path.cubicTo(76.8f, 10.9f, 75.2f, 10.2f, 73.5f, 9.5f);
                path.cubicTo(72.6f, 9.1f, 71.8f, 8.7f, 71.0f, 8.2f);
                path.cubicTo(70.1f, 7.8f, 69.2f, 7.3f, 68.3f, 6.6f);
                path.lineTo(66.9f, 6.2f);
                path.cubicTo(66.4f, 6.1f, 65.8f, 6.0f, 65.2f, 5.8f);
                path.cubicTo(64.0f, 5.6f, 62.8f, 5.3f, 61.6f, 5.1f);
                path.cubicTo(60.2f, 5.0f, 59.0f, 4.8f, 58.0f, 4.6f);
                path.cubicTo(57.5f, 4.5f, 57.0f, 4.4f, 56.5f, 4.3f);
                path.cubicTo(56.1f, 4.2f, 55.7f, 4.1f, 55.3f, 3.9f);
                path.cubicTo(52.5f, 3.0f, 53.2f, 4.8f, 50.6f, 4.2f);
                path.cubicTo(50.2f, 5.2f, 48.4f, 3.3f, 47.9f, 4.9f);
                path.lineTo(47.8f, 4.8f);
                path.lineTo(47.8f, 4.8f);
                path.lineTo(47.8f, 4.8f);
                path.lineTo(47.8f, 4.8f);
                path.lineTo(47.7f, 4.8f);
                path.lineTo(47.7f, 4.8f);
                path.lineTo(47.7f, 4.8f);
                path.lineTo(47.7f, 4.8f);
                path.cubicTo(47.6f, 4.8f, 47.6f, 4.7f, 47.5f, 4.7f);
                path.lineTo(47.2f, 4.6f);
                path.cubicTo(47.0f, 4.5f, 46.8f, 4.5f, 46.6f, 4.4f);
                path.cubicTo(46.3f, 4.3f, 46.0f, 4.2f, 45.7f, 4.2f);
                path.cubicTo(45.1f, 4.2f, 44.2f, 4.3f, 42.5f, 4.5f);
                path.cubicTo(41.3f, 5.1f, 40.1f, 5.6f, 38.8f, 5.9f);
                path.cubicTo(37.5f, 6.3f, 36.3f, 6.7f, 35.0f, 7.0f);
                path.cubicTo(32.4f, 7.7f, 29.5f, 8.7f, 26.6f, 10.7f);
                path.cubicTo(22.8f, 12.6f, 19.1f, 15.0f, 15.8f, 18.1f);
                path.cubicTo(12.5f, 21.2f, 9.6f, 24.7f, 7.2f, 28.8f);
                path.cubicTo(4.8f, 32.9f, 3.2f, 37.4f, 2.3f, 42.2f);
                path.lineTo(1.9f, 44.0f);
                path.lineTo(1.8f, 45.8f);
                path.lineTo(1.7f, 47.5f);
                path.lineTo(1.7f, 47.9f);
                path.lineTo(1.7f, 48.1f);
                path.lineTo(1.7f, 48.2f);
                path.lineTo(1.7f, 48.3f);
                path.lineTo(1.7f, 48.4f);
                path.lineTo(1.7f, 49.3f);
                path.cubicTo(1.7f, 50.5f, 1.7f, 51.7f, 1.8f, 53.0f);
                path.lineTo(2.3f, 56.6f);
                path.cubicTo(3.9f, 66.3f, 9.0f, 75.4f, 16.3f, 81.7f);
                path.cubicTo(16.7f, 82.1f, 17.2f, 82.5f, 17.6f, 82.9f);
                path.lineTo(19.0f, 84.0f);
                path.cubicTo(20.0f, 84.7f, 20.9f, 85.5f, 21.9f, 86.1f);
                path.cubicTo(22.9f, 86.7f, 23.9f, 87.4f, 24.9f, 88.0f);
                path.lineTo(28.0f, 89.6f);
                path.cubicTo(29.0f, 90.2f, 30.1f, 90.5f, 31.2f, 91.0f);
                path.cubicTo(32.3f, 91.4f, 33.3f, 91.9f, 34.5f, 92.2f);
                path.lineTo(37.8f, 93.2f);
                path.cubicTo(38.9f, 93.4f, 40.1f, 93.7f, 41.2f, 93.9f);
                path.cubicTo(41.6f, 92.7f, 47.7f, 95.3f, 46.7f, 93.1f);
                path.cubicTo(49.4f, 92.9f, 44.3f, 92.4f, 45.1f, 91.5f);
                path.cubicTo(43.8f, 91.3f, 43.6f, 90.6f, 43.2f, 90.0f);
                path.cubicTo(44.6f, 90.1f, 46.1f, 90.2f, 47.6f, 90.2f);
                path.cubicTo(48.1f, 90.2f, 48.5f, 90.2f, 48.9f, 90.2f);
                path.cubicTo(48.8f, 90.5f, 48.7f, 90.8f, 48.1f, 90.8f);
                path.cubicTo(47.0f, 91.5f, 47.7f, 92.0f, 48.7f, 92.5f);
                path.cubicTo(49.7f, 93.0f, 51.0f, 93.6f, 50.7f, 94.6f);
                path.cubicTo(51.1f, 94.8f, 52.0f, 94.9f, 52.7f, 95.0f);
                path.cubicTo(53.4f, 95.1f, 53.9f, 95.2f, 53.6f, 95.9f);
                path.cubicTo(55.4f, 95.5f, 56.1f, 95.7f, 56.8f, 96.0f);
                path.cubicTo(57.1f, 96.1f, 57.4f, 96.3f, 57.9f, 96.4f);
                path.cubicTo(58.3f, 96.5f, 58.9f, 96.4f, 59.6f, 96.2f);
                path.cubicTo(65.2f, 94.7f, 71.2f, 92.2f, 74.8f, 88.8f);
                path.cubicTo(78.0f, 87.7f, 80.6f, 85.8f, 83.1f, 83.5f);
                path.cubicTo(83.8f, 83.0f, 84.4f, 82.3f, 85.0f, 81.6f);
                path.lineTo(87.0f, 79.5f);
                path.lineTo(89.0f, 77.1f);
                path.lineTo(90.1f, 75.8f);
                path.cubicTo(90.5f, 75.4f, 90.8f, 74.9f, 91.2f, 74.4f);
                path.cubicTo(91.7f, 73.6f, 92.1f, 72.9f, 92.5f, 72.1f);
                path.cubicTo(92.9f, 71.4f, 93.2f, 70.6f, 93.6f, 69.9f);
                path.cubicTo(94.2f, 68.5f, 94.9f, 67.2f, 95.4f, 65.7f);
                path.cubicTo(95.9f, 64.3f, 96.5f, 62.9f, 96.9f, 61.4f);
                path.lineTo(97.6f, 59.1f);
                path.cubicTo(97.7f, 58.7f, 97.9f, 58.3f, 98.0f, 57.8f);
                path.lineTo(98.3f, 56.4f);
                path.cubicTo(98.3f, 55.5f, 98.3f, 54.4f, 98.3f, 53.2f);
                // Scaling the path geometry rather than the canvas keeps the stroke width from
                // being scaled.
                path.transform(matrix);

                // Fill is drawn first and the stroke over it, both from the same transformed path.
                canvas.drawPath(path, fillPaint);
                canvas.drawPath(path, strokePaint);
            }
            canvas.restore();

            // Property codes 3, 2, 0 and 1 reapply the transparent color, butt cap, miter join and
            // scaled miter limit after the paints are reset.
            configurePaints(3, 2, 0, 1);
        }
        // Pops the save made before the stroke settings.
        canvas.restore();

        // Leaves the shared paints in their base state with no extra properties.
        configurePaints();

        // Pops the first save, undoing the centring translation so the caller's canvas is
        // unchanged.
        canvas.restore();
    }

    /**
     * The drawable is square, with bounds 0 to size on both axes and no tint.
     */
    public static Drawable getDrawable(int size)
    {
        return new SVGRoughCircle1Drawable(size);
    }

    /**
     * @param size  desired drawable size
     * @param color ColorInt's color which is applied
     * @return Drawable
     *
     */
    public static Drawable getTintedDrawable(int size, int color)
    {
        // The color becomes an SRC_IN filter held by the drawable, so the shared tint state is not
        // changed.
        return new SVGRoughCircle1Drawable(size, color);
    }

    /**
     * Each call starts from reset paints, then applies the shared filter if present, antialiasing
     * and the fill and stroke styles, then each integer code in order: 0 miter join, 1 miter limit
     * of 4 times the current scale, 2 butt cap, 3 transparent stroke color. Other codes are
     * ignored, and no arguments means only the base setup.
     */
    private static void configurePaints(Integer... properties)
    {
        fillPaint.reset();
        strokePaint.reset();

        if (colorFilter != null)
        {
            fillPaint.setColorFilter(colorFilter);
            strokePaint.setColorFilter(colorFilter);
        }

        fillPaint.setAntiAlias(true);
        strokePaint.setAntiAlias(true);

        fillPaint.setStyle(Style.FILL);
        strokePaint.setStyle(Style.STROKE);

        for (int cnt : properties)
            switch (cnt)
            {
                case 0:
                    strokePaint.setStrokeJoin(Join.MITER);
                    break;
                case 1:
                    strokePaint.setStrokeMiter(4f * scale);
                    break;
                case 2:
                    strokePaint.setStrokeCap(Cap.BUTT);
                    break;
                case 3:
                    strokePaint.setColor(Color.argb(0, 0, 0, 0));
                    break;
            }
    }

    /*
     * Inner class implementation. Its a Drawable which wraps the SVGRoughCircle1 code
     */
    private static class SVGRoughCircle1Drawable extends Drawable
    {
        /**
         * Returned as both intrinsic width and height, and used for the starting bounds.
         */
        private int size = 0;
        /**
         * Held per drawable and placed in the shared static field only while draw runs.
         */
        private ColorFilter colorFilter = null;

        public SVGRoughCircle1Drawable(int size)
        {
            this.size = size;
            // Sets square bounds so the drawable can draw before any layout gives it bounds.
            this.setBounds(0, 0, size, size);
            this.invalidateSelf();
        }

        public SVGRoughCircle1Drawable(int size, int color)
        {
            this(size);
            this.colorFilter = new PorterDuffColorFilter(color, Mode.SRC_IN);
        }

        @Override
        public int getIntrinsicHeight()
        {
            return this.size;
        }

        @Override
        public int getIntrinsicWidth()
        {
            return this.size;
        }

        @Override
        public void draw(Canvas canvas)
        {
            // Bounds set the target size, and their top left corner becomes the offset, so the
            // shape is centred within the bounds wherever they sit.
            Rect bounds = this.getBounds();
            // Puts this drawable's filter, or null, in place before draw configures the paints.
            SVGRoughCircle1.colorFilter = this.colorFilter;
            SVGRoughCircle1.draw(canvas, bounds.width(), bounds.height(), bounds.left, bounds.top);
            // Clears the shared filter afterwards, so a tint set earlier through setColorTint no
            // longer applies to later static draws.
            SVGRoughCircle1.colorFilter = null;
        }

        @Override
        public void setAlpha(int alpha)
        {
        }

        @Override
        public void setColorFilter(ColorFilter colorFilter)
        {
            // Takes effect on the next draw; invalidateSelf asks the host to redraw.
            this.colorFilter = colorFilter;
            this.invalidateSelf();
        }

        @Override
        public int getOpacity()
        {
            // Returns the constant 0 whatever the filter or content.
            return 0;
        }
    }
}
