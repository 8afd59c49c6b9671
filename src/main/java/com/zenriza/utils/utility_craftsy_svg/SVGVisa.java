/*
 * Renders a fixed 100 by 68 unit vector artwork onto an Android Canvas, scales it uniformly to fit
 * the requested width and height, and centres it. It can also wrap the artwork in a square
 * Drawable. The draw method builds each shape in one shared Path in artwork units, scales it with
 * a shared Matrix, then fills and strokes it with two shared Paints. Between shapes,
 * applyPaintState resets both paints and reapplies anti-aliasing, styles, the optional static tint
 * filter and a list of style indices. All callers share these static objects and the static scale
 * and colorFilter, so each draw overwrites the state the previous one left.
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

/**
 * Every member is static, and the nested Drawable calls the static draw directly.
 */
public class SVGVisa {
    /**
     * Artwork-to-pixel factor from the latest draw call; applyPaintState reads it for the
     * STROKE_MITER index, so it must be set before that index is applied.
     */
    private static float scale;

    /**
     * These paints are reused for every shape, and their settings carry over until applyPaintState
     * resets them.
     */
    private static final Paint fillPaint = new Paint();
    private static final Paint strokePaint = new Paint();

    /**
     * Scratch path for each shape: it is reset, traced in artwork units, then transformed in place
     * to pixels.
     */
    private static final Path path = new Path();
    private static final Matrix matrix = new Matrix();

    /**
     * Copied into both paints on each applyPaintState call, so a change takes effect from the next
     * draw. The nested Drawable overwrites it during its own draw and leaves it null afterwards,
     * which also drops a tint set through setColorTint.
     */
    protected static ColorFilter colorFilter;

    /**
     * Set the tint color of the path.
     *
     * @param color Tint color
     */
    public static void setColorTint(int color) {
        // SRC_IN keeps each painted pixel's alpha and replaces its colour with the tint, so the
        // artwork becomes a one-colour silhouette.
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
        // Draws with no offset, at the canvas's current origin.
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
        // The smaller of the two axis factors is used, so the whole artwork fits. Example: width
        // 200 and height 100 give scaleX 2 and scaleY about 1.47, so scale is 1.47 and the art
        // covers about 147 by 100 pixels.
        float scaleX = width / 100f;
        float scaleY = height / 68f;

        scale = scaleX > scaleY ? scaleY : scaleX;
        applyPaintState();

        canvas.save();
        // Centres the scaled art in the leftover space, then adds the offset. In the example, x
        // shifts by (200 - 147.06) / 2, about 26.5, and y by 0. A square getDrawable(100) gives
        // scale 1 and a vertical shift of 16.
        canvas.translate(((width - (scale * 100)) / 2f) + offsetX, ((height - (scale * 68)) / 2f) + offsetY);

        // The matrix carries only the scale, and the canvas carries the translation, so each path
        // is scaled before it is drawn.
        matrix.reset();
        matrix.setScale(scale, scale);

        canvas.save();
        strokePaint.setColor(Color.argb(0, 0, 0, 0));
        strokePaint.setStrokeCap(Paint.Cap.BUTT);
        strokePaint.setStrokeJoin(Paint.Join.MITER);
        strokePaint.setStrokeMiter(4f * scale);

        // Shrinks everything drawn before the matching restore near the end by 1 percent
        // vertically, about the translated origin. The centring above does not account for this
        // shrink.
        canvas.scale(1f, 0.99f);

        canvas.save();
        canvas.restore();
        // Resets both paints and reapplies the same stroke settings set just above; the fill paint
        // stays at its defaults until the next setColor.
        applyPaintState(STROKE_COLOR, STROKE_CAP, STROKE_JOIN, STROKE_MITER);

        // Card background
        canvas.save();
        fillPaint.setColor(Color.parseColor("#F3F4F4"));

        {
            path.reset();
            // Rounded rectangle covering almost the whole 100 by 68 box. The final cubicTo has
            // control points equal to its end point, so it draws a straight edge down the right
            // side back to the start.
            path.moveTo(99.9f, 59.4f);
            path.cubicTo(99.9f, 63.9f, 96.2f, 67.7f, 91.6f, 67.7f);
            path.lineTo(8.5f, 67.7f);
            path.cubicTo(4.0f, 67.7f, 0.2f, 64.0f, 0.2f, 59.4f);
            path.lineTo(0.2f, 9.3f);
            path.cubicTo(0.3f, 4.7f, 4.0f, 1.0f, 8.5f, 1.0f);
            path.lineTo(91.6f, 1.0f);
            path.cubicTo(96.1f, 1.0f, 99.9f, 4.7f, 99.9f, 9.3f);
            path.cubicTo(99.9f, 9.3f, 99.9f, 59.4f, 99.9f, 59.4f);
            // Transforms the path in place, so it now holds pixel coordinates; the reset at the
            // next shape discards them.
            path.transform(matrix);
            // The fill comes first and the stroke goes on top using the same path. While the
            // stroke colour is fully transparent, the stroke call adds no visible pixels.
            canvas.drawPath(path, fillPaint);
            canvas.drawPath(path, strokePaint);
        }

        canvas.restore();
        // Reapplied after each shape because the reset clears the stroke settings. The fill colour
        // set just after is replaced by the next section's setColor before anything is drawn.
        applyPaintState(STROKE_COLOR, STROKE_CAP, STROKE_JOIN, STROKE_MITER);
        fillPaint.setColor(Color.parseColor("#F3F4F4"));

        // Top band
        canvas.save();
        fillPaint.setColor(Color.parseColor("#5565AF"));

        {
            path.reset();
            // Open contour: filling closes it with a straight line from the last point back to the
            // first along y 18.8, so the band covers the card's top down to that line.
            path.moveTo(1.6f, 18.8f);
            path.lineTo(1.6f, 10.5f);
            path.cubicTo(1.6f, 6.0f, 5.3f, 2.2f, 9.9f, 2.2f);
            path.lineTo(89.9f, 2.2f);
            path.cubicTo(94.4f, 2.2f, 98.2f, 5.9f, 98.2f, 10.5f);
            path.lineTo(98.2f, 18.8f);
            path.transform(matrix);
            canvas.drawPath(path, fillPaint);
            canvas.drawPath(path, strokePaint);
        }

        canvas.restore();
        // Style indices apply in list order, so the last fill colour in a list wins; here the two
        // setColor calls that follow still override it before drawing.
        applyPaintState(STROKE_COLOR, STROKE_CAP, STROKE_JOIN, STROKE_MITER, FILL_COLOR_F3F4F4);
        fillPaint.setColor(Color.parseColor("#5565AF"));

        // Bottom band
        canvas.save();
        fillPaint.setColor(Color.parseColor("#E6A124"));

        {
            path.reset();
            // The fill closes this contour back across y 51.1, giving a band from there down to
            // the bottom edge.
            path.moveTo(98.1f, 51.1f);
            path.lineTo(98.1f, 59.4f);
            path.cubicTo(98.1f, 63.9f, 94.4f, 66.1f, 89.8f, 66.1f);
            path.lineTo(9.9f, 66.1f);
            path.cubicTo(5.4f, 66.1f, 1.6f, 64.0f, 1.6f, 59.4f);
            path.lineTo(1.6f, 51.1f);
            path.transform(matrix);
            canvas.drawPath(path, fillPaint);
            canvas.drawPath(path, strokePaint);
        }

        canvas.restore();
        applyPaintState(STROKE_COLOR, STROKE_CAP, STROKE_JOIN, STROKE_MITER, FILL_COLOR_F3F4F4, FILL_COLOR_5565AF);
        fillPaint.setColor(Color.parseColor("#E6A124"));

        // Lettering
        canvas.save();
        // The outer save, restored after the last glyph, groups all the lettering shapes, and each
        // inner save and restore pair wraps one glyph.
        canvas.save();
        fillPaint.setColor(Color.parseColor("#5565AF"));

        {
            path.reset();
            path.moveTo(35.7f, 24.7f);
            path.lineTo(30.1f, 36.2f);
            path.cubicTo(29.9f, 36.7f, 29.6f, 38.0f, 28.8f, 39.9f);
            path.cubicTo(28.8f, 39.6f, 28.8f, 38.8f, 28.2f, 37.8f);
            path.lineTo(28.2f, 36.2f);
            path.lineTo(27.7f, 24.7f);
            path.lineTo(24.0f, 24.7f);
            path.lineTo(25.5f, 43.6f);
            path.lineTo(29.8f, 43.6f);
            path.lineTo(39.7f, 24.7f);
            path.lineTo(35.7f, 24.7f);
            path.transform(matrix);
            canvas.drawPath(path, fillPaint);
            canvas.drawPath(path, strokePaint);
        }

        canvas.restore();
        applyPaintState(STROKE_COLOR, STROKE_CAP, STROKE_JOIN, STROKE_MITER, FILL_COLOR_F3F4F4, FILL_COLOR_5565AF, FILL_COLOR_E6A124);
        fillPaint.setColor(Color.parseColor("#5565AF"));
        canvas.save();

        {
            path.reset();
            path.moveTo(38.4f, 43.9f);
            path.lineTo(42.4f, 43.9f);
            path.lineTo(46.4f, 25.0f);
            path.lineTo(42.4f, 25.0f);
            path.lineTo(38.4f, 43.9f);
            path.transform(matrix);
            canvas.drawPath(path, fillPaint);
            canvas.drawPath(path, strokePaint);
        }

        canvas.restore();
        // No setColor follows this call, so the next glyph's fill colour comes from the last index
        // in the list, 5565AF.
        applyPaintState(STROKE_COLOR, STROKE_CAP, STROKE_JOIN, STROKE_MITER, FILL_COLOR_F3F4F4, FILL_COLOR_5565AF, FILL_COLOR_E6A124, FILL_COLOR_5565AF);

        canvas.save();

        {
            path.reset();
            path.moveTo(57.8f, 35.1f);
            path.cubicTo(57.3f, 34.0f, 56.5f, 33.5f, 55.4f, 32.7f);
            path.cubicTo(54.3f, 31.9f, 53.8f, 31.4f, 53.5f, 31.1f);
            path.cubicTo(53.3f, 30.9f, 53.0f, 30.3f, 53.0f, 29.8f);
            path.cubicTo(53.0f, 29.0f, 53.3f, 28.5f, 53.9f, 28.0f);
            path.cubicTo(54.5f, 27.8f, 55.0f, 27.5f, 55.8f, 27.5f);
            path.cubicTo(56.8f, 27.5f, 58.2f, 28.1f, 59.5f, 28.6f);
            path.lineTo(60.8f, 25.7f);
            path.cubicTo(59.4f, 24.9f, 57.6f, 24.4f, 55.7f, 24.4f);
            path.cubicTo(54.3f, 24.4f, 53.3f, 24.7f, 52.2f, 25.2f);
            path.cubicTo(51.1f, 25.7f, 50.3f, 26.5f, 49.8f, 27.3f);
            path.cubicTo(49.3f, 28.1f, 49.0f, 29.1f, 49.0f, 30.2f);
            path.cubicTo(49.0f, 31.0f, 49.3f, 32.1f, 49.8f, 32.9f);
            path.cubicTo(50.1f, 34.0f, 51.1f, 34.8f, 52.2f, 35.6f);
            path.cubicTo(53.0f, 36.1f, 53.5f, 36.6f, 53.8f, 36.9f);
            path.cubicTo(54.0f, 37.2f, 54.3f, 37.4f, 54.3f, 37.7f);
            path.cubicTo(54.6f, 38.0f, 54.6f, 38.5f, 54.6f, 38.8f);
            path.cubicTo(54.6f, 39.6f, 54.3f, 40.1f, 53.8f, 40.4f);
            path.cubicTo(53.0f, 40.6f, 52.5f, 40.9f, 51.4f, 40.9f);
            path.cubicTo(50.1f, 40.9f, 48.5f, 40.7f, 46.9f, 39.6f);
            path.lineTo(46.9f, 43.1f);
            path.cubicTo(47.9f, 43.9f, 49.5f, 44.2f, 51.4f, 44.2f);
            path.cubicTo(53.8f, 44.2f, 55.4f, 43.7f, 56.7f, 42.6f);
            path.cubicTo(58.1f, 41.5f, 58.6f, 40.2f, 58.6f, 38.3f);
            path.cubicTo(58.6f, 37.2f, 58.4f, 36.2f, 57.8f, 35.1f);
            path.transform(matrix);
            canvas.drawPath(path, fillPaint);
            canvas.drawPath(path, strokePaint);
        }

        canvas.restore();
        applyPaintState(STROKE_COLOR, STROKE_CAP, STROKE_JOIN, STROKE_MITER, FILL_COLOR_F3F4F4, FILL_COLOR_5565AF, FILL_COLOR_E6A124, FILL_COLOR_5565AF);

        canvas.save();
        {
            path.reset();
            path.moveTo(75.2f, 43.9f);
            path.lineTo(73.3f, 24.7f);
            path.lineTo(68.5f, 24.7f);
            path.lineTo(58.6f, 43.9f);
            path.lineTo(62.9f, 43.9f);
            path.lineTo(65.0f, 39.4f);
            path.lineTo(71.2f, 39.4f);
            path.lineTo(71.2f, 43.9f);
            path.lineTo(75.2f, 43.9f);
            // Starts a second contour inside the first, spanning about x 67.2 to 71.2 and y 27.7
            // to 36. How it combines with the outer contour depends on the path's fill type and
            // the two contours' directions.
            path.moveTo(67.2f, 36.0f);
            path.lineTo(69.6f, 30.9f);
            path.cubicTo(70.1f, 29.8f, 70.6f, 28.8f, 70.9f, 27.7f);
            path.lineTo(70.9f, 31.4f);
            path.lineTo(71.2f, 35.9f);
            path.cubicTo(71.2f, 35.9f, 67.2f, 35.9f, 67.2f, 36.0f);
            path.transform(matrix);
            canvas.drawPath(path, fillPaint);
            canvas.drawPath(path, strokePaint);
        }

        canvas.restore();
        applyPaintState(STROKE_COLOR, STROKE_CAP, STROKE_JOIN, STROKE_MITER, FILL_COLOR_F3F4F4, FILL_COLOR_5565AF, FILL_COLOR_E6A124, FILL_COLOR_5565AF);
        // Restores the save that groups the lettering.
        canvas.restore();
        applyPaintState(STROKE_COLOR, STROKE_CAP, STROKE_JOIN, STROKE_MITER, FILL_COLOR_F3F4F4, FILL_COLOR_5565AF, FILL_COLOR_E6A124);
        fillPaint.setColor(Color.parseColor("#5565AF"));

        // Faint highlight
        canvas.save();
        fillPaint.setColor(Color.parseColor("#FFFFFF"));
        // setAlpha must follow setColor, because setColor replaces the alpha too; 10 of 255 leaves
        // the white at about 4 percent opacity. The stroke colour was transparent black, so
        // setAlpha(10) makes it black at alpha 10, and the default zero-width hairline outline
        // becomes faintly visible.
        fillPaint.setAlpha(10);
        strokePaint.setAlpha(10);

        {
            path.reset();
            // Traces the right and bottom edges from near the top-right corner round to near the
            // bottom-left corner. It returns along a straight diagonal, because the last cubicTo's
            // control points equal its end point, so only the lower-right triangle of the card
            // gets the highlight.
            path.moveTo(97.5f, 3.4f);
            path.cubicTo(99.1f, 5.0f, 99.9f, 6.9f, 99.9f, 9.3f);
            path.lineTo(99.9f, 59.5f);
            path.cubicTo(99.9f, 61.9f, 98.8f, 63.8f, 97.5f, 65.4f);
            path.cubicTo(96.2f, 67.0f, 94.0f, 67.8f, 91.6f, 67.8f);
            path.lineTo(8.5f, 67.8f);
            path.cubicTo(6.1f, 67.8f, 4.2f, 66.7f, 2.6f, 65.4f);
            path.cubicTo(2.6f, 65.4f, 97.5f, 3.4f, 97.5f, 3.4f);
            path.transform(matrix);
            canvas.drawPath(path, fillPaint);
            canvas.drawPath(path, strokePaint);
        }

        canvas.restore();
        applyPaintState(STROKE_COLOR, STROKE_CAP, STROKE_JOIN, STROKE_MITER, FILL_COLOR_F3F4F4, FILL_COLOR_5565AF, FILL_COLOR_E6A124, FILL_COLOR_5565AF);
        fillPaint.setColor(Color.parseColor("#FFFFFF"));
        fillPaint.setAlpha(10);
        strokePaint.setAlpha(10);

        // Card border
        canvas.save();
        // setColor makes the fill opaque again, while the stroke keeps the alpha of 10 set just
        // above.
        fillPaint.setColor(Color.parseColor("#F8F8F9"));

        {
            path.reset();
            // Two rounded rectangles traced in opposite directions: the inner one from its
            // top-right corner down the right side, the outer one from its top-right corner along
            // the top. With the path's default winding fill they cancel inside, leaving only the
            // ring between them, 1.6 units wide on every side.
            path.moveTo(91.4f, 2.6f);
            path.cubicTo(95.1f, 2.6f, 98.1f, 5.5f, 98.1f, 9.3f);
            path.lineTo(98.1f, 59.4f);
            path.cubicTo(98.1f, 63.1f, 95.2f, 66.1f, 91.4f, 66.1f);
            path.lineTo(8.3f, 66.1f);
            path.cubicTo(4.6f, 66.1f, 1.6f, 63.2f, 1.6f, 59.4f);
            path.lineTo(1.6f, 9.3f);
            path.cubicTo(1.6f, 5.6f, 4.5f, 2.6f, 8.3f, 2.6f);
            path.lineTo(91.4f, 2.6f);
            path.moveTo(91.4f, 1.0f);
            path.lineTo(8.3f, 1.0f);
            path.cubicTo(3.7f, 1.0f, 0.0f, 4.7f, 0.0f, 9.3f);
            path.lineTo(0.0f, 59.4f);
            path.cubicTo(0.0f, 63.9f, 3.7f, 67.7f, 8.3f, 67.7f);
            path.lineTo(91.4f, 67.7f);
            path.cubicTo(95.9f, 67.7f, 99.7f, 64.0f, 99.7f, 59.4f);
            path.lineTo(99.7f, 9.3f);
            path.cubicTo(99.9f, 4.7f, 96.2f, 1.0f, 91.4f, 1.0f);
            path.transform(matrix);
            canvas.drawPath(path, fillPaint);
            canvas.drawPath(path, strokePaint);
        }

        canvas.restore();
        // FILL_COLOR_FFFFFF comes before NUMBER_10, so the alpha applies to the white. The
        // setColor below makes the fill opaque again, though nothing more is drawn before the next
        // reset.
        applyPaintState(STROKE_COLOR, STROKE_CAP, STROKE_JOIN, STROKE_MITER, FILL_COLOR_F3F4F4, FILL_COLOR_5565AF, FILL_COLOR_E6A124, FILL_COLOR_5565AF, FILL_COLOR_FFFFFF, NUMBER_10);
        fillPaint.setColor(Color.parseColor("#F8F8F9"));

        // Undoes the vertical 0.99 scale and ends the stroke-setup save.
        canvas.restore();
        // Leaves both paints reset with no styles, so the next draw starts from defaults plus the
        // tint.
        applyPaintState();

        // Undoes the centring translation, returning the canvas to the state it had on entry.
        canvas.restore();
    }

    /**
     * Return an instance of the Drawable with defined size.
     *
     * @param size Size (in pixels, i.e. width and height both set to the same value) of the Drawable
     */
    public static Drawable getDrawable(int size) {
        return new SVGVisaDrawable(size);
    }

    /**
     * Return an instance of the Drawable with defined size.
     *
     * @param size  Size (in pixels, i.e. width and height both set to the same value) of the Drawable
     * @param color Color to set on the Drawable image
     */
    public static Drawable getTintedDrawable(int size, int color) {
        // The colour becomes an SRC_IN filter owned by that drawable alone; the static tint from
        // setColorTint is not used, because the drawable overwrites it during draw.
        return new SVGVisaDrawable(size, color);
    }

    /**
     * A Drawable class for adding the path.
     */
    private static class SVGVisaDrawable extends Drawable {
        /**
         * Reported as both the intrinsic width and the intrinsic height.
         */
        private int size = 0;
        /**
         * Per-instance tint, copied into the static field for each draw; null draws untinted.
         */
        private ColorFilter colorFilter = null;

        public SVGVisaDrawable(int size) {
            this.size = size;
            // Starts with square bounds at the origin. If a host sets other bounds, the drawing
            // follows them, and non-square bounds keep the artwork's aspect ratio through the fit
            // in draw.
            setBounds(0, 0, size, size);
            invalidateSelf();
        }

        public SVGVisaDrawable(int size, int color) {
            // Chains to the size constructor first, so the bounds are set before the tint is
            // created.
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
            // Publishes this instance's filter to the shared field that applyPaintState reads. It
            // then draws inside the current bounds, using their left and top as the offset, and
            // sets the field to null so later direct draws are untinted.
            SVGVisa.colorFilter = this.colorFilter;
            SVGVisa.draw(canvas, bounds.width(), bounds.height(), bounds.left, bounds.top);
            SVGVisa.colorFilter = null;
        }

        @Override
        public void setAlpha(int alpha) {
        }

        @Override
        public void setColorFilter(ColorFilter colorFilter) {
            // Replaces the tint given at construction, and null removes it; invalidateSelf
            // requests a redraw so the change appears.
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
    private static final int STROKE_MITER = 0;
    /**
     * Only distinctness matters for these codes; applyPaintState ignores any value its switch does
     * not match.
     */
    private static final int FILL_COLOR_E6A124 = 1;
    private static final int NUMBER_10 = 2;
    private static final int FILL_COLOR_5565AF = 3;
    private static final int STROKE_JOIN = 4;
    private static final int FILL_COLOR_F3F4F4 = 5;
    private static final int FILL_COLOR_FFFFFF = 6;
    private static final int STROKE_CAP = 7;
    private static final int STROKE_COLOR = 8;

    /**
     * Reset and initialize paint state.
     *
     * @param styles Styles to apply after the reset
     */
    private static void applyPaintState(Integer... styles) {
        // The reset wipes colour, alpha, stroke settings and filter, so each caller must pass
        // every style it still needs.
        fillPaint.reset();
        strokePaint.reset();

        // The filter is reapplied on every call because the reset removed it; without this, the
        // tint would be lost after the first shape.
        if (colorFilter != null) {
            fillPaint.setColorFilter(colorFilter);
            strokePaint.setColorFilter(colorFilter);
        }

        fillPaint.setAntiAlias(true);
        strokePaint.setAntiAlias(true);

        fillPaint.setStyle(Paint.Style.FILL);
        strokePaint.setStyle(Paint.Style.STROKE);

        // Each Integer is unboxed here, so a null element throws a NullPointerException. A later
        // index overrides an earlier one that sets the same property.
        for (int style : styles) {
            switch (style) {
                case STROKE_COLOR:
                    strokePaint.setColor(Color.argb(0, 0, 0, 0));
                    break;
                case STROKE_CAP:
                    strokePaint.setStrokeCap(Paint.Cap.BUTT);
                    break;
                case STROKE_JOIN:
                    strokePaint.setStrokeJoin(Paint.Join.MITER);
                    break;
                case STROKE_MITER:
                    // Uses the current draw's scale, so the miter limit grows with the drawing: 4
                    // at scale 1, 8 at scale 2.
                    strokePaint.setStrokeMiter(4f * scale);
                    break;
                case FILL_COLOR_F3F4F4:
                    fillPaint.setColor(Color.parseColor("#F3F4F4"));
                    break;
                case FILL_COLOR_5565AF:
                    fillPaint.setColor(Color.parseColor("#5565AF"));
                    break;
                case FILL_COLOR_E6A124:
                    fillPaint.setColor(Color.parseColor("#E6A124"));
                    break;
                case FILL_COLOR_FFFFFF:
                    fillPaint.setColor(Color.parseColor("#FFFFFF"));
                    break;
                case NUMBER_10:
                    // Applies to whatever colour is already set, so this index must come after any
                    // fill colour index in the list; a colour index placed after it would restore
                    // full opacity.
                    fillPaint.setAlpha(10);
                    strokePaint.setAlpha(10);
                    break;
            }
        }
    }
}
