/*
 * Draws one fixed vector design onto an Android Canvas, scaled to fit a given box and centred in
 * it, and wraps that drawing in a Drawable. The static draw routine derives a uniform scale from a
 * 100 by 80 unit design space. It then builds two hard-coded paths in design units, scales them
 * with a shared Matrix, and fills each with its own colour. All drawing reuses one set of static
 * Paint, Path and Matrix objects plus a static scale and colour filter, so each draw resets them
 * before use. configurePaints applies the current tint to both paints and reads scale, so draw
 * computes scale before calling it.
 */
package com.zenriza.utils.utility_craftsy_svg;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;

/**
 * Holds only static state and has no instance members, so callers either use the class methods
 * directly or go through getDrawable.
 */
public class SVGSupplies {
    /**
     * Shared fill paint, reset and reconfigured by configurePaints before each shape is filled.
     */
    private static final Paint fillPaint = new Paint();
    /**
     * Shared stroke paint. For both shapes its colour is set to fully transparent, so the stroke
     * pass adds nothing visible, tinted or not, because an SRC_IN filter keeps the paint's own
     * zero alpha.
     */
    private static final Paint strokePaint = new Paint();
    /**
     * Reused for each shape: reset, filled with commands in design units, then transformed in
     * place to pixel units.
     */
    private static final Path path = new Path();
    /**
     * Maps design units to pixels; it is reset and set to a uniform scale at the start of each
     * draw.
     */
    private static final Matrix matrix = new Matrix();
    /**
     * Pixels per design unit from the latest draw call. configurePaints code 1 reads it, so it
     * holds the previous call's value until draw recomputes it.
     */
    private static float scale;
    /**
     * Tint applied to both paints when non-null. It is protected and static so the nested Drawable
     * can swap it in around its own draw call, and one value is shared by every caller.
     */
    protected static ColorFilter colorFilter = null;

    /**
     * SRC_IN makes everything drawn afterwards take colour c while keeping each shape's own alpha
     * coverage. The tint stays in effect for later draw calls until it is cleared or overwritten,
     * and the Drawable's draw sets it back to null afterwards.
     */
    public static void setColorTint(int c) {
        colorFilter = new PorterDuffColorFilter(c, PorterDuff.Mode.SRC_IN);
    }

    /**
     * Removes the shared tint so later draws use the colours set in draw.
     */
    public static void clearColorTint(int c) {
        colorFilter = null;
    }

    /**
     * Places the drawing at the canvas origin; behaves like the five-argument form with zero
     * offsets.
     */
    public static void draw(Canvas canvas, int width, int height) {
        draw(canvas, width, height, 0, 0);
    }

    /**
     * Fits the 100 by 80 design into the width-by-height box at (left, top), keeping its aspect
     * ratio and centring it along the axis that has spare room. Canvas state is saved five times
     * and restored five times, so the canvas matrix and clip return to their prior state when the
     * method ends.
     */
    public static void draw(Canvas canvas, int width, int height, int left, int top) {
        // Per-axis scale factors: the box size divided by the design's 100 unit width and 80 unit
        // height.
        float width2 = (((float) width) / 100.0f);
        float height2 = (((float) height) / 80.0f);
        // The smaller factor wins so the whole design fits. Example: width 200 and height 100 give
        // 2.0 and 1.25, so scale is 1.25 and the design covers 125 by 100 pixels. A zero width or
        // height gives scale 0, and nothing visible is drawn.
        scale = (width2 < height2) ? width2 : height2;
        // Runs after scale is set, so any miter code sees the new value. With no codes it only
        // resets both paints, reapplies the tint and anti-aliasing, and sets the fill and stroke
        // styles.
        configurePaints();
        canvas.save();
        // Centres the scaled design. In the 200 by 100 example the x shift is (200 - 125) / 2 =
        // 37.5 plus left, and the y shift is (100 - 100) / 2 = 0 plus top. Only translation goes
        // on the canvas; scaling is applied to the path coordinates instead.
        canvas.translate((((float) width) - (100.0f * scale)) / 2.0f + left, (((float) height) - (80.0f * scale)) / 2.0f + top);
        // Because scaling lives in the path coordinates rather than the canvas, values such as the
        // stroke miter are multiplied by scale by hand.
        matrix.reset();
        matrix.setScale(scale, scale);
        canvas.save();
        strokePaint.setColor(Color.argb(0, 0, 0, 0));
        strokePaint.setStrokeCap(Paint.Cap.BUTT);
        strokePaint.setStrokeJoin(Paint.Join.MITER);
        // The miter limit is multiplied by the current scale: at scale 1.25 the limit is 5.0.
        strokePaint.setStrokeMiter(4.0f * scale);
        // An identity scale and an empty save/restore pair leave the canvas unchanged, so the
        // translation above stays the only canvas transform.
        canvas.scale(1.0f, 1.0f);
        canvas.save();
        canvas.restore();
        // Codes are applied in order: 4 sets a transparent stroke colour, 3 butt caps, 0 miter
        // joins, and 1 a miter limit of 4 times scale. The fill colour keeps the reset default
        // until the next lines set it.
        configurePaints(4, 3, 0, 1);
        // This save is paired with the restore after the first shape is drawn.
        canvas.save();
        // Fill colour for the first shape. parseColor reads the #RRGGBB form as a fully opaque
        // colour.
        fillPaint.setColor(Color.parseColor("#EBDECF"));
        path.reset();
        // First shape: a single outline that starts and ends at (99.8, 39.5). Its points stay
        // close to the 100 by 80 box, but some reach slightly past it, such as y -0.1 and y 80.1,
        // so a few pixels can fall just outside the box computed above.
        SVGSupplies.path.moveTo(99.8f, 39.5f);
        SVGSupplies.path.cubicTo(99.9f, 38.6f, 100.0f, 37.7f, 100.0f, 36.8f);
        SVGSupplies.path.cubicTo(100.0f, 36.2f, 100.0f, 35.6f, 99.9f, 35.0f);
        SVGSupplies.path.lineTo(99.9f, 34.4f);
        SVGSupplies.path.cubicTo(99.8f, 33.1f, 99.5f, 31.9f, 99.2f, 30.7f);
        SVGSupplies.path.cubicTo(98.9f, 29.5f, 98.6f, 28.3f, 98.2f, 27.2f);
        SVGSupplies.path.cubicTo(97.9f, 26.3f, 97.7f, 25.4f, 97.3f, 24.6f);
        SVGSupplies.path.cubicTo(96.8f, 23.4f, 96.2f, 22.1f, 95.5f, 20.9f);
        SVGSupplies.path.cubicTo(95.0f, 20.1f, 94.5f, 19.2f, 94.0f, 18.4f);
        SVGSupplies.path.cubicTo(93.4f, 17.5f, 92.9f, 16.5f, 92.2f, 15.7f);
        SVGSupplies.path.cubicTo(91.7f, 15.1f, 91.1f, 14.4f, 90.6f, 13.8f);
        SVGSupplies.path.cubicTo(90.1f, 13.2f, 89.4f, 12.6f, 88.9f, 11.9f);
        SVGSupplies.path.cubicTo(88.5f, 11.4f, 88.0f, 11.1f, 87.6f, 10.7f);
        SVGSupplies.path.cubicTo(87.0f, 10.0f, 86.3f, 9.5f, 85.6f, 8.9f);
        SVGSupplies.path.cubicTo(85.2f, 8.7f, 84.9f, 8.5f, 84.6f, 8.2f);
        SVGSupplies.path.cubicTo(83.8f, 7.5f, 83.0f, 7.0f, 82.3f, 6.5f);
        SVGSupplies.path.cubicTo(81.3f, 5.8f, 80.2f, 5.3f, 79.2f, 4.8f);
        SVGSupplies.path.cubicTo(78.7f, 4.6f, 78.3f, 4.3f, 77.9f, 4.1f);
        SVGSupplies.path.cubicTo(77.2f, 3.8f, 76.4f, 3.4f, 75.7f, 3.1f);
        SVGSupplies.path.cubicTo(75.2f, 2.9f, 74.8f, 2.7f, 74.3f, 2.5f);
        SVGSupplies.path.cubicTo(74.0f, 2.4f, 73.6f, 2.3f, 73.4f, 2.1f);
        SVGSupplies.path.cubicTo(73.3f, 2.0f, 73.1f, 2.0f, 73.0f, 2.0f);
        SVGSupplies.path.cubicTo(72.5f, 1.8f, 72.2f, 1.6f, 71.7f, 1.5f);
        SVGSupplies.path.cubicTo(71.4f, 1.4f, 71.0f, 1.3f, 70.7f, 1.3f);
        SVGSupplies.path.cubicTo(70.4f, 1.3f, 70.1f, 1.1f, 69.8f, 1.0f);
        SVGSupplies.path.cubicTo(69.4f, 0.8f, 69.0f, 0.7f, 68.6f, 0.7f);
        SVGSupplies.path.cubicTo(68.3f, 0.6f, 68.1f, 0.6f, 67.9f, 0.5f);
        SVGSupplies.path.cubicTo(67.3f, 0.3f, 66.8f, 0.3f, 66.2f, 0.2f);
        SVGSupplies.path.cubicTo(65.2f, 0.1f, 64.1f, -0.0f, 63.1f, -0.0f);
        SVGSupplies.path.cubicTo(62.6f, -0.0f, 62.0f, -0.1f, 61.5f, -0.0f);
        SVGSupplies.path.cubicTo(61.3f, 0.1f, 61.1f, -0.0f, 60.9f, -0.0f);
        SVGSupplies.path.cubicTo(60.3f, 0.1f, 59.7f, -0.0f, 58.9f, 0.2f);
        SVGSupplies.path.lineTo(57.9f, 0.2f);
        SVGSupplies.path.cubicTo(57.8f, 0.2f, 57.6f, 0.2f, 57.5f, 0.5f);
        SVGSupplies.path.cubicTo(57.5f, 0.2f, 57.4f, 0.2f, 57.2f, 0.2f);
        SVGSupplies.path.cubicTo(56.9f, 0.3f, 56.6f, 0.3f, 56.3f, 0.3f);
        SVGSupplies.path.cubicTo(55.8f, 0.3f, 55.3f, 0.6f, 54.8f, 0.6f);
        SVGSupplies.path.cubicTo(54.0f, 0.6f, 53.2f, 0.7f, 52.4f, 0.8f);
        SVGSupplies.path.cubicTo(51.8f, 0.9f, 51.3f, 1.0f, 50.7f, 1.1f);
        SVGSupplies.path.cubicTo(50.3f, 1.1f, 49.8f, 1.3f, 49.3f, 1.3f);
        SVGSupplies.path.cubicTo(48.9f, 1.3f, 48.6f, 1.5f, 48.2f, 1.5f);
        SVGSupplies.path.cubicTo(47.3f, 1.6f, 46.5f, 1.9f, 45.6f, 2.0f);
        SVGSupplies.path.cubicTo(45.0f, 2.0f, 44.4f, 2.3f, 43.8f, 2.5f);
        SVGSupplies.path.cubicTo(43.6f, 2.6f, 43.4f, 2.7f, 43.2f, 2.7f);
        SVGSupplies.path.cubicTo(42.7f, 2.7f, 42.3f, 2.9f, 41.8f, 3.1f);
        SVGSupplies.path.cubicTo(41.5f, 3.1f, 41.3f, 3.1f, 41.0f, 3.2f);
        SVGSupplies.path.cubicTo(40.4f, 3.5f, 39.7f, 3.6f, 39.1f, 3.8f);
        SVGSupplies.path.cubicTo(38.5f, 4.0f, 38.0f, 4.2f, 37.6f, 4.3f);
        SVGSupplies.path.cubicTo(36.8f, 4.5f, 36.0f, 4.8f, 35.3f, 5.1f);
        SVGSupplies.path.cubicTo(34.7f, 5.3f, 34.1f, 5.6f, 33.5f, 6.0f);
        SVGSupplies.path.cubicTo(33.5f, 6.0f, 33.4f, 6.1f, 33.4f, 6.2f);
        SVGSupplies.path.cubicTo(33.6f, 6.3f, 33.8f, 6.5f, 34.1f, 6.6f);
        SVGSupplies.path.cubicTo(34.3f, 6.8f, 34.6f, 6.7f, 34.9f, 6.7f);
        SVGSupplies.path.cubicTo(35.9f, 6.8f, 36.9f, 6.9f, 37.9f, 7.1f);
        SVGSupplies.path.cubicTo(38.0f, 7.2f, 38.2f, 7.2f, 38.2f, 7.4f);
        SVGSupplies.path.cubicTo(38.2f, 7.5f, 38.3f, 7.5f, 38.4f, 7.5f);
        SVGSupplies.path.cubicTo(39.2f, 7.7f, 39.9f, 7.8f, 40.7f, 8.0f);
        SVGSupplies.path.cubicTo(40.9f, 8.0f, 41.0f, 8.1f, 41.1f, 8.2f);
        SVGSupplies.path.cubicTo(40.6f, 8.4f, 40.2f, 8.6f, 39.8f, 8.8f);
        SVGSupplies.path.cubicTo(39.1f, 9.1f, 38.5f, 9.4f, 37.9f, 9.7f);
        SVGSupplies.path.cubicTo(37.3f, 10.0f, 36.8f, 10.3f, 36.3f, 10.6f);
        SVGSupplies.path.cubicTo(35.8f, 10.9f, 35.2f, 11.2f, 34.7f, 11.6f);
        SVGSupplies.path.cubicTo(34.3f, 11.9f, 33.9f, 12.2f, 33.4f, 12.5f);
        SVGSupplies.path.cubicTo(33.1f, 12.7f, 32.7f, 12.9f, 32.4f, 13.2f);
        SVGSupplies.path.lineTo(30.6f, 14.7f);
        SVGSupplies.path.cubicTo(29.7f, 15.4f, 28.9f, 16.2f, 28.1f, 17.1f);
        SVGSupplies.path.lineTo(26.6f, 18.9f);
        SVGSupplies.path.cubicTo(26.0f, 19.6f, 25.5f, 20.3f, 25.1f, 21.1f);
        SVGSupplies.path.cubicTo(24.9f, 21.4f, 24.8f, 21.7f, 24.6f, 21.9f);
        SVGSupplies.path.cubicTo(24.4f, 22.2f, 24.2f, 22.6f, 24.0f, 23.0f);
        SVGSupplies.path.cubicTo(23.7f, 23.6f, 23.4f, 24.3f, 23.1f, 24.9f);
        SVGSupplies.path.cubicTo(22.9f, 25.5f, 22.6f, 26.1f, 22.4f, 26.7f);
        SVGSupplies.path.cubicTo(22.2f, 27.3f, 21.9f, 28.0f, 21.7f, 28.6f);
        SVGSupplies.path.cubicTo(21.5f, 29.3f, 21.4f, 29.9f, 21.2f, 30.6f);
        SVGSupplies.path.cubicTo(21.0f, 31.4f, 20.9f, 32.1f, 20.7f, 32.8f);
        SVGSupplies.path.cubicTo(20.5f, 33.7f, 20.3f, 34.5f, 20.2f, 35.4f);
        SVGSupplies.path.cubicTo(20.1f, 35.7f, 20.1f, 36.0f, 20.0f, 36.3f);
        SVGSupplies.path.cubicTo(19.9f, 36.6f, 19.9f, 36.8f, 19.9f, 37.1f);
        SVGSupplies.path.cubicTo(19.9f, 37.3f, 19.8f, 37.6f, 19.8f, 37.8f);
        SVGSupplies.path.cubicTo(19.7f, 38.5f, 19.6f, 39.3f, 19.5f, 40.1f);
        SVGSupplies.path.lineTo(19.5f, 40.9f);
        SVGSupplies.path.cubicTo(19.5f, 41.4f, 19.4f, 42.0f, 19.5f, 42.5f);
        SVGSupplies.path.lineTo(19.5f, 42.9f);
        SVGSupplies.path.cubicTo(19.6f, 44.0f, 19.6f, 45.1f, 19.7f, 46.1f);
        SVGSupplies.path.lineTo(20.0f, 48.5f);
        SVGSupplies.path.cubicTo(20.1f, 49.1f, 20.3f, 49.7f, 20.4f, 50.3f);
        SVGSupplies.path.cubicTo(20.6f, 51.2f, 20.8f, 52.1f, 21.1f, 52.9f);
        SVGSupplies.path.cubicTo(21.5f, 54.1f, 21.9f, 55.2f, 22.4f, 56.3f);
        SVGSupplies.path.cubicTo(22.9f, 57.5f, 23.6f, 58.6f, 24.2f, 59.8f);
        SVGSupplies.path.cubicTo(24.7f, 60.8f, 25.4f, 61.7f, 26.0f, 62.6f);
        SVGSupplies.path.lineTo(27.2f, 64.4f);
        SVGSupplies.path.lineTo(27.8f, 65.1f);
        SVGSupplies.path.lineTo(27.8f, 65.1f);
        SVGSupplies.path.cubicTo(28.0f, 65.2f, 28.1f, 65.4f, 28.3f, 65.6f);
        SVGSupplies.path.cubicTo(28.6f, 66.1f, 29.1f, 66.5f, 29.5f, 66.9f);
        SVGSupplies.path.cubicTo(30.1f, 67.5f, 30.7f, 68.0f, 31.3f, 68.6f);
        SVGSupplies.path.cubicTo(32.2f, 69.4f, 33.1f, 70.1f, 34.1f, 70.8f);
        SVGSupplies.path.cubicTo(34.9f, 71.3f, 35.8f, 71.8f, 36.6f, 72.4f);
        SVGSupplies.path.cubicTo(36.9f, 72.6f, 37.0f, 73.0f, 37.2f, 73.3f);
        SVGSupplies.path.cubicTo(37.7f, 74.3f, 38.4f, 75.2f, 39.2f, 76.0f);
        SVGSupplies.path.cubicTo(39.4f, 76.2f, 39.6f, 76.5f, 39.8f, 76.7f);
        SVGSupplies.path.cubicTo(40.3f, 77.2f, 40.9f, 77.6f, 41.5f, 77.9f);
        SVGSupplies.path.cubicTo(41.8f, 78.0f, 42.0f, 78.0f, 42.3f, 78.1f);
        SVGSupplies.path.cubicTo(42.7f, 78.2f, 43.1f, 78.2f, 43.4f, 78.4f);
        SVGSupplies.path.cubicTo(43.6f, 78.5f, 43.7f, 78.4f, 43.8f, 78.4f);
        SVGSupplies.path.cubicTo(44.1f, 78.4f, 44.3f, 78.5f, 44.5f, 78.6f);
        SVGSupplies.path.cubicTo(44.7f, 78.6f, 44.9f, 78.7f, 45.1f, 78.7f);
        SVGSupplies.path.cubicTo(45.2f, 78.8f, 45.4f, 78.8f, 45.6f, 78.9f);
        SVGSupplies.path.cubicTo(45.8f, 79.0f, 46.0f, 78.9f, 46.2f, 78.9f);
        SVGSupplies.path.cubicTo(46.8f, 79.0f, 47.3f, 79.3f, 47.8f, 79.3f);
        SVGSupplies.path.cubicTo(48.2f, 79.3f, 48.7f, 79.5f, 49.2f, 79.5f);
        SVGSupplies.path.cubicTo(49.6f, 79.5f, 49.9f, 79.6f, 50.3f, 79.7f);
        SVGSupplies.path.cubicTo(50.8f, 79.8f, 51.4f, 79.8f, 52.0f, 79.9f);
        SVGSupplies.path.cubicTo(52.5f, 79.9f, 53.1f, 79.9f, 53.6f, 80.1f);
        SVGSupplies.path.cubicTo(53.9f, 80.2f, 54.3f, 80.1f, 54.6f, 80.1f);
        SVGSupplies.path.cubicTo(55.3f, 80.0f, 55.9f, 80.1f, 56.6f, 80.1f);
        SVGSupplies.path.cubicTo(57.2f, 80.1f, 57.7f, 80.0f, 58.3f, 80.0f);
        SVGSupplies.path.cubicTo(58.8f, 80.0f, 59.2f, 79.9f, 59.7f, 79.9f);
        SVGSupplies.path.cubicTo(60.1f, 79.8f, 60.6f, 79.8f, 61.0f, 79.7f);
        SVGSupplies.path.cubicTo(61.6f, 79.6f, 62.2f, 79.5f, 62.8f, 79.5f);
        SVGSupplies.path.cubicTo(63.5f, 79.5f, 64.2f, 79.4f, 64.8f, 79.2f);
        SVGSupplies.path.cubicTo(65.1f, 79.1f, 65.3f, 79.1f, 65.6f, 79.0f);
        SVGSupplies.path.cubicTo(66.0f, 78.9f, 66.3f, 78.8f, 66.7f, 78.7f);
        SVGSupplies.path.cubicTo(67.4f, 78.4f, 68.0f, 78.3f, 68.7f, 78.2f);
        SVGSupplies.path.cubicTo(69.4f, 78.1f, 70.0f, 77.9f, 70.7f, 77.9f);
        SVGSupplies.path.cubicTo(71.5f, 77.8f, 72.4f, 77.6f, 73.2f, 77.4f);
        SVGSupplies.path.cubicTo(73.6f, 77.3f, 74.1f, 77.1f, 74.6f, 76.9f);
        SVGSupplies.path.cubicTo(75.0f, 76.8f, 75.5f, 76.7f, 76.0f, 76.5f);
        SVGSupplies.path.cubicTo(76.4f, 76.3f, 76.7f, 76.2f, 77.1f, 76.0f);
        SVGSupplies.path.cubicTo(77.4f, 75.8f, 77.7f, 75.7f, 78.0f, 75.6f);
        SVGSupplies.path.cubicTo(78.2f, 75.6f, 78.3f, 75.5f, 78.4f, 75.4f);
        SVGSupplies.path.cubicTo(78.8f, 75.1f, 79.2f, 75.1f, 79.5f, 74.9f);
        SVGSupplies.path.cubicTo(79.6f, 74.9f, 79.7f, 74.9f, 79.8f, 74.8f);
        SVGSupplies.path.cubicTo(80.2f, 74.6f, 80.5f, 74.4f, 80.9f, 74.3f);
        SVGSupplies.path.lineTo(81.0f, 74.3f);
        SVGSupplies.path.cubicTo(81.3f, 73.9f, 81.9f, 73.8f, 82.3f, 73.4f);
        SVGSupplies.path.cubicTo(82.4f, 73.3f, 82.6f, 73.2f, 82.7f, 73.0f);
        SVGSupplies.path.cubicTo(82.8f, 72.9f, 82.8f, 72.9f, 82.9f, 72.9f);
        SVGSupplies.path.lineTo(83.0f, 72.9f);
        SVGSupplies.path.cubicTo(83.1f, 72.5f, 83.6f, 72.4f, 83.8f, 72.1f);
        SVGSupplies.path.cubicTo(83.9f, 71.8f, 84.2f, 71.7f, 84.4f, 71.4f);
        SVGSupplies.path.cubicTo(84.5f, 71.4f, 84.5f, 71.3f, 84.5f, 71.3f);
        SVGSupplies.path.cubicTo(84.5f, 70.9f, 84.9f, 70.8f, 85.1f, 70.5f);
        SVGSupplies.path.cubicTo(85.8f, 69.7f, 86.6f, 69.1f, 87.3f, 68.3f);
        SVGSupplies.path.cubicTo(87.5f, 68.0f, 87.9f, 67.8f, 88.2f, 67.6f);
        SVGSupplies.path.cubicTo(88.5f, 67.3f, 88.9f, 67.1f, 89.1f, 66.8f);
        SVGSupplies.path.cubicTo(89.5f, 66.4f, 90.0f, 66.1f, 90.3f, 65.6f);
        SVGSupplies.path.cubicTo(90.8f, 65.0f, 91.3f, 64.3f, 91.6f, 63.6f);
        SVGSupplies.path.cubicTo(92.0f, 63.3f, 92.3f, 62.9f, 92.5f, 62.4f);
        SVGSupplies.path.cubicTo(92.7f, 62.0f, 93.1f, 61.9f, 93.4f, 61.7f);
        SVGSupplies.path.cubicTo(93.7f, 61.5f, 93.9f, 61.3f, 94.0f, 61.1f);
        SVGSupplies.path.cubicTo(94.5f, 60.3f, 94.9f, 59.6f, 95.3f, 58.8f);
        SVGSupplies.path.cubicTo(95.7f, 58.2f, 96.0f, 57.5f, 96.3f, 56.8f);
        SVGSupplies.path.cubicTo(96.6f, 56.1f, 96.8f, 55.4f, 97.1f, 54.7f);
        SVGSupplies.path.cubicTo(97.4f, 54.0f, 97.5f, 53.4f, 97.7f, 52.7f);
        SVGSupplies.path.cubicTo(98.0f, 51.8f, 98.2f, 50.8f, 98.4f, 49.9f);
        SVGSupplies.path.cubicTo(98.5f, 49.4f, 98.5f, 48.9f, 98.6f, 48.4f);
        SVGSupplies.path.cubicTo(98.8f, 47.6f, 99.0f, 46.9f, 99.1f, 46.1f);
        SVGSupplies.path.cubicTo(99.2f, 45.8f, 99.2f, 45.4f, 99.2f, 45.1f);
        SVGSupplies.path.cubicTo(99.3f, 44.6f, 99.3f, 44.2f, 99.4f, 43.7f);
        SVGSupplies.path.cubicTo(99.4f, 43.4f, 99.4f, 43.1f, 99.5f, 42.8f);
        SVGSupplies.path.cubicTo(99.5f, 42.7f, 99.6f, 42.6f, 99.7f, 42.5f);
        SVGSupplies.path.cubicTo(99.6f, 42.5f, 99.6f, 42.4f, 99.6f, 42.3f);
        SVGSupplies.path.cubicTo(99.6f, 42.0f, 99.6f, 41.8f, 99.7f, 41.5f);
        SVGSupplies.path.cubicTo(99.8f, 41.4f, 99.6f, 41.2f, 99.7f, 41.1f);
        // The final curve returns to the start point, and filling closes the contour in any case,
        // so the outline is one filled region.
        SVGSupplies.path.cubicTo(99.8f, 40.6f, 99.7f, 40.0f, 99.8f, 39.5f);
        // Converts the path from design units to pixels in place, which is why the path must be
        // reset before it is reused for the second shape.
        SVGSupplies.path.transform(matrix);
        // Fills first, then draws the transparent stroke over the same pixels; the canvas
        // translation above positions both.
        canvas.drawPath(path, fillPaint);
        canvas.drawPath(path, strokePaint);
        canvas.restore();
        // Resets both paints again for the second shape: the fill returns to the reset default and
        // the stroke to the same transparent setup.
        configurePaints(4, 3, 0, 1);
        fillPaint.setColor(Color.parseColor("#EBDECF"));
        canvas.save();
        // This replaces the colour set two lines above before anything is drawn, so the second
        // shape is filled with this colour.
        fillPaint.setColor(Color.parseColor("#B08761"));
        path.reset();
        // Second shape: a main outline followed by many smaller contours, each begun by moveTo.
        // All contours share one path and one fill call, so where they overlap the path's fill
        // type decides what is painted. Path.reset does not change the fill type, so it keeps its
        // earlier setting.
        SVGSupplies.path.moveTo(82.8f, 15.8f);
        SVGSupplies.path.lineTo(82.5f, 15.5f);
        SVGSupplies.path.cubicTo(79.5f, 13.0f, 76.1f, 11.2f, 72.3f, 10.0f);
        SVGSupplies.path.cubicTo(72.2f, 10.0f, 72.1f, 9.9f, 72.0f, 9.9f);
        SVGSupplies.path.cubicTo(69.4f, 9.1f, 66.6f, 8.7f, 63.7f, 8.7f);
        SVGSupplies.path.cubicTo(57.6f, 8.7f, 51.8f, 10.6f, 47.1f, 13.8f);
        SVGSupplies.path.cubicTo(47.0f, 13.9f, 46.9f, 13.9f, 46.8f, 14.0f);
        SVGSupplies.path.cubicTo(43.7f, 16.2f, 41.1f, 18.9f, 39.0f, 22.0f);
        SVGSupplies.path.lineTo(38.9f, 22.1f);
        SVGSupplies.path.cubicTo(38.8f, 22.2f, 38.8f, 22.3f, 38.7f, 22.4f);
        SVGSupplies.path.cubicTo(37.5f, 24.3f, 36.5f, 26.3f, 35.7f, 28.4f);
        SVGSupplies.path.cubicTo(35.7f, 28.5f, 35.7f, 28.5f, 35.6f, 28.6f);
        SVGSupplies.path.cubicTo(34.5f, 31.7f, 33.9f, 35.0f, 33.9f, 38.4f);
        SVGSupplies.path.cubicTo(33.9f, 44.0f, 35.5f, 49.3f, 38.2f, 53.8f);
        SVGSupplies.path.cubicTo(36.3f, 54.9f, 34.5f, 55.7f, 32.6f, 56.2f);
        SVGSupplies.path.cubicTo(28.3f, 57.3f, 23.7f, 56.7f, 19.8f, 55.8f);
        SVGSupplies.path.cubicTo(20.6f, 55.0f, 21.3f, 54.1f, 22.0f, 53.1f);
        SVGSupplies.path.cubicTo(23.6f, 50.8f, 24.5f, 48.5f, 24.7f, 46.3f);
        SVGSupplies.path.cubicTo(25.1f, 41.8f, 21.9f, 37.3f, 17.3f, 35.9f);
        SVGSupplies.path.cubicTo(16.5f, 35.6f, 15.6f, 36.1f, 15.3f, 37.0f);
        SVGSupplies.path.cubicTo(15.0f, 37.8f, 15.5f, 38.7f, 16.4f, 39.0f);
        SVGSupplies.path.cubicTo(19.5f, 39.9f, 21.8f, 43.0f, 21.5f, 46.0f);
        SVGSupplies.path.cubicTo(21.4f, 47.7f, 20.6f, 49.4f, 19.3f, 51.3f);
        SVGSupplies.path.cubicTo(18.3f, 52.7f, 17.2f, 53.9f, 16.1f, 54.9f);
        SVGSupplies.path.cubicTo(14.3f, 54.4f, 12.4f, 53.9f, 10.5f, 53.7f);
        SVGSupplies.path.cubicTo(8.0f, 53.4f, 4.4f, 53.4f, 1.8f, 55.3f);
        SVGSupplies.path.cubicTo(1.0f, 55.9f, 0.5f, 56.6f, 0.1f, 57.3f);
        SVGSupplies.path.cubicTo(-0.3f, 58.4f, -0.3f, 59.6f, 0.3f, 60.5f);
        SVGSupplies.path.cubicTo(1.2f, 62.0f, 3.0f, 62.2f, 3.6f, 62.3f);
        SVGSupplies.path.cubicTo(4.2f, 62.4f, 4.9f, 62.4f, 5.5f, 62.4f);
        SVGSupplies.path.cubicTo(9.4f, 62.4f, 13.4f, 61.0f, 16.8f, 58.5f);
        SVGSupplies.path.cubicTo(21.5f, 59.7f, 27.5f, 60.9f, 33.3f, 59.4f);
        SVGSupplies.path.cubicTo(35.5f, 58.8f, 37.7f, 57.9f, 39.9f, 56.5f);
        SVGSupplies.path.cubicTo(43.5f, 61.2f, 48.4f, 64.8f, 54.2f, 66.8f);
        SVGSupplies.path.lineTo(54.3f, 66.8f);
        SVGSupplies.path.cubicTo(57.2f, 67.8f, 60.3f, 68.3f, 63.5f, 68.3f);
        SVGSupplies.path.cubicTo(79.9f, 68.3f, 93.2f, 54.9f, 93.2f, 38.5f);
        SVGSupplies.path.cubicTo(93.4f, 29.4f, 89.3f, 21.2f, 82.8f, 15.8f);
        // A separate contour starts here. It is not joined to the outline above, and filling
        // closes it back to (4.2, 59.1).
        SVGSupplies.path.moveTo(4.2f, 59.1f);
        SVGSupplies.path.cubicTo(3.4f, 59.0f, 3.2f, 58.8f, 3.2f, 58.8f);
        SVGSupplies.path.lineTo(3.2f, 58.5f);
        SVGSupplies.path.cubicTo(3.3f, 58.3f, 3.5f, 58.1f, 3.8f, 57.8f);
        SVGSupplies.path.cubicTo(5.6f, 56.4f, 8.6f, 56.6f, 10.2f, 56.8f);
        SVGSupplies.path.cubicTo(11.0f, 56.9f, 11.9f, 57.1f, 12.7f, 57.3f);
        SVGSupplies.path.cubicTo(10.0f, 58.8f, 7.1f, 59.5f, 4.2f, 59.1f);
        SVGSupplies.path.moveTo(63.6f, 11.9f);
        SVGSupplies.path.cubicTo(64.9f, 11.9f, 66.1f, 12.0f, 67.2f, 12.2f);
        SVGSupplies.path.cubicTo(61.8f, 14.7f, 56.3f, 14.8f, 52.5f, 14.4f);
        SVGSupplies.path.cubicTo(55.9f, 12.8f, 59.7f, 11.9f, 63.6f, 11.9f);
        SVGSupplies.path.moveTo(48.2f, 17.0f);
        SVGSupplies.path.cubicTo(50.0f, 17.4f, 52.7f, 17.8f, 55.8f, 17.8f);
        SVGSupplies.path.cubicTo(60.5f, 17.8f, 66.4f, 16.8f, 71.9f, 13.3f);
        SVGSupplies.path.lineTo(74.3f, 14.2f);
        SVGSupplies.path.cubicTo(66.8f, 20.5f, 53.9f, 22.6f, 46.2f, 18.6f);
        SVGSupplies.path.cubicTo(46.9f, 18.0f, 47.5f, 17.5f, 48.2f, 17.0f);
        SVGSupplies.path.moveTo(43.9f, 20.9f);
        SVGSupplies.path.cubicTo(47.2f, 22.8f, 51.3f, 23.8f, 55.7f, 23.8f);
        SVGSupplies.path.cubicTo(63.4f, 23.8f, 71.9f, 20.9f, 77.4f, 15.7f);
        SVGSupplies.path.cubicTo(78.1f, 16.1f, 78.8f, 16.6f, 79.5f, 17.1f);
        SVGSupplies.path.cubicTo(76.2f, 21.2f, 69.5f, 24.8f, 62.7f, 26.1f);
        SVGSupplies.path.cubicTo(59.0f, 26.8f, 54.1f, 27.1f, 49.0f, 25.6f);
        SVGSupplies.path.cubicTo(46.8f, 25.0f, 44.6f, 24.0f, 42.5f, 22.7f);
        SVGSupplies.path.cubicTo(42.9f, 22.1f, 43.4f, 21.5f, 43.9f, 20.9f);
        SVGSupplies.path.moveTo(65.7f, 28.7f);
        SVGSupplies.path.cubicTo(66.3f, 28.6f, 66.8f, 28.4f, 67.4f, 28.2f);
        SVGSupplies.path.cubicTo(69.1f, 34.9f, 68.7f, 40.1f, 66.1f, 44.6f);
        SVGSupplies.path.cubicTo(65.9f, 44.4f, 65.8f, 44.2f, 65.6f, 43.9f);
        SVGSupplies.path.lineTo(64.4f, 42.4f);
        SVGSupplies.path.cubicTo(66.4f, 37.9f, 66.5f, 34.7f, 65.7f, 28.7f);
        SVGSupplies.path.moveTo(60.6f, 29.7f);
        SVGSupplies.path.cubicTo(61.3f, 29.6f, 61.9f, 29.5f, 62.6f, 29.4f);
        SVGSupplies.path.cubicTo(63.2f, 34.1f, 63.1f, 36.6f, 62.1f, 39.8f);
        SVGSupplies.path.cubicTo(61.3f, 39.0f, 60.5f, 38.2f, 59.6f, 37.5f);
        SVGSupplies.path.cubicTo(60.8f, 34.2f, 60.8f, 31.7f, 60.6f, 29.7f);
        SVGSupplies.path.moveTo(56.9f, 35.3f);
        SVGSupplies.path.cubicTo(56.4f, 34.9f, 55.9f, 34.6f, 55.3f, 34.2f);
        SVGSupplies.path.cubicTo(55.6f, 32.8f, 55.7f, 31.3f, 55.7f, 29.8f);
        SVGSupplies.path.lineTo(57.4f, 29.8f);
        SVGSupplies.path.cubicTo(57.6f, 31.3f, 57.6f, 33.0f, 56.9f, 35.3f);
        SVGSupplies.path.moveTo(52.5f, 29.6f);
        SVGSupplies.path.cubicTo(52.5f, 30.6f, 52.4f, 31.5f, 52.3f, 32.5f);
        SVGSupplies.path.cubicTo(51.6f, 32.1f, 50.9f, 31.8f, 50.2f, 31.4f);
        SVGSupplies.path.lineTo(50.2f, 29.2f);
        SVGSupplies.path.cubicTo(51.0f, 29.4f, 51.7f, 29.5f, 52.5f, 29.6f);
        SVGSupplies.path.moveTo(47.0f, 28.3f);
        SVGSupplies.path.lineTo(47.0f, 30.0f);
        SVGSupplies.path.cubicTo(46.2f, 29.7f, 45.4f, 29.4f, 44.6f, 29.2f);
        SVGSupplies.path.lineTo(44.6f, 27.5f);
        SVGSupplies.path.cubicTo(45.4f, 27.8f, 46.2f, 28.1f, 47.0f, 28.3f);
        SVGSupplies.path.moveTo(40.7f, 25.4f);
        SVGSupplies.path.cubicTo(40.9f, 25.5f, 41.2f, 25.7f, 41.4f, 25.8f);
        SVGSupplies.path.lineTo(41.4f, 28.3f);
        SVGSupplies.path.cubicTo(40.8f, 28.1f, 40.1f, 28.0f, 39.4f, 27.9f);
        SVGSupplies.path.cubicTo(39.8f, 27.0f, 40.2f, 26.2f, 40.7f, 25.4f);
        SVGSupplies.path.moveTo(38.4f, 30.9f);
        SVGSupplies.path.cubicTo(43.2f, 31.8f, 47.7f, 33.4f, 51.8f, 35.8f);
        SVGSupplies.path.lineTo(51.2f, 37.9f);
        SVGSupplies.path.cubicTo(47.4f, 35.5f, 42.9f, 33.7f, 37.9f, 32.7f);
        SVGSupplies.path.cubicTo(38.0f, 32.1f, 38.2f, 31.5f, 38.4f, 30.9f);
        SVGSupplies.path.moveTo(37.3f, 35.8f);
        SVGSupplies.path.cubicTo(41.7f, 36.7f, 46.0f, 38.5f, 49.9f, 41.0f);
        SVGSupplies.path.cubicTo(49.7f, 41.5f, 49.5f, 41.9f, 49.2f, 42.3f);
        SVGSupplies.path.cubicTo(49.2f, 42.6f, 49.0f, 42.8f, 48.9f, 42.9f);
        SVGSupplies.path.cubicTo(45.5f, 40.5f, 41.5f, 38.7f, 37.2f, 37.7f);
        SVGSupplies.path.cubicTo(37.2f, 37.1f, 37.3f, 36.5f, 37.3f, 35.8f);
        SVGSupplies.path.moveTo(37.6f, 43.0f);
        SVGSupplies.path.cubicTo(37.5f, 42.4f, 37.4f, 41.7f, 37.3f, 41.0f);
        SVGSupplies.path.cubicTo(41.0f, 42.0f, 44.3f, 43.5f, 47.2f, 45.5f);
        SVGSupplies.path.cubicTo(46.8f, 46.1f, 46.3f, 46.7f, 45.8f, 47.2f);
        SVGSupplies.path.cubicTo(43.4f, 45.5f, 40.6f, 44.0f, 37.6f, 43.0f);
        SVGSupplies.path.moveTo(38.5f, 46.8f);
        SVGSupplies.path.cubicTo(40.4f, 47.6f, 42.1f, 48.6f, 43.6f, 49.7f);
        SVGSupplies.path.cubicTo(42.7f, 50.5f, 41.8f, 51.3f, 40.9f, 52.0f);
        SVGSupplies.path.cubicTo(39.9f, 50.4f, 39.1f, 48.6f, 38.5f, 46.8f);
        SVGSupplies.path.moveTo(42.7f, 54.7f);
        SVGSupplies.path.cubicTo(43.9f, 53.8f, 45.0f, 52.8f, 46.1f, 51.7f);
        SVGSupplies.path.cubicTo(49.5f, 54.8f, 51.9f, 58.7f, 52.9f, 62.7f);
        SVGSupplies.path.cubicTo(48.9f, 61.0f, 45.4f, 58.2f, 42.7f, 54.7f);
        SVGSupplies.path.moveTo(56.4f, 64.1f);
        SVGSupplies.path.cubicTo(55.6f, 58.6f, 52.7f, 53.4f, 48.3f, 49.4f);
        SVGSupplies.path.cubicTo(48.8f, 48.8f, 49.3f, 48.2f, 49.7f, 47.6f);
        SVGSupplies.path.cubicTo(55.2f, 52.4f, 58.2f, 58.8f, 58.3f, 64.6f);
        SVGSupplies.path.cubicTo(57.6f, 64.5f, 57.0f, 64.3f, 56.4f, 64.1f);
        SVGSupplies.path.moveTo(63.5f, 65.1f);
        SVGSupplies.path.cubicTo(62.9f, 65.1f, 62.3f, 65.1f, 61.7f, 65.0f);
        SVGSupplies.path.cubicTo(61.6f, 57.6f, 57.7f, 50.2f, 51.5f, 44.9f);
        SVGSupplies.path.lineTo(52.1f, 44.0f);
        SVGSupplies.path.cubicTo(52.3f, 43.7f, 52.4f, 43.3f, 52.6f, 43.0f);
        SVGSupplies.path.cubicTo(59.5f, 48.5f, 64.3f, 56.4f, 63.5f, 65.1f);
        SVGSupplies.path.moveTo(68.5f, 64.6f);
        SVGSupplies.path.cubicTo(67.9f, 64.8f, 67.3f, 64.9f, 66.6f, 64.9f);
        SVGSupplies.path.cubicTo(67.2f, 56.2f, 62.7f, 46.4f, 53.9f, 39.7f);
        SVGSupplies.path.cubicTo(54.2f, 39.0f, 54.4f, 38.3f, 54.6f, 37.6f);
        SVGSupplies.path.cubicTo(57.9f, 39.9f, 60.7f, 42.7f, 63.0f, 45.8f);
        SVGSupplies.path.cubicTo(67.3f, 51.7f, 69.2f, 58.4f, 68.5f, 64.6f);
        SVGSupplies.path.moveTo(67.9f, 47.6f);
        SVGSupplies.path.cubicTo(71.8f, 42.0f, 72.6f, 35.6f, 70.4f, 27.1f);
        SVGSupplies.path.cubicTo(71.0f, 26.9f, 71.5f, 26.6f, 72.1f, 26.4f);
        SVGSupplies.path.cubicTo(75.0f, 36.3f, 74.2f, 43.9f, 69.4f, 50.6f);
        SVGSupplies.path.cubicTo(69.0f, 49.6f, 68.5f, 48.6f, 67.9f, 47.6f);
        SVGSupplies.path.moveTo(70.7f, 54.2f);
        SVGSupplies.path.cubicTo(77.3f, 46.1f, 78.7f, 37.0f, 75.0f, 24.9f);
        SVGSupplies.path.cubicTo(75.3f, 24.7f, 75.5f, 24.6f, 75.8f, 24.4f);
        SVGSupplies.path.cubicTo(83.6f, 38.7f, 78.3f, 49.6f, 71.4f, 56.8f);
        SVGSupplies.path.cubicTo(71.2f, 55.9f, 71.0f, 55.1f, 70.7f, 54.2f);
        SVGSupplies.path.moveTo(71.9f, 61.5f);
        SVGSupplies.path.lineTo(71.9f, 60.8f);
        SVGSupplies.path.cubicTo(83.7f, 49.8f, 86.0f, 36.3f, 78.5f, 22.5f);
        SVGSupplies.path.cubicTo(78.8f, 22.2f, 79.2f, 21.9f, 79.5f, 21.7f);
        SVGSupplies.path.cubicTo(84.4f, 29.7f, 86.0f, 37.7f, 84.3f, 45.0f);
        SVGSupplies.path.cubicTo(82.6f, 51.6f, 78.2f, 57.4f, 71.9f, 61.5f);
        SVGSupplies.path.moveTo(78.0f, 60.8f);
        SVGSupplies.path.cubicTo(82.7f, 56.7f, 85.9f, 51.5f, 87.2f, 45.7f);
        SVGSupplies.path.cubicTo(89.2f, 37.4f, 87.3f, 28.3f, 81.6f, 19.3f);
        SVGSupplies.path.lineTo(81.8f, 19.1f);
        SVGSupplies.path.cubicTo(86.9f, 23.9f, 90.1f, 30.8f, 90.1f, 38.4f);
        SVGSupplies.path.cubicTo(90.2f, 47.9f, 85.3f, 56.1f, 78.0f, 60.8f);
        // Same in-place scaling as the first shape. Because the second shape is drawn later, it
        // paints over the first wherever they overlap.
        SVGSupplies.path.transform(matrix);
        canvas.drawPath(path, fillPaint);
        canvas.drawPath(path, strokePaint);
        // Matches the save taken before the second shape.
        canvas.restore();
        configurePaints(4, 3, 0, 1, 2);
        fillPaint.setColor(Color.parseColor("#B08761"));
        // Matches the save taken just after the translation; the final restore below undoes the
        // translation itself.
        canvas.restore();
        // Resets the shared paints so later callers start from a plain state with the current
        // tint.
        configurePaints();
        canvas.restore();
    }

    /**
     * Wraps the static drawing in a square Drawable of size by size pixels with no tint of its
     * own.
     */
    public static Drawable getDrawable(int size) {
        return new SVGSuppliesDrawable(size);
    }

    /**
     * Builds the same square Drawable, but each of its draws applies an SRC_IN tint of colour c.
     */
    public static Drawable getTintedDrawable(int size, int c) {
        return new SVGSuppliesDrawable(size, c);
    }

    // Resets both paints, then applies each listed style option code.
    private static void configurePaints(Integer... paints) {
        // Resetting clears every earlier colour, filter, miter and cap, so settings from a
        // previous shape never carry over, and the tint has to be set again right after.
        fillPaint.reset();
        strokePaint.reset();
        // A null tint leaves the paints unfiltered; otherwise both paints share the same filter
        // object.
        if (colorFilter != null) {
            fillPaint.setColorFilter(colorFilter);
            strokePaint.setColorFilter(colorFilter);
        }
        // Both paints get anti-aliasing and their fill or stroke style on every call, whatever
        // codes follow.
        fillPaint.setAntiAlias(true);
        strokePaint.setAntiAlias(true);
        fillPaint.setStyle(Paint.Style.FILL);
        strokePaint.setStyle(Paint.Style.STROKE);
        // Codes run in array order, and an empty call leaves only the base setup. Unknown codes
        // reach default and change nothing. A null element would throw when the switch unboxes it.
        int length = paints.length;
        for (int i = 0; i < length; ++i) {
            switch (paints[i]) {
                case 0:
                    strokePaint.setStrokeJoin(Paint.Join.MITER);
                    break;
                case 1:
                    // Reads the static scale, so draw must set scale before passing code 1.
                    strokePaint.setStrokeMiter(4.0f * scale);
                    break;
                case 2:
                    fillPaint.setColor(Color.parseColor("#EBDECF"));
                    break;
                case 3:
                    strokePaint.setStrokeCap(Paint.Cap.BUTT);
                    break;
                case 4:
                    strokePaint.setColor(Color.argb(0, 0, 0, 0));
                default:
                    break;
            }
        }

    }

    /**
     * Drawable adapter over the static routine. It holds its own size and optional filter, and on
     * each draw it hands the filter to the shared static state for the length of the call.
     */
    private static class SVGSuppliesDrawable extends Drawable {
        /**
         * Reported as both intrinsic width and height. Bounds start at this size, but drawing
         * follows the current bounds.
         */
        private int size = 0;
        /**
         * This drawable's own tint, separate from the static one; it is copied into the static
         * field only while draw runs.
         */
        private ColorFilter colorFilter = null;

        public SVGSuppliesDrawable(int size) {
            super();
            this.size = size;
            // Initial bounds are at the origin and size by size; a host may replace them later
            // with setBounds.
            setBounds(0, 0, size, size);
            invalidateSelf();
        }

        public SVGSuppliesDrawable(int size, int c) {
            this(size);
            // Set after this(size) returns, so the filter is in place before the first draw.
            this.colorFilter = new PorterDuffColorFilter(c, PorterDuff.Mode.SRC_IN);
        }

        /**
         * Width and height both report size, so layout treats the drawable as a square.
         */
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
            // Uses the current bounds, so a non-square box gets the design fitted and centred by
            // the static draw.
            Rect bounds = this.getBounds();
            // Installs this drawable's filter, which may be null, in place of any tint set by
            // setColorTint.
            SVGSupplies.colorFilter = colorFilter;
            SVGSupplies.draw(canvas, bounds.width(), bounds.height(), bounds.left, bounds.top);
            // Clears the shared tint after drawing, so a tint set earlier by setColorTint is gone
            // for later static draws.
            SVGSupplies.colorFilter = null;
        }

        @Override
        public void setAlpha(int alpha) {
        }

        /**
         * The stored filter takes effect on the next draw, and invalidateSelf asks the host to
         * redraw.
         */
        @Override
        public void setColorFilter(ColorFilter cf) {
            this.colorFilter = cf;
            invalidateSelf();
        }

        @Override
        public int getOpacity() {
            return 0;
        }
    }
}
