/*
 * Draws a fixed vector logo, defined in a 100 by 100 coordinate box, onto a Canvas, either
 * directly through the static draw methods or through a Drawable returned by getDrawable or
 * getTintedDrawable. All drawing state is held in static fields and is reset and overwritten by
 * each draw call: the fill and stroke paints, the single reusable path, the scaling matrix, the
 * current scale and the optional colour filter. A tint reaches the paints only through the static
 * colorFilter field. Callers set that field with setColorTint before calling draw, or a Drawable
 * installs its own filter for the length of its draw call. Each shape is traced into the path,
 * scaled by the matrix, then drawn with a fill paint and a stroke paint whose colour has zero
 * alpha.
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
 * Renders the spot logo vector graphic onto a canvas or as a Drawable.
 */
public class SVGLogoSpot {

    /**
     * Used to supply a drawable to, e.g., setImageDrawable().
     * A size is required, and optionally a color filter to be used when the drawable is rendered.
     *
     * An example of usage:
     *	ImageView iv;
     *	iv = findViewById(R.id.imageview);
     *	iv.setImageDrawable(SVGLogoSpot.getDrawable(400));
     *
     * @param size the image is rendered to fill the given size square; aspect ratio is preserved
     * @return a Drawable to be used as required
     */
    public static Drawable getDrawable(int size) {
        // The drawable has no colour filter, so it draws with the fill paint's default black
        // colour unless setColorFilter is later called on it.
        return new SVGLogoSpotDrawable(size);
    }

    /**
     * Used to supply a drawable to, e.g., setImageDrawable().
     * A size is required, and optionally a color to be used when the drawable is rendered.
     *
     * An example of usage:
     *	ImageView iv;
     *	iv = findViewById(R.id.imageview);
     *	iv.setImageDrawable(SVGLogoSpot.getTintedDrawable(400, Color.GRAY));
     *
     * @param size the image is rendered to fill the given size square; aspect ratio is preserved
     * @param tintColor the color to be used to draw the logo
     *
     * @return a Drawable to be used as required
     */
    public static Drawable getTintedDrawable(int size, int tintColor) {
        // SRC_IN keeps the logo's coverage and alpha but replaces its colour with tintColor, so
        // the whole logo comes out in that one colour.
        return new SVGLogoSpotDrawable(size, tintColor);
    }

    /**
     * Only applyPaintFlags reads this field. It stays in effect for every later draw until
     * clearColorTint runs or a Drawable's draw call finishes, which sets it back to null.
     */
    protected static ColorFilter colorFilter; // used to apply the color filter to the drawable to support color tinting of the vector graphics

    /**
     * Reset on each applyPaintFlags call, after which it has the Paint default colour; this is the
     * paint that makes the logo visible.
     */
    private static final Paint fillPaint = new Paint();
    /**
     * Given a colour with zero alpha before each shape, so its stroke pass adds nothing visible.
     */
    private static final Paint strokePaint = new Paint();
    /**
     * One path is shared by every shape and every call, so it is reset before each new shape is
     * traced.
     */
    private static final Path path = new Path();
    /**
     * Holds only the uniform scale and is applied to the path's points, so position comes
     * separately from canvas.translate.
     */
    private static final Matrix matrix = new Matrix();

    /**
     * Set by draw before applyPaintFlags reads it to size the stroke miter, so the miter always
     * follows the most recent draw call.
     */
    private static float scale;

    /**
     * Adapts the static renderer to the Drawable API. It keeps its own colour filter and hands it
     * to the shared static field only while it draws.
     */
    private static class SVGLogoSpotDrawable extends Drawable {

        public SVGLogoSpotDrawable(int size) {
            super();
            this.size = size;
            // Bounds start as a size by size square at the origin. A host may replace them, and
            // draw then follows the new bounds while the intrinsic size stays size.
            setBounds(0, 0, size, size);
            invalidateSelf();
        }

        public SVGLogoSpotDrawable(int size, int tintColor) {
            this(size);
            // this.colorFilter here is the drawable's own field, which hides the outer static
            // field of the same name; the static one is only set in draw.
            this.colorFilter = new PorterDuffColorFilter(tintColor, PorterDuff.Mode.SRC_IN);
        }

        @Override
        public int getOpacity() {
            // UNKNOWN makes no promise that the drawable is opaque or transparent.
            return PixelFormat.UNKNOWN;
        }

        @Override
        public int getIntrinsicHeight() {
            return size;
        }

        @Override
        public int getIntrinsicWidth() {
            return size;
        }

        /**
         * Alpha requests are dropped, so the logo's opacity cannot be changed through this method.
         */
        @Override
        public void setAlpha(int alpha) {
            // do nothing
        }

        @Override
        public void setColorFilter(ColorFilter filter) {
            // Replaces any tint given to getTintedDrawable; passing null makes later draws use the
            // untinted paints.
            this.colorFilter = filter;
            invalidateSelf();
        }

        @Override
        public void draw(Canvas canvas) {
            Rect bounds = getBounds();
            // The filter is copied into the static field just before drawing because
            // applyPaintFlags reads only that field. Clearing it afterwards keeps this drawable's
            // tint out of other draws, and it also removes any tint set earlier with setColorTint.
            SVGLogoSpot.colorFilter = this.colorFilter;
            SVGLogoSpot.draw(canvas, bounds.width(), bounds.height(), bounds.left, bounds.top);
            SVGLogoSpot.colorFilter = null;
        }

        /**
         * Field initializers run before the constructor bodies, so the values assigned in the
         * constructors are the ones kept.
         */
        private int size = 0;
        private ColorFilter colorFilter = null;
    }

    /**
     * set the color used for rendering when no drawable is used;
     * call before calling draw()
     *
     * @param tintColor the color to be used on calls to draw()
     */
    public static void setColorTint(int tintColor) {
        // Applies to every later static draw call until clearColorTint runs, or until any Drawable
        // from this class draws, since that resets the field to null.
        SVGLogoSpot.colorFilter = new PorterDuffColorFilter(tintColor, PorterDuff.Mode.SRC_IN);

    }

    /**
     * clear the color used for rendering when no drawable is used;
     * call before calling draw()
     *
     * @param tintColor ignored
     */
    public static void clearColorTint(int tintColor) {
        // The argument is not read; the call only removes the filter.
        SVGLogoSpot.colorFilter = null;
    }

    /**
     * render the resource to the given canvas with width and height;
     * a setColorTint call may have been made before calling this
     *
     * @param canvas the canvas to draw on
     * @param width the width of the requested rendering
     * @param height the height of the requested rendering
     */
    public static void draw(Canvas canvas, int width, int height) {
        // Draws with the origin at the canvas's current origin, centred within width by height.
        draw(canvas, width, height, 0, 0);
    }

    /**
     * render the resource to the given canvas with width and height;
     * a setColorTint call may have been made before calling this
     *
     * @param canvas the canvas to draw on
     * @param width the width of the requested rendering
     * @param height the height of the requested rendering
     * @param x the x origin on the canvas
     * @param y the y origin on the canvas
     */
    public static void draw(Canvas canvas, int width, int height, int x, int y) {

        // The logo's coordinates span 0 to 100 on each axis, so dividing by 100 gives pixels per
        // logo unit along each axis.
        float scaleX = width / 100f;

        float scaleY = height / 100f;

        // The smaller factor keeps the aspect ratio and fits the whole logo. For example, width
        // 400 and height 200 give scaleX 4 and scaleY 2, so scale is 2 and the logo is 200 pixels
        // square. A zero width or height gives scale 0 and a collapsed, invisible logo.
        scale = (scaleX < scaleY) ? scaleX : scaleY;

        // Resets both paints with the current tint before any shape is traced.
        applyPaintFlags();
        canvas.save();
        // Centres the scaled logo in the requested area, then shifts it by x and y. Continuing the
        // example, (400 - 200) / 2 gives 100 pixels of horizontal offset and (200 - 200) / 2 gives
        // 0 vertical.
        canvas.translate((width - 100f * scale) / 2f + x, (height - 100f * scale) / 2f + y);

        // Resetting first means the matrix holds a pure scale, with no transform left over from an
        // earlier call.
        matrix.reset();
        matrix.setScale(scale, scale);

        // This save is matched by the restore after the last shape, and the save above by the
        // final restore, so the canvas is left in the state it arrived in.
        canvas.save();

        // The first shape gets its stroke settings directly; the later shapes get the same
        // settings through applyPaintFlags arguments. The colour has zero alpha, so the stroke
        // pass is invisible.
        strokePaint.setColor(Color.argb(0, 0, 0, 0));
        strokePaint.setStrokeCap(Paint.Cap.BUTT);
        strokePaint.setStrokeJoin(Paint.Join.MITER);
        strokePaint.setStrokeMiter(4f * scale);

        canvas.scale(1.0f, 1.0f);
        canvas.save();
        // Each shape follows the same steps: reset the shared path, trace it in logo units, scale
        // it with the matrix, then fill and stroke it between its own save and restore.
        path.reset();
        path.moveTo(53.5f, 44.2f);
        path.cubicTo(53.7f, 43.7f, 53.9f, 43.2f, 54.2f, 42.3f);
        path.cubicTo(54.4f, 41.7f, 54.5f, 41.0f, 54.5f, 40.4f);
        path.cubicTo(54.5f, 39.8f, 54.4f, 39.4f, 54.3f, 39.0f);
        path.cubicTo(54.2f, 38.8f, 53.9f, 38.3f, 53.4f, 38.3f);
        path.cubicTo(52.9f, 38.3f, 52.7f, 38.8f, 52.6f, 39.6f);
        path.cubicTo(52.6f, 40.0f, 52.5f, 44.4f, 52.5f, 45.4f);
        path.cubicTo(52.5f, 45.7f, 52.5f, 45.8f, 52.6f, 45.8f);
        path.cubicTo(52.7f, 45.8f, 53.2f, 44.9f, 53.5f, 44.2f);
        // Transforming the path maps logo units to pixels; the centring offset comes from the
        // canvas translation done earlier.
        path.transform(matrix);
        canvas.drawPath(path, fillPaint);
        canvas.drawPath(path, strokePaint);
        canvas.restore();

        // Before each later shape the paints are reset and the four stroke settings are reapplied.
        // Order among the arguments does not matter, since each constant sets a separate property.
        applyPaintFlags(strokeColorTransparent, strokeCapButt, strokeJoinMiter, strokeMiter);
        canvas.save();
        path.reset();
        path.moveTo(43.0f, 47.1f);
        path.cubicTo(42.7f, 46.9f, 42.4f, 46.8f, 42.0f, 46.8f);
        path.cubicTo(41.1f, 46.8f, 40.7f, 47.6f, 40.7f, 47.6f);
        path.cubicTo(40.7f, 47.6f, 40.1f, 48.5f, 40.1f, 50.8f);
        path.cubicTo(40.1f, 51.4f, 40.2f, 51.8f, 40.3f, 52.3f);
        path.cubicTo(40.4f, 52.8f, 40.6f, 53.1f, 40.8f, 53.4f);
        path.cubicTo(41.0f, 53.7f, 41.4f, 54.0f, 41.7f, 54.1f);
        path.lineTo(42.0f, 54.1f);
        path.cubicTo(42.2f, 54.1f, 42.4f, 54.0f, 42.7f, 53.9f);
        path.cubicTo(43.0f, 53.7f, 43.4f, 53.4f, 43.5f, 52.7f);
        path.cubicTo(43.5f, 52.7f, 43.6f, 50.2f, 43.6f, 48.9f);
        path.lineTo(43.6f, 47.7f);
        path.cubicTo(43.5f, 47.5f, 43.3f, 47.2f, 43.0f, 47.1f);
        path.transform(matrix);
        canvas.drawPath(path, fillPaint);
        canvas.drawPath(path, strokePaint);
        canvas.restore();

        applyPaintFlags(strokeColorTransparent, strokeCapButt, strokeJoinMiter, strokeMiter);
        canvas.save();
        path.reset();
        // The first four curves trace a circle of radius 50 centred at 50,50, spanning the whole
        // logo box.
        path.moveTo(50.0f, 0.0f);
        path.cubicTo(22.3f, 0.0f, 0f, 22.3f, 0f, 50.0f);
        path.cubicTo(0f, 77.7f, 22.3f, 100.0f, 50.0f, 100.0f);
        path.cubicTo(77.7f, 100.0f, 100.0f, 77.7f, 100.0f, 50.0f);
        path.cubicTo(100.0f, 22.3f, 77.7f, 0f, 50.0f, 0f);
        // A second contour starts here inside the same path. Its overlap with the circle is
        // resolved by the path's fill type, which this code never changes from the default.
        path.moveTo(87.5f, 56.4f);
        path.lineTo(87.5f, 56.4f);
        path.lineTo(87.4f, 58.1f);
        path.cubicTo(87.4f, 59.1f, 87.3f, 60.2f, 87.3f, 61.0f);
        path.cubicTo(87.2f, 62.5f, 87.0f, 64.7f, 84.9f, 65.7f);
        path.cubicTo(82.9f, 66.7f, 80.0f, 66.1f, 79.3f, 63.6f);
        path.cubicTo(78.8f, 61.8f, 79.7f, 60.0f, 80.6f, 58.7f);
        path.cubicTo(81.2f, 57.9f, 81.9f, 57.3f, 83.0f, 56.6f);
        path.cubicTo(83.1f, 56.5f, 83.2f, 56.5f, 83.1f, 56.4f);
        path.cubicTo(83.1f, 56.3f, 83.0f, 56.3f, 82.9f, 56.4f);
        path.lineTo(82.5f, 56.6f);
        path.cubicTo(82.0f, 56.9f, 81.0f, 57.1f, 80.0f, 56.8f);
        path.cubicTo(79.2f, 56.6f, 78.8f, 56.2f, 78.5f, 56.0f);
        path.cubicTo(78.3f, 55.8f, 77.9f, 55.4f, 77.8f, 54.9f);
        path.cubicTo(77.8f, 54.8f, 77.8f, 54.8f, 77.7f, 54.7f);
        path.cubicTo(77.6f, 54.7f, 77.6f, 54.8f, 77.6f, 54.8f);
        path.cubicTo(77.2f, 55.3f, 76.5f, 55.9f, 75.8f, 56.2f);
        path.cubicTo(74.9f, 56.6f, 74.0f, 56.9f, 72.5f, 56.9f);
        path.cubicTo(71.4f, 56.9f, 70.0f, 56.6f, 69.5f, 56.3f);
        path.cubicTo(68.8f, 56.0f, 68.5f, 55.7f, 68.1f, 55.3f);
        path.cubicTo(67.8f, 55.0f, 67.6f, 54.7f, 67.5f, 54.4f);
        path.cubicTo(67.4f, 54.2f, 67.3f, 53.8f, 67.3f, 53.5f);
        path.cubicTo(67.3f, 53.2f, 67.3f, 52.9f, 67.5f, 52.6f);
        path.cubicTo(67.6f, 52.4f, 67.7f, 52.2f, 67.9f, 52.0f);
        path.cubicTo(68.1f, 51.8f, 68.3f, 51.7f, 68.6f, 51.6f);
        path.cubicTo(68.9f, 51.5f, 69.2f, 51.5f, 69.5f, 51.7f);
        path.cubicTo(69.8f, 51.8f, 70.0f, 52.0f, 70.1f, 52.3f);
        path.cubicTo(70.3f, 52.6f, 70.3f, 52.8f, 70.3f, 53.1f);
        path.cubicTo(70.3f, 53.4f, 70.2f, 53.7f, 70.1f, 53.9f);
        path.cubicTo(70.0f, 54.0f, 70.0f, 54.0f, 70.1f, 54.2f);
        path.cubicTo(70.1f, 54.3f, 70.3f, 54.5f, 70.9f, 54.7f);
        path.cubicTo(71.3f, 54.8f, 71.9f, 54.8f, 72.1f, 54.6f);
        path.cubicTo(72.4f, 54.4f, 72.5f, 54.2f, 72.6f, 53.9f);
        path.cubicTo(72.7f, 53.4f, 72.5f, 52.8f, 72.2f, 52.2f);
        path.cubicTo(71.1f, 50.0f, 69.6f, 47.5f, 69.6f, 47.4f);
        path.cubicTo(69.6f, 47.3f, 69.5f, 47.3f, 69.4f, 47.3f);
        path.cubicTo(69.3f, 47.3f, 69.3f, 47.4f, 69.2f, 47.4f);
        path.cubicTo(69.2f, 47.4f, 66.5f, 52.8f, 65.6f, 54.5f);
        path.cubicTo(65.1f, 55.5f, 64.1f, 57.2f, 61.9f, 56.9f);
        path.cubicTo(60.6f, 56.8f, 60.0f, 56.1f, 59.6f, 55.4f);
        path.cubicTo(59.3f, 54.9f, 59.1f, 53.9f, 59.1f, 52.9f);
        path.lineTo(59.1f, 52.7f);
        path.lineTo(59.0f, 52.7f);
        path.cubicTo(58.9f, 52.9f, 58.5f, 53.3f, 58.3f, 53.5f);
        path.cubicTo(57.9f, 53.9f, 57.4f, 54.3f, 56.4f, 54.5f);
        path.cubicTo(55.3f, 54.8f, 54.2f, 54.5f, 53.6f, 54.3f);
        path.cubicTo(53.0f, 54.1f, 52.7f, 53.8f, 52.5f, 53.7f);
        path.cubicTo(52.4f, 53.6f, 52.1f, 53.4f, 52.1f, 53.8f);
        path.cubicTo(52.1f, 54.2f, 52.1f, 55.0f, 52.2f, 56.3f);
        path.cubicTo(52.3f, 58.3f, 52.7f, 62.7f, 52.8f, 63.5f);
        path.cubicTo(52.9f, 64.0f, 52.7f, 64.4f, 52.3f, 64.8f);
        path.cubicTo(52.0f, 65.1f, 50.9f, 65.8f, 50.2f, 66.1f);
        path.cubicTo(49.5f, 66.4f, 49.1f, 66.0f, 49.0f, 65.4f);
        path.cubicTo(48.9f, 64.8f, 49.0f, 56.5f, 49.0f, 55.3f);
        path.cubicTo(49.0f, 55.3f, 49.0f, 55.2f, 48.9f, 55.2f);
        path.cubicTo(48.8f, 55.2f, 48.7f, 55.3f, 48.7f, 55.3f);
        path.cubicTo(48.3f, 55.9f, 47.9f, 56.3f, 47.4f, 56.6f);
        path.cubicTo(46.9f, 56.9f, 46.2f, 57.0f, 45.5f, 56.9f);
        path.cubicTo(44.9f, 56.8f, 44.5f, 56.5f, 44.2f, 56.3f);
        path.cubicTo(43.9f, 56.0f, 43.7f, 55.7f, 43.5f, 55.3f);
        path.cubicTo(43.5f, 55.2f, 43.4f, 55.2f, 43.3f, 55.2f);
        path.cubicTo(43.2f, 55.2f, 43.2f, 55.2f, 43.1f, 55.3f);
        path.cubicTo(42.8f, 55.9f, 42.5f, 56.2f, 42.1f, 56.4f);
        path.cubicTo(41.7f, 56.7f, 41.1f, 56.9f, 40.5f, 56.9f);
        path.cubicTo(39.6f, 56.9f, 38.9f, 56.7f, 38.1f, 56.1f);
        path.cubicTo(37.6f, 55.7f, 37.2f, 55.2f, 37.0f, 54.9f);
        path.cubicTo(37.0f, 54.8f, 36.9f, 54.8f, 36.9f, 54.7f);
        path.cubicTo(36.8f, 54.7f, 36.7f, 54.8f, 36.7f, 54.8f);
        path.cubicTo(36.3f, 55.3f, 35.6f, 55.9f, 35.1f, 56.2f);
        path.cubicTo(34.3f, 56.7f, 33.4f, 57.0f, 32.3f, 56.7f);
        path.cubicTo(31.5f, 56.5f, 31.0f, 55.8f, 30.7f, 55.1f);
        path.cubicTo(30.4f, 54.2f, 30.3f, 52.6f, 30.2f, 51.9f);
        path.cubicTo(30.2f, 51.2f, 30.2f, 49.3f, 30.1f, 48.8f);
        path.cubicTo(30.1f, 48.6f, 30.2f, 48.0f, 29.1f, 47.8f);
        path.cubicTo(29.0f, 47.8f, 28.9f, 47.9f, 28.9f, 48.1f);
        path.cubicTo(28.6f, 49.4f, 28.0f, 51.2f, 27.5f, 52.1f);
        path.cubicTo(26.8f, 53.5f, 25.7f, 55.1f, 24.0f, 56.2f);
        path.cubicTo(21.5f, 57.7f, 18.3f, 57.7f, 15.7f, 56.6f);
        path.cubicTo(13.8f, 55.7f, 12.1f, 54.0f, 11.2f, 51.8f);
        path.cubicTo(10.1f, 49.2f, 10.1f, 46.2f, 10.8f, 43.7f);
        path.cubicTo(11.6f, 41.0f, 13.1f, 38.9f, 14.8f, 37.6f);
        path.cubicTo(16.1f, 36.6f, 17.6f, 35.9f, 19.6f, 35.9f);
        path.cubicTo(21.8f, 35.9f, 23.2f, 36.7f, 24.2f, 37.6f);
        path.cubicTo(24.9f, 38.3f, 25.8f, 39.6f, 26.0f, 41.1f);
        path.cubicTo(26.1f, 41.7f, 25.9f, 42.0f, 25.5f, 42.2f);
        path.cubicTo(25.0f, 42.4f, 24.1f, 42.5f, 23.6f, 42.5f);
        path.cubicTo(23.2f, 42.5f, 22.8f, 42.6f, 22.5f, 42.3f);
        path.cubicTo(22.2f, 42.1f, 22.2f, 41.5f, 22.2f, 40.8f);
        path.cubicTo(22.2f, 39.7f, 22.0f, 39.4f, 21.6f, 39.0f);
        path.cubicTo(21.0f, 38.3f, 20.0f, 38.2f, 19.1f, 38.4f);
        path.cubicTo(18.0f, 38.7f, 16.8f, 39.4f, 15.6f, 41.6f);
        path.cubicTo(14.5f, 43.7f, 14.1f, 46.3f, 14.6f, 49.1f);
        path.cubicTo(15.0f, 51.5f, 16.6f, 53.7f, 18.9f, 54.3f);
        path.cubicTo(20.9f, 54.8f, 23.2f, 54.5f, 25.0f, 52.8f);
        path.cubicTo(26.2f, 51.7f, 27.3f, 49.8f, 27.6f, 47.8f);
        path.cubicTo(27.7f, 47.2f, 27.3f, 47.6f, 27.2f, 47.0f);
        path.cubicTo(27.1f, 46.5f, 27.2f, 46.1f, 27.3f, 45.9f);
        path.cubicTo(27.4f, 45.2f, 27.8f, 45.1f, 28.1f, 45.1f);
        path.cubicTo(28.4f, 45.2f, 29.0f, 45.3f, 29.2f, 45.4f);
        path.cubicTo(29.4f, 45.5f, 29.6f, 45.6f, 29.6f, 45.9f);
        path.cubicTo(29.6f, 46.2f, 29.6f, 46.3f, 29.8f, 46.5f);
        path.cubicTo(30.0f, 46.7f, 30.6f, 46.8f, 31.2f, 46.9f);
        path.cubicTo(32.1f, 47.1f, 33.5f, 47.4f, 33.8f, 48.2f);
        path.cubicTo(34.0f, 48.7f, 33.9f, 49.9f, 33.8f, 50.9f);
        path.cubicTo(33.7f, 51.9f, 33.7f, 52.5f, 33.7f, 53.2f);
        path.cubicTo(33.7f, 53.8f, 34.0f, 54.3f, 34.5f, 54.4f);
        path.cubicTo(35.6f, 54.5f, 36.1f, 52.9f, 36.1f, 52.2f);
        path.lineTo(36.1f, 50.9f);
        path.cubicTo(36.1f, 50.3f, 36.2f, 49.6f, 36.4f, 49.0f);
        path.cubicTo(36.6f, 48.3f, 36.9f, 47.6f, 37.4f, 47.0f);
        path.cubicTo(37.9f, 46.5f, 38.4f, 46.0f, 39.0f, 45.7f);
        path.cubicTo(39.7f, 45.4f, 40.4f, 45.2f, 41.0f, 45.2f);
        path.cubicTo(41.6f, 45.2f, 41.9f, 45.3f, 42.3f, 45.4f);
        path.cubicTo(42.7f, 45.5f, 42.9f, 45.7f, 43.2f, 45.9f);
        path.cubicTo(43.3f, 45.9f, 43.3f, 46.0f, 43.4f, 45.9f);
        path.cubicTo(43.5f, 45.9f, 43.5f, 45.8f, 43.5f, 45.8f);
        path.cubicTo(43.6f, 45.4f, 43.7f, 44.9f, 44.3f, 45.0f);
        path.cubicTo(44.7f, 45.0f, 46.0f, 45.4f, 46.1f, 45.4f);
        path.cubicTo(46.6f, 45.6f, 46.8f, 45.8f, 46.8f, 46.2f);
        path.cubicTo(46.8f, 46.4f, 46.6f, 53.1f, 46.6f, 53.2f);
        path.cubicTo(46.6f, 53.7f, 46.7f, 54.4f, 47.5f, 54.4f);
        path.cubicTo(47.9f, 54.4f, 48.9f, 53.9f, 49.1f, 52.2f);
        path.lineTo(49.1f, 41.6f);
        path.cubicTo(49.1f, 40.6f, 49.2f, 39.8f, 49.3f, 39.0f);
        path.cubicTo(49.4f, 38.4f, 49.7f, 37.4f, 50.5f, 36.8f);
        path.cubicTo(51.0f, 36.4f, 51.6f, 36.2f, 52.3f, 36.2f);
        path.cubicTo(53.1f, 36.2f, 53.7f, 36.4f, 54.2f, 36.7f);
        path.cubicTo(54.7f, 37.0f, 55.2f, 37.6f, 55.5f, 38.2f);
        path.cubicTo(55.9f, 39.0f, 56.0f, 39.8f, 55.8f, 41.1f);
        path.cubicTo(55.6f, 42.8f, 54.8f, 44.8f, 54.5f, 45.5f);
        path.cubicTo(54.1f, 46.4f, 53.3f, 48.0f, 52.2f, 50.0f);
        path.cubicTo(52.1f, 50.2f, 52.1f, 50.3f, 52.2f, 50.4f);
        path.cubicTo(52.3f, 50.6f, 52.5f, 51.0f, 53.2f, 51.6f);
        path.cubicTo(53.6f, 52.0f, 54.4f, 52.3f, 55.1f, 52.4f);
        path.cubicTo(56.3f, 52.5f, 57.1f, 52.1f, 57.8f, 51.5f);
        path.cubicTo(58.3f, 51.0f, 58.8f, 50.2f, 59.0f, 48.9f);
        path.cubicTo(59.1f, 48.2f, 59.1f, 47.0f, 59.1f, 46.6f);
        path.cubicTo(59.1f, 46.4f, 58.9f, 46.4f, 58.8f, 46.4f);
        path.lineTo(57.4f, 46.4f);
        path.cubicTo(56.9f, 46.4f, 56.8f, 46.2f, 56.9f, 45.6f);
        path.lineTo(57.1f, 44.4f);
        path.cubicTo(57.2f, 43.9f, 57.3f, 43.8f, 57.9f, 43.8f);
        path.lineTo(58.8f, 43.8f);
        path.cubicTo(58.9f, 43.8f, 59.0f, 43.7f, 59.0f, 43.6f);
        path.cubicTo(59.0f, 43.3f, 59.2f, 39.1f, 59.2f, 39.1f);
        path.cubicTo(59.2f, 38.2f, 59.8f, 38.3f, 60.1f, 38.3f);
        path.cubicTo(60.3f, 38.3f, 61.1f, 38.5f, 61.6f, 38.6f);
        path.cubicTo(62.1f, 38.7f, 62.2f, 39.1f, 62.2f, 39.5f);
        path.cubicTo(62.2f, 39.8f, 62.1f, 42.4f, 62.1f, 43.6f);
        path.cubicTo(62.1f, 43.6f, 62.1f, 43.8f, 62.3f, 43.8f);
        path.lineTo(65.0f, 43.8f);
        path.cubicTo(65.5f, 43.8f, 65.5f, 44.1f, 65.3f, 45.0f);
        path.cubicTo(65.2f, 45.5f, 65.0f, 46.1f, 64.9f, 46.3f);
        path.cubicTo(64.8f, 46.4f, 64.7f, 46.4f, 64.5f, 46.4f);
        path.lineTo(62.3f, 46.4f);
        path.cubicTo(62.2f, 46.4f, 62.1f, 46.5f, 62.1f, 46.6f);
        path.cubicTo(62.1f, 46.6f, 62.2f, 52.2f, 62.2f, 53.1f);
        path.cubicTo(62.2f, 53.8f, 62.5f, 54.1f, 63.0f, 54.1f);
        path.cubicTo(63.5f, 54.1f, 63.9f, 53.5f, 64.1f, 53.0f);
        path.lineTo(67.9f, 45.6f);
        path.cubicTo(68.2f, 45.1f, 68.5f, 44.8f, 69.1f, 44.9f);
        path.cubicTo(69.5f, 45.0f, 70.7f, 45.2f, 71.1f, 45.3f);
        path.cubicTo(71.5f, 45.4f, 71.8f, 45.6f, 72.1f, 46.2f);
        path.cubicTo(72.1f, 46.2f, 73.3f, 48.2f, 73.8f, 49.0f);
        path.cubicTo(74.3f, 49.9f, 74.5f, 50.4f, 75.0f, 51.2f);
        path.cubicTo(75.8f, 52.6f, 75.2f, 53.8f, 74.9f, 54.2f);
        path.cubicTo(74.8f, 54.3f, 74.8f, 54.3f, 74.8f, 54.4f);
        path.cubicTo(74.8f, 54.5f, 74.9f, 54.4f, 75.0f, 54.4f);
        path.cubicTo(75.6f, 54.2f, 76.9f, 53.5f, 76.9f, 51.4f);
        path.cubicTo(76.9f, 50.8f, 76.9f, 47.0f, 77.0f, 45.8f);
        path.cubicTo(77.0f, 45.4f, 77.1f, 44.9f, 77.7f, 44.9f);
        path.cubicTo(78.1f, 44.9f, 79.5f, 45.2f, 79.6f, 45.2f);
        path.cubicTo(80.2f, 45.4f, 80.2f, 45.7f, 80.2f, 46.5f);
        path.cubicTo(80.2f, 47.3f, 80.1f, 49.5f, 80.1f, 50.3f);
        path.lineTo(80.1f, 52.6f);
        path.cubicTo(80.1f, 53.1f, 80.2f, 53.7f, 80.9f, 54.0f);
        path.cubicTo(81.7f, 54.4f, 82.6f, 53.9f, 83.0f, 53.6f);
        path.cubicTo(83.6f, 53.1f, 83.6f, 52.3f, 83.6f, 51.9f);
        path.cubicTo(83.6f, 51.5f, 83.7f, 46.0f, 83.7f, 45.7f);
        path.cubicTo(83.7f, 45.4f, 83.8f, 44.8f, 84.5f, 44.9f);
        path.cubicTo(84.8f, 44.9f, 86.0f, 45.1f, 86.3f, 45.2f);
        path.cubicTo(86.9f, 45.4f, 86.9f, 45.8f, 86.9f, 46.2f);
        path.cubicTo(86.9f, 47.0f, 86.8f, 52.4f, 86.9f, 54.1f);
        path.lineTo(86.9f, 54.4f);
        path.cubicTo(86.9f, 54.4f, 87.0f, 54.5f, 87.2f, 54.4f);
        path.cubicTo(87.9f, 54.0f, 88.2f, 53.3f, 88.4f, 52.0f);
        path.cubicTo(88.5f, 51.7f, 88.5f, 51.4f, 89.0f, 51.6f);
        path.cubicTo(89.5f, 51.8f, 89.8f, 52.0f, 89.8f, 52.5f);
        path.cubicTo(89.6f, 54.0f, 89.2f, 54.9f, 88.5f, 55.5f);
        path.cubicTo(88.4f, 56.0f, 87.8f, 56.2f, 87.5f, 56.4f);
        // The circle and its inner contour are filled in one drawPath call, so they are drawn
        // together rather than as separate layers.
        path.transform(matrix);
        canvas.drawPath(path, fillPaint);
        canvas.drawPath(path, strokePaint);
        canvas.restore();

        applyPaintFlags(strokeColorTransparent, strokeCapButt, strokeJoinMiter, strokeMiter);
        canvas.save();
        path.reset();
        // The last shape is a small closed contour, drawn after the circle with the same fill and
        // stroke steps.
        path.moveTo(84.0f, 58.1f);
        path.cubicTo(83.9f, 58.1f, 83.8f, 58.2f, 83.8f, 58.2f);
        path.cubicTo(83.2f, 58.7f, 82.7f, 59.2f, 82.4f, 59.7f);
        path.cubicTo(82.1f, 60.2f, 81.8f, 60.7f, 81.6f, 61.1f);
        path.cubicTo(81.4f, 61.5f, 81.4f, 61.9f, 81.3f, 62.2f);
        path.cubicTo(81.3f, 62.6f, 81.3f, 62.9f, 81.5f, 63.2f);
        path.cubicTo(81.7f, 63.5f, 82.0f, 63.8f, 82.5f, 63.8f);
        path.cubicTo(82.9f, 63.8f, 83.3f, 63.6f, 83.5f, 63.2f);
        path.cubicTo(83.7f, 62.8f, 83.9f, 62.1f, 84.0f, 61.5f);
        path.cubicTo(84.1f, 60.9f, 84.1f, 59.7f, 84.0f, 58.3f);
        path.cubicTo(84.1f, 58.2f, 84.1f, 58.1f, 84.0f, 58.1f);
        path.transform(matrix);
        canvas.drawPath(path, fillPaint);
        canvas.drawPath(path, strokePaint);
        canvas.restore();

        // Only resets the paints; no shape is drawn between this call and the end of the method.
        applyPaintFlags(strokeColorTransparent, strokeCapButt, strokeJoinMiter, strokeMiter);
        canvas.restore();
        // Leaves both paints reset, carrying the current tint, once drawing is finished.
        applyPaintFlags();
        canvas.restore();
    }

    /**
     * Always starts from freshly reset paints, so settings from an earlier shape or call never
     * carry over. With no arguments, only the tint, anti-aliasing and fill/stroke styles are set.
     * Each argument selects one stroke setting through the constants at the end of the class, and
     * unmatched values are ignored.
     */
    private static void applyPaintFlags(Integer... iargs) {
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

        for (Integer i : iargs) {
            switch (i) {
                case strokeJoinMiter:
                    strokePaint.setStrokeJoin(Paint.Join.MITER);
                    break;
                case strokeMiter:
                    // Reads the static scale, so the miter reflects the scale from the most recent
                    // draw call.
                    strokePaint.setStrokeMiter(4f * scale);
                    break;
                case strokeCapButt:
                    strokePaint.setStrokeCap(Paint.Cap.BUTT);
                    break;
                case strokeColorTransparent:
                    strokePaint.setColor(Color.argb(0, 0, 0, 0));
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Option codes for applyPaintFlags. They are used as case labels, so they must stay distinct
     * compile-time constants.
     */
    private static final int strokeJoinMiter = 0;
    private static final int strokeMiter = 1;
    private static final int strokeCapButt = 2;
    private static final int strokeColorTransparent = 3;
}
