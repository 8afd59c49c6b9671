/*
 * Draws one fixed vector image, laid out in a 97 by 100 unit space, onto an Android Canvas at any
 * size, either directly through the static draw methods or through a Drawable wrapper. draw
 * computes a uniform fit scale and centers the image. It then builds each shape in one shared
 * Path, scales it with a shared Matrix and paints it with two shared Paints, which configurePaints
 * resets and restyles before each shape. The Paints, Path, Matrix, scale and color filter are
 * static fields, so every call works on the same objects and concurrent draws would interleave
 * changes to them. A tint is a SRC_IN color filter held in the static colorFilter field, set
 * either by setColorTint or, for the length of one draw, by the Drawable.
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
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;

/**
 * The class has no instance fields, so it is used through its static methods; the nested Drawable
 * holds the only per-object state.
 */
public class SVGVideoLessons {

    /**
     * Reused for the fill of every shape; configurePaints resets it before each shape, so no style
     * carries over from one shape to the next.
     */
    private static final Paint fillPaint = new Paint();
    /**
     * Outlines every shape after its fill; its color is set to fully transparent (code 5), so the
     * outline adds nothing visible.
     */
    private static final Paint strokePaint = new Paint();
    /**
     * Shared path: each shape block resets it, appends its contours in image units, then
     * transforms it in place to pixels, so it must be reset before the next shape is built.
     */
    private static final Path path = new Path();
    /**
     * Holds only the uniform fit scale; translation is done on the canvas instead, so the path
     * scaling and the canvas translate do not compound.
     */
    private static final Matrix matrix = new Matrix();
    /**
     * Fit factor computed by draw and read by configurePaints for the miter limit, so draw sets it
     * before any configurePaints call that uses code 1.
     */
    private static float scale;
    /**
     * Tint that configurePaints applies to both paints whenever it is non-null; the Drawable
     * overwrites it around each of its draws.
     */
    protected static ColorFilter colorFilter = null;

    /**
     * SRC_IN keeps the alpha of each painted pixel and replaces its color, so the whole image
     * turns into one flat color with the same outline. The tint stays in effect for later draw
     * calls until cleared, or until a Drawable from this class draws and sets the field back to
     * null.
     */
    public static void setColorTint(int color) {
        colorFilter = new PorterDuffColorFilter(color, PorterDuff.Mode.SRC_IN);
    }

    /**
     * Removes the tint so later draws use the image's own colors.
     */
    public static void clearColorTint(int color) {
        colorFilter = null;
    }

    /**
     * Fills the given width and height from the canvas origin; same as the five-argument form with
     * zero offsets.
     */
    public static void draw(Canvas canvas, int width, int height) {
        draw(canvas, width, height, 0, 0);
    }

    /**
     * Fits the 97 by 100 image inside width by height while keeping its aspect ratio, centers it,
     * and shifts it by x and y. The canvas matrix is saved on entry and restored on exit, so the
     * caller's transform is unchanged afterwards.
     */
    public static void draw(Canvas canvas, int width, int height, int x, int y) {
        // Scale the SVG according to the size
        final float scaleWidth = width / 97f;
        final float scaleHeight = height / 100f;
        // The smaller factor wins so the image fits both ways. Example: width 194 and height 100
        // give factors 2 and 1, so scale is 1 and the image is drawn 97 by 100 pixels.
        scale = (scaleWidth < scaleHeight ? scaleWidth : scaleHeight);

        // Resets both paints and picks up the current tint; it runs after scale is set because
        // later configurePaints calls read scale for the miter limit.
        configurePaints();

        canvas.save();
        // Centers the scaled image in the leftover space, then adds the offset. With the example
        // above, the shift is (194 - 97) / 2 = 48.5 pixels horizontally and (100 - 100) / 2 = 0
        // vertically.
        canvas.translate((width - scale * 97) / 2 + x, (height - scale * 100) / 2
                + y);
        // Path coordinates are multiplied by scale through this matrix, while the canvas translate
        // above places the result.
        matrix.reset();
        matrix.setScale(scale, scale);

        // Layer 1
        canvas.save();
        // The stroke color has zero alpha, and a SRC_IN tint keeps that zero alpha, so outlines
        // never show. These four settings match what configurePaints(5, 4, 2, 1) applies below.
        strokePaint.setColor(Color.argb(0, 0, 0, 0));
        strokePaint.setStrokeCap(Cap.BUTT);
        strokePaint.setStrokeJoin(Join.MITER);
        strokePaint.setStrokeMiter(4 * scale);
        // Narrows everything drawn in this layer to 99 percent of its width about the left edge of
        // the image area; the widest path point, x 97.7, lands at about 96.7, inside the 97 unit
        // width.
        canvas.scale(0.99f, 1);
        {
            canvas.save();
            canvas.restore();
            // Codes 5, 4, 2 and 1 set the transparent stroke color, the butt cap, the miter join
            // and the scaled miter limit; no fill code is given, so the fill color is set inside
            // the block.
            configurePaints(5, 4, 2, 1);
            {
                canvas.save();
                // Light fill for the first, irregular background shape; it is drawn first, so the
                // later shapes sit on top of it.
                fillPaint.setColor(Color.parseColor("#EBDECF"));
                // Clears the previous contours; reset leaves the fill type alone, and since it is
                // never changed here it stays at the default winding rule.
                path.reset();
                // Outer contour: a hand-traced outline spanning roughly 0 to 97.7 across and 0 to
                // 100.2 down, which ends back at this start point.
                path.moveTo(97.6f, 46.9f);
                path.cubicTo(97.5f, 45.9f, 97.4f, 44.9f, 97.2f, 43.9f);
                path.cubicTo(97.0f, 42.5f, 96.7f, 41.1f, 96.3f, 39.7f);
                path.cubicTo(96f, 38.6f, 95.6f, 37.4f, 95.3f, 36.3f);
                path.cubicTo(95.1f, 35.9f, 95.3f, 35.4f, 95.4f, 35f);
                path.cubicTo(95.7f, 33.7f, 95.8f, 32.4f, 95.7f, 31f);
                path.lineTo(95.7f, 29.9f);
                path.cubicTo(95.6f, 29.1f, 95.3f, 28.3f, 95f, 27.5f);
                path.cubicTo(94.8f, 27.2f, 94.6f, 27f, 94.4f, 26.7f);
                path.cubicTo(94.2f, 26.4f, 93.9f, 26f, 93.7f, 25.6f);
                path.cubicTo(93.7f, 25.4f, 93.5f, 25.4f, 93.4f, 25.3f);
                path.cubicTo(93.3f, 25.1f, 93.2f, 24.8f, 93f, 24.6f);
                path.cubicTo(92.8f, 24.4f, 92.7f, 24.2f, 92.5f, 24f);
                path.cubicTo(92.3f, 23.8f, 92.1f, 23.6f, 92.1f, 23.4f);
                path.cubicTo(92.1f, 23.1f, 91.8f, 23.1f, 91.6f, 22.9f);
                path.cubicTo(91.1f, 22.5f, 90.9f, 21.9f, 90.4f, 21.4f);
                path.cubicTo(89.9f, 21f, 89.6f, 20.5f, 89.2f, 20.1f);
                path.cubicTo(88.9f, 19.8f, 88.7f, 19.4f, 88.4f, 19.1f);
                path.lineTo(86.9f, 17.6f);
                path.cubicTo(86.5f, 17.2f, 85.9f, 16.8f, 85.6f, 16.2f);
                path.cubicTo(85.4f, 15.9f, 85f, 15.6f, 84.7f, 15.4f);
                path.cubicTo(84f, 14.9f, 83.5f, 14.3f, 82.9f, 13.8f);
                path.cubicTo(82.4f, 13.4f, 81.8f, 13f, 81.3f, 12.6f);
                path.cubicTo(80.8f, 12.3f, 80.4f, 11.9f, 79.9f, 11.6f);
                path.cubicTo(79.4f, 11.3f, 79f, 11f, 78.5f, 10.7f);
                path.cubicTo(77.8f, 10.3f, 77.2f, 10f, 76.6f, 9.5f);
                path.cubicTo(76f, 9f, 75.4f, 8.5f, 74.6f, 8.2f);
                path.cubicTo(74.3f, 8.1f, 74f, 7.9f, 73.7f, 7.8f);
                path.cubicTo(73.2f, 7.6f, 72.8f, 7.5f, 72.4f, 7.3f);
                path.cubicTo(71.6f, 7f, 70.9f, 6.7f, 70.2f, 6.2f);
                path.cubicTo(69.5f, 5.7f, 68.8f, 5.4f, 68.1f, 4.9f);
                path.cubicTo(67.3f, 4.3f, 66.3f, 3.9f, 65.4f, 3.4f);
                path.cubicTo(64.9f, 3.1f, 64.3f, 2.9f, 63.7f, 2.7f);
                path.cubicTo(63.1f, 2.5f, 62.6f, 2.2f, 62f, 2f);
                path.cubicTo(61.5f, 1.8f, 61.1f, 1.7f, 60.6f, 1.6f);
                path.cubicTo(60.2f, 1.5f, 59.8f, 1.4f, 59.4f, 1.2f);
                path.cubicTo(59.2f, 1.1f, 59.1f, 1.1f, 58.9f, 1.1f);
                path.cubicTo(58.5f, 1.1f, 58.1f, 0.8f, 57.6f, 0.7f);
                path.cubicTo(57.4f, 0.7f, 57.3f, 0.6f, 57.2f, 0.6f);
                path.cubicTo(56.7f, 0.6f, 56.2f, 0.5f, 55.8f, 0.3f);
                path.lineTo(55.7f, 0.3f);
                path.cubicTo(55f, 0.4f, 54.4f, 0f, 53.7f, 0.2f);
                path.cubicTo(53.5f, 0.2f, 53.2f, 0.1f, 53f, 0.2f);
                path.cubicTo(52.9f, 0.2f, 52.9f, 0.2f, 52.8f, 0.1f);
                path.cubicTo(52.8f, 0f, 52.7f, 0f, 52.7f, 0f);
                path.cubicTo(52.2f, 0.3f, 51.8f, 0f, 51.4f, 0f);
                path.cubicTo(51.1f, 0.1f, 50.7f, 0f, 50.3f, 0.1f);
                path.lineTo(50.2f, 0.1f);
                path.cubicTo(49.8f, 0.4f, 49.4f, 0.2f, 49f, 0.3f);
                path.cubicTo(47.7f, 0.5f, 46.4f, 0.4f, 45.2f, 0.6f);
                path.cubicTo(44.8f, 0.7f, 44.3f, 0.6f, 43.8f, 0.6f);
                path.cubicTo(43.4f, 0.6f, 42.8f, 0.5f, 42.4f, 0.6f);
                path.cubicTo(41.7f, 0.7f, 41f, 0.6f, 40.3f, 0.8f);
                path.cubicTo(39.4f, 1.1f, 38.5f, 1.3f, 37.6f, 1.7f);
                path.cubicTo(36.9f, 1.7f, 36.4f, 2f, 35.8f, 2.2f);
                path.cubicTo(35.3f, 2.4f, 34.9f, 2.2f, 34.4f, 2.2f);
                path.cubicTo(34f, 2.1f, 33.7f, 2.2f, 33.4f, 2.3f);
                path.cubicTo(32.4f, 2.6f, 31.4f, 3f, 30.4f, 3.4f);
                path.cubicTo(29.5f, 3.7f, 28.7f, 4.1f, 27.9f, 4.5f);
                path.cubicTo(27.1f, 4.9f, 26.4f, 5.4f, 25.6f, 5.8f);
                path.cubicTo(24.9f, 6.2f, 24.2f, 6.7f, 23.5f, 7.2f);
                path.cubicTo(22.5f, 7.9f, 21.6f, 8.5f, 20.7f, 9.3f);
                path.cubicTo(20.2f, 9.7f, 19.8f, 10.2f, 19.3f, 10.5f);
                path.cubicTo(18.6f, 11.1f, 17.8f, 11.6f, 17.1f, 12.2f);
                path.lineTo(16.2f, 13.1f);
                path.cubicTo(15.8f, 13.5f, 15.4f, 14f, 15f, 14.3f);
                path.cubicTo(14.7f, 14.5f, 14.5f, 14.8f, 14.2f, 15f);
                path.cubicTo(14.1f, 15.1f, 14f, 15.1f, 13.8f, 15.1f);
                path.cubicTo(13.9f, 15.2f, 13.9f, 15.3f, 13.8f, 15.4f);
                path.cubicTo(13.6f, 15.7f, 13.4f, 15.9f, 13.1f, 16.1f);
                path.cubicTo(12.9f, 16.2f, 13f, 16.4f, 12.8f, 16.5f);
                path.cubicTo(12.3f, 16.8f, 12f, 17.4f, 11.5f, 17.8f);
                path.cubicTo(10.7f, 18.6f, 9.9f, 19.3f, 9.2f, 20.2f);
                path.cubicTo(8.8f, 20.8f, 8.3f, 21.3f, 7.9f, 21.9f);
                path.cubicTo(7.7f, 22.1f, 7.5f, 22.3f, 7.4f, 22.5f);
                path.cubicTo(6.5f, 23.8f, 5.9f, 25.2f, 5.2f, 26.5f);
                path.cubicTo(4.5f, 27.8f, 3.9f, 29.1f, 3.4f, 30.5f);
                path.cubicTo(3f, 31.5f, 2.6f, 32.6f, 2.3f, 33.6f);
                path.cubicTo(1.8f, 35.1f, 1.4f, 36.8f, 1.1f, 38.4f);
                path.cubicTo(0.9f, 39.6f, 0.7f, 40.7f, 0.5f, 41.9f);
                path.cubicTo(0.3f, 43.2f, 0f, 44.5f, 0f, 45.8f);
                path.lineTo(0f, 48.8f);
                path.cubicTo(0f, 49.8f, 0.1f, 50.9f, 0.1f, 51.9f);
                path.cubicTo(0.1f, 52.6f, 0.3f, 53.2f, 0.4f, 53.9f);
                path.cubicTo(0.4f, 55f, 0.6f, 56f, 0.9f, 57.1f);
                path.cubicTo(1f, 57.6f, 1.1f, 58f, 1.2f, 58.5f);
                path.cubicTo(1.4f, 59.6f, 1.7f, 60.8f, 2f, 61.9f);
                path.cubicTo(2.3f, 63.3f, 3f, 64.6f, 3.5f, 65.9f);
                path.cubicTo(3.8f, 66.4f, 3.9f, 67f, 4.2f, 67.5f);
                path.lineTo(5.4f, 70.2f);
                path.cubicTo(5.7f, 70.7f, 5.9f, 71.3f, 6.2f, 71.8f);
                path.cubicTo(6.4f, 72.1f, 6.6f, 72.4f, 6.7f, 72.8f);
                path.cubicTo(6.8f, 73f, 7f, 73.1f, 7f, 73.3f);
                path.cubicTo(7.3f, 73.7f, 7.4f, 74.3f, 7.8f, 74.7f);
                path.cubicTo(8.1f, 75f, 8.3f, 75.3f, 8.6f, 75.6f);
                path.cubicTo(8.9f, 75.8f, 9f, 76.2f, 9.2f, 76.5f);
                path.lineTo(10.1f, 77.7f);
                path.cubicTo(10.3f, 77.9f, 10.4f, 78.2f, 10.6f, 78.4f);
                path.cubicTo(11f, 79f, 11.4f, 79.5f, 11.9f, 80f);
                path.cubicTo(12.7f, 80.9f, 13.6f, 81.8f, 14.6f, 82.6f);
                path.cubicTo(15.1f, 83f, 15.5f, 83.5f, 16.1f, 83.8f);
                path.cubicTo(16.3f, 83.9f, 16.4f, 84.2f, 16.6f, 84.3f);
                path.cubicTo(17.3f, 84.8f, 17.8f, 85.3f, 18.5f, 85.7f);
                path.cubicTo(18.9f, 85.9f, 19.2f, 86.2f, 19.5f, 86.5f);
                path.cubicTo(19.6f, 86.7f, 19.8f, 86.8f, 20.1f, 86.6f);
                path.cubicTo(20f, 86.9f, 20f, 87f, 20.2f, 87.1f);
                path.lineTo(21.1f, 87.7f);
                path.cubicTo(21.5f, 88.1f, 22.2f, 88.2f, 22.7f, 88.6f);
                path.cubicTo(23.5f, 89.1f, 24.3f, 89.7f, 25.1f, 90.2f);
                path.cubicTo(25.6f, 90.6f, 26.2f, 90.9f, 26.8f, 91.3f);
                path.cubicTo(27.3f, 91.6f, 27.8f, 91.8f, 28.3f, 92.2f);
                path.cubicTo(28.7f, 92.4f, 29.1f, 92.5f, 29.5f, 92.8f);
                path.cubicTo(30.4f, 93.4f, 31.4f, 93.8f, 32.3f, 94.4f);
                path.cubicTo(32.9f, 94.8f, 33.6f, 95.1f, 34.3f, 95.3f);
                path.cubicTo(34.6f, 95.4f, 34.8f, 95.4f, 35f, 95.6f);
                path.cubicTo(35.5f, 96f, 36.1f, 96f, 36.9f, 96.5f);
                path.cubicTo(37.2f, 96.6f, 37.5f, 96.9f, 37.8f, 97f);
                path.cubicTo(38.6f, 97.2f, 39.3f, 97.6f, 40f, 97.9f);
                path.cubicTo(40.7f, 98.2f, 41.4f, 98.4f, 42.1f, 98.7f);
                path.cubicTo(43f, 99f, 43.9f, 99.4f, 44.8f, 99.7f);
                path.cubicTo(45.5f, 99.9f, 46.3f, 100.1f, 47.1f, 100.2f);
                path.cubicTo(47.2f, 100.2f, 47.3f, 100.2f, 47.4f, 100.1f);
                path.lineTo(47.1f, 99.2f);
                path.cubicTo(47f, 98.9f, 46.6f, 98.7f, 46.4f, 98.5f);
                path.cubicTo(45.6f, 97.6f, 44.7f, 96.8f, 44f, 95.8f);
                path.cubicTo(43.9f, 95.7f, 43.7f, 95.5f, 43.9f, 95.3f);
                path.cubicTo(44f, 95.3f, 43.9f, 95.2f, 43.8f, 95.1f);
                path.cubicTo(43.2f, 94.4f, 42.6f, 93.7f, 42f, 92.9f);
                path.cubicTo(41.9f, 92.7f, 41.9f, 92.6f, 41.8f, 92.4f);
                path.cubicTo(42.3f, 92.5f, 42.9f, 92.7f, 43.4f, 92.8f);
                path.lineTo(45.8f, 93.4f);
                path.cubicTo(46.5f, 93.6f, 47.2f, 93.7f, 47.9f, 93.8f);
                path.cubicTo(48.7f, 93.9f, 49.4f, 94.1f, 50.2f, 94.1f);
                path.cubicTo(50.8f, 94.1f, 51.5f, 94.2f, 52.1f, 94.3f);
                path.cubicTo(52.6f, 94.4f, 53.1f, 94.4f, 53.6f, 94.4f);
                path.lineTo(56.4f, 94.4f);
                path.cubicTo(57.8f, 94.4f, 59.2f, 94.3f, 60.6f, 94.1f);
                path.cubicTo(61.6f, 94f, 62.5f, 93.8f, 63.4f, 93.6f);
                path.cubicTo(64.4f, 93.4f, 65.4f, 93.1f, 66.4f, 92.7f);
                path.cubicTo(66.7f, 92.5f, 67f, 92.4f, 67.4f, 92.3f);
                path.cubicTo(67.9f, 92.2f, 68.3f, 92f, 68.8f, 91.8f);
                path.cubicTo(69.6f, 91.5f, 70.4f, 91.2f, 71.1f, 90.8f);
                path.cubicTo(71.8f, 90.4f, 72.6f, 90.1f, 73.2f, 89.7f);
                path.cubicTo(73.9f, 89.2f, 74.6f, 88.8f, 75.3f, 88.4f);
                path.cubicTo(76f, 88f, 76.6f, 87.5f, 77.3f, 87f);
                path.cubicTo(78.1f, 86.5f, 78.8f, 85.9f, 79.5f, 85.4f);
                path.cubicTo(80.3f, 84.8f, 81.1f, 84.1f, 81.9f, 83.4f);
                path.cubicTo(82.1f, 83.1f, 82.4f, 82.9f, 82.7f, 82.7f);
                path.cubicTo(83f, 82.5f, 83.2f, 82.2f, 83.4f, 82f);
                path.lineTo(84f, 81.4f);
                path.cubicTo(84.7f, 80.7f, 85.4f, 80f, 86.1f, 79.4f);
                path.cubicTo(86.3f, 79.2f, 86.5f, 78.9f, 86.7f, 78.7f);
                path.cubicTo(87.2f, 78.2f, 87.7f, 77.8f, 88f, 77.2f);
                path.cubicTo(88.0f, 77.1f, 88.2f, 77f, 88.3f, 76.9f);
                path.cubicTo(89.1f, 75.8f, 89.9f, 74.9f, 90.6f, 73.8f);
                path.cubicTo(91.1f, 73f, 91.6f, 72.1f, 92.1f, 71.3f);
                path.cubicTo(92.5f, 70.6f, 92.8f, 70f, 93.1f, 69.3f);
                path.cubicTo(93.5f, 68.4f, 94f, 67.4f, 94.4f, 66.4f);
                path.cubicTo(94.9f, 65.1f, 95.4f, 63.7f, 95.8f, 62.3f);
                path.cubicTo(96.3f, 60.7f, 96.6f, 59.2f, 96.9f, 57.6f);
                path.cubicTo(97.2f, 56.3f, 97.3f, 54.9f, 97.4f, 53.6f);
                path.cubicTo(97.4f, 52.7f, 97.5f, 51.9f, 97.6f, 51f);
                path.lineTo(97.6f, 49.9f);
                path.lineTo(97.6f, 49.9f);
                path.cubicTo(97.5f, 49.7f, 97.5f, 49.4f, 97.7f, 49.1f);
                path.cubicTo(97.8f, 48.4f, 97.7f, 47.6f, 97.6f, 46.9f);
                // Each moveTo starts a further small contour inside the outline; they are filled
                // with the same paint under the winding rule.
                path.moveTo(28.5f, 38f);
                path.cubicTo(28.2f, 38.5f, 28.1f, 39.1f, 28f, 39.6f);
                path.cubicTo(27.8f, 40.5f, 27.6f, 41.3f, 27.4f, 42.2f);
                path.cubicTo(27.4f, 42.5f, 27.4f, 42.8f, 27.3f, 43.1f);
                path.cubicTo(27.2f, 43.3f, 27.2f, 43.5f, 26.9f, 43.5f);
                path.cubicTo(26.5f, 43.5f, 26.4f, 43.3f, 26.4f, 43f);
                path.cubicTo(26.5f, 42.8f, 26.5f, 42.5f, 26.6f, 42.3f);
                path.cubicTo(26.7f, 42f, 26.7f, 41.7f, 26.8f, 41.4f);
                path.cubicTo(27.1f, 40.7f, 27.3f, 39.9f, 27.6f, 39.1f);
                path.cubicTo(27.8f, 38.7f, 28f, 38.2f, 28.3f, 37.9f);
                path.cubicTo(28.4f, 37.9f, 28.4f, 37.8f, 28.5f, 37.8f);
                path.cubicTo(28.6f, 38f, 28.6f, 38.1f, 28.5f, 38f);
                path.moveTo(44.6f, 40.7f);
                path.cubicTo(44.5f, 40.7f, 44.3f, 40.6f, 44.2f, 40.5f);
                path.cubicTo(43.8f, 40.2f, 43.3f, 40.1f, 42.7f, 40.1f);
                path.cubicTo(42.4f, 40.1f, 42f, 40.2f, 41.7f, 40.1f);
                path.cubicTo(41.3f, 40.1f, 40.9f, 40.4f, 40.5f, 40.5f);
                path.cubicTo(40.2f, 40.6f, 40f, 40.8f, 39.7f, 40.8f);
                path.cubicTo(39.5f, 40.8f, 39.4f, 41f, 39.2f, 41.2f);
                path.cubicTo(39f, 41.5f, 38.9f, 42f, 38.6f, 42.3f);
                path.cubicTo(38.5f, 42.5f, 38.4f, 42.8f, 38.5f, 43f);
                path.cubicTo(38.6f, 43.2f, 38.6f, 43.4f, 38.5f, 43.6f);
                path.cubicTo(38.3f, 44.4f, 38.2f, 45.2f, 38.2f, 46f);
                path.cubicTo(38.2f, 46.5f, 38.4f, 46.9f, 38.4f, 47.4f);
                path.cubicTo(38.5f, 47.8f, 38.4f, 48.1f, 38.7f, 48.4f);
                path.cubicTo(38.8f, 48.4f, 38.8f, 48.5f, 38.7f, 48.6f);
                path.cubicTo(38.4f, 48.8f, 38.3f, 49.2f, 38.1f, 49.5f);
                path.cubicTo(37.9f, 49.8f, 37.9f, 50.1f, 37.8f, 50.4f);
                path.cubicTo(37.8f, 50.5f, 37.8f, 50.7f, 37.6f, 50.8f);
                path.cubicTo(37.5f, 50.4f, 37.3f, 50f, 37.2f, 49.6f);
                path.cubicTo(37f, 48.9f, 37.1f, 48.2f, 36.9f, 47.6f);
                path.cubicTo(36.6f, 46.4f, 36.7f, 45.2f, 36.6f, 44f);
                path.cubicTo(36.5f, 43.1f, 36.8f, 42.1f, 37f, 41.2f);
                path.lineTo(37f, 41f);
                path.cubicTo(36.9f, 40.8f, 37f, 40.6f, 37.1f, 40.4f);
                path.cubicTo(37.4f, 39.9f, 37.6f, 39.4f, 37.8f, 38.9f);
                path.cubicTo(37.9f, 38.7f, 38.1f, 38.5f, 38.3f, 38.4f);
                path.cubicTo(38.4f, 38.3f, 38.6f, 38.2f, 38.8f, 38.1f);
                path.cubicTo(39.3f, 37.8f, 39.7f, 38f, 40.2f, 38.1f);
                path.cubicTo(40.4f, 38.1f, 40.7f, 38.2f, 40.9f, 38.2f);
                path.cubicTo(41.3f, 38.2f, 41.6f, 38.5f, 42f, 38.6f);
                path.cubicTo(43.3f, 39f, 44.2f, 39.9f, 45.2f, 40.8f);
                path.cubicTo(45.1f, 41f, 45f, 40.9f, 44.6f, 40.7f);
                path.moveTo(49.7f, 28f);
                path.cubicTo(49.1f, 28.3f, 48.4f, 28.5f, 47.6f, 28.4f);
                path.lineTo(47.2f, 28.4f);
                path.cubicTo(46.7f, 28.6f, 46.2f, 28.6f, 45.7f, 28.4f);
                path.cubicTo(45f, 28.2f, 44.4f, 28.1f, 43.7f, 27.9f);
                path.cubicTo(43.4f, 27.8f, 43f, 27.7f, 42.7f, 27.6f);
                path.cubicTo(42.4f, 27.5f, 42.3f, 27.3f, 42.3f, 27.1f);
                path.cubicTo(42.3f, 26.8f, 42.4f, 26.7f, 42.6f, 26.6f);
                path.cubicTo(43.1f, 26.4f, 43.6f, 26.2f, 44.1f, 26.2f);
                path.cubicTo(44.5f, 26.2f, 44.8f, 26.2f, 44.9f, 26.5f);
                path.cubicTo(45.1f, 26.6f, 45.2f, 26.5f, 45.4f, 26.5f);
                path.cubicTo(46.2f, 26.7f, 47f, 26.7f, 47.7f, 27f);
                path.cubicTo(48.4f, 27.2f, 49f, 27.6f, 49.7f, 27.7f);
                path.cubicTo(49.8f, 27.7f, 49.8f, 27.7f, 49.8f, 27.8f);
                path.cubicTo(49.8f, 27.9f, 49.8f, 28f, 49.7f, 28f);
                path.moveTo(58.3f, 38.5f);
                path.cubicTo(57.3f, 37.1f, 56.2f, 35.9f, 55.1f, 34.6f);
                path.cubicTo(55.3f, 34.5f, 55.3f, 34.6f, 55.4f, 34.7f);
                path.cubicTo(55.9f, 35.1f, 56.5f, 35.5f, 57.1f, 36f);
                path.cubicTo(57.9f, 36.7f, 58.1f, 37.5f, 58.3f, 38.4f);
                path.lineTo(58.3f, 38.5f);
                path.moveTo(65.5f, 61.7f);
                path.cubicTo(65f, 61.6f, 64.6f, 61.4f, 64.1f, 61.4f);
                path.cubicTo(63.9f, 61.4f, 63.9f, 61.3f, 63.9f, 61.1f);
                path.cubicTo(64f, 60.5f, 64.3f, 60f, 64.6f, 59.5f);
                path.cubicTo(64.8f, 59f, 64.9f, 58.4f, 65.2f, 58f);
                path.lineTo(65.3f, 57.9f);
                path.cubicTo(65.7f, 59.1f, 66f, 60.4f, 65.5f, 61.7f);
                // Scales the path in place to pixel size; afterwards the path no longer holds
                // image units, which is why every shape begins with path.reset.
                path.transform(matrix);
                // Fill first, then the outline, so the outline lies over the fill.
                canvas.drawPath(path, fillPaint);
                canvas.drawPath(path, strokePaint);
                canvas.restore();
            }
            // Restyles both paints for the second shape; the color that shape is drawn with is the
            // one set inside the block.
            configurePaints(5, 4, 2, 1);
            fillPaint.setColor(Color.parseColor("#EBDECF"));
            {
                canvas.save();
                // Darker brown for the frame shape.
                fillPaint.setColor(Color.parseColor("#B08761"));
                path.reset();
                // Outer rounded rectangle from 2.3, 13.7 to 96.7, 82.4, with corners spanning 10.6
                // units (12.9 - 2.3), traced right to left along the bottom first.
                path.moveTo(86.1f, 82.4f);
                path.lineTo(12.9f, 82.4f);
                path.cubicTo(7.1f, 82.4f, 2.3f, 77.7f, 2.3f, 71.8f);
                path.lineTo(2.3f, 24.3f);
                path.cubicTo(2.3f, 18.5f, 7.1f, 13.7f, 12.9f, 13.7f);
                path.lineTo(86.1f, 13.7f);
                path.cubicTo(91.9f, 13.7f, 96.7f, 18.4f, 96.7f, 24.3f);
                path.lineTo(96.7f, 71.8f);
                path.cubicTo(96.7f, 77.7f, 91.9f, 82.4f, 86.1f, 82.4f);
                // Inner rounded rectangle, 3.2 units inside the outer one (5.5 - 2.3 and 16.9 -
                // 13.7), traced in the opposite direction; under the winding rule the two contours
                // cancel inside, so only a 3.2-unit frame is filled.
                path.moveTo(12.9f, 16.9f);
                path.cubicTo(8.8f, 16.9f, 5.5f, 20.2f, 5.5f, 24.3f);
                path.lineTo(5.5f, 71.8f);
                path.cubicTo(5.5f, 75.9f, 8.8f, 79.2f, 12.9f, 79.2f);
                path.lineTo(86.1f, 79.2f);
                path.cubicTo(90.2f, 79.2f, 93.5f, 75.9f, 93.5f, 71.8f);
                path.lineTo(93.5f, 24.3f);
                path.cubicTo(93.5f, 20.2f, 90.2f, 16.9f, 86.1f, 16.9f);
                path.lineTo(12.9f, 16.9f);
                path.transform(matrix);
                canvas.drawPath(path, fillPaint);
                canvas.drawPath(path, strokePaint);
                canvas.restore();
            }
            // Codes 5, 4, 2 and 1 restyle the stroke as before and code 3 sets the light fill; the
            // next line then sets the brown fill that this shape is drawn with.
            configurePaints(5, 4, 2, 1, 3);
            fillPaint.setColor(Color.parseColor("#B08761"));
            {
                canvas.save();
                path.reset();
                // Outer contour of a rounded triangle pointing right, running from x 38.2 to its
                // tip at 65.5, 47.8, and from y 33 to 62.6.
                path.moveTo(43.5f, 62.6f);
                path.cubicTo(40.6f, 62.6f, 38.2f, 60.6f, 38.2f, 58.1f);
                path.lineTo(38.2f, 37.5f);
                path.cubicTo(38.2f, 35.1f, 40.6f, 33f, 43.5f, 33f);
                path.cubicTo(44.6f, 33f, 45.7f, 33.3f, 46.7f, 33.9f);
                path.cubicTo(49.3f, 35.7f, 53.5f, 38f, 57.1f, 40f);
                path.cubicTo(59.4f, 41.2f, 61.5f, 42.5f, 63.2f, 43.5f);
                path.cubicTo(64.6f, 44.3f, 65.5f, 46f, 65.5f, 47.8f);
                path.cubicTo(65.5f, 49.7f, 64.6f, 51.3f, 63.2f, 52.2f);
                path.cubicTo(61.6f, 53.2f, 59.3f, 54.5f, 56.7f, 55.9f);
                path.cubicTo(52.8f, 58.1f, 49.3f, 60f, 46.8f, 61.7f);
                path.cubicTo(45.8f, 62.3f, 44.7f, 62.6f, 43.5f, 62.6f);
                // Inner contour about 3.3 units inside (41.5 - 38.2), traced the other way round,
                // so the winding rule leaves it hollow and only an outlined triangle is painted.
                path.moveTo(43.6f, 36.2f);
                path.cubicTo(42.4f, 36.2f, 41.5f, 37f, 41.5f, 37.5f);
                path.lineTo(41.5f, 58.1f);
                path.cubicTo(41.5f, 58.7f, 42.4f, 59.4f, 43.6f, 59.4f);
                path.cubicTo(44.1f, 59.4f, 44.7f, 59.2f, 45.2f, 58.9f);
                path.cubicTo(47.8f, 57.2f, 51.3f, 55.2f, 55.3f, 53f);
                path.cubicTo(57.9f, 51.6f, 60.1f, 50.4f, 61.7f, 49.4f);
                path.cubicTo(62.2f, 49.1f, 62.4f, 48.5f, 62.4f, 47.8f);
                path.cubicTo(62.4f, 47.1f, 62.1f, 46.5f, 61.7f, 46.2f);
                path.cubicTo(60f, 45.2f, 57.9f, 44f, 55.7f, 42.8f);
                path.cubicTo(51.8f, 40.7f, 47.8f, 38.4f, 45.1f, 36.6f);
                path.cubicTo(44.6f, 36.3f, 44.1f, 36.2f, 43.6f, 36.2f);
                path.transform(matrix);
                canvas.drawPath(path, fillPaint);
                canvas.drawPath(path, strokePaint);
                canvas.restore();
            }
            configurePaints(5, 4, 2, 1, 3, 0);
        }
        // Undoes the 0.99 horizontal scale of the layer.
        canvas.restore();
        // Resets both paints so no per-shape style is left on them; they still carry the tint if
        // one is set.
        configurePaints();
        // Undoes the centering translate, returning the caller's canvas to its state on entry.
        canvas.restore();
    }

    /**
     * Returns a Drawable whose intrinsic size and initial bounds are size by size; it draws
     * untinted unless a filter is set on it.
     */
    public static Drawable getDrawable(int size) {
        return new SVGVideoLessonsDrawable(size);
    }

    /**
     * Same as getDrawable, but the Drawable carries its own SRC_IN tint of the given color,
     * applied only while it draws.
     */
    public static Drawable getTintedDrawable(int size, int color) {
        return new SVGVideoLessonsDrawable(size, color);
    }

    // Resets both paints, then applies each listed style code in order.
    private static void configurePaints(Integer... utilities) {
        // Clears every style left by the previous shape, including color, cap, join, miter and
        // filter, before the current tint is reapplied.
        fillPaint.reset();
        strokePaint.reset();
        // A null colorFilter leaves the paints without a filter, so shapes keep their own colors.
        if (colorFilter != null) {
            fillPaint.setColorFilter(colorFilter);
            strokePaint.setColorFilter(colorFilter);
        }
        fillPaint.setAntiAlias(true);
        strokePaint.setAntiAlias(true);
        // Both paints always get anti-aliasing and their fill or stroke style; only the listed
        // codes vary from call to call.
        fillPaint.setStyle(Style.FILL);
        strokePaint.setStyle(Style.STROKE);
        // Codes are applied in the order given, so a later code overrides an earlier one that
        // touches the same setting; codes outside 0 to 5 match no case and change nothing. With no
        // arguments the loop does not run.
        for (int u : utilities) {
            switch (u) {
                case 0:
                    fillPaint.setColor(Color.parseColor("#B08761"));
                    break;
                case 1:
                    // Reads the static scale, so the value depends on the most recent draw; before
                    // any draw it is 0.
                    strokePaint.setStrokeMiter(4 * scale);
                    break;
                case 2:
                    strokePaint.setStrokeJoin(Join.MITER);
                    break;
                case 3:
                    fillPaint.setColor(Color.parseColor("#EBDECF"));
                    break;
                case 4:
                    strokePaint.setStrokeCap(Cap.BUTT);
                    break;
                case 5:
                    // All four channels are zero, so the stroke is fully transparent.
                    strokePaint.setColor(Color.argb(0, 0, 0, 0));
                    break;
            }
        }
    }

    /**
     * Drawable that delegates to the static draw, passing its bounds as the size and offset, and
     * lending its own tint to the shared colorFilter only for the span of one draw.
     */
    private static class SVGVideoLessonsDrawable extends Drawable {
        /**
         * Intrinsic width and height, and also the side of the initial square bounds.
         */
        private int size = 0;
        /**
         * Per-Drawable tint, separate from the static field of the same name; null means untinted.
         */
        private ColorFilter colorFilter = null;

        public SVGVideoLessonsDrawable(int size) {
            this.size = size;
            // Gives the Drawable square bounds at the origin, so it draws at size even if a host
            // never calls setBounds.
            this.setBounds(0, 0, size, size);
            this.invalidateSelf();
        }

        public SVGVideoLessonsDrawable(int size, int color) {
            this(size);
            // The tint is read on each draw, so setting it after the delegated constructor still
            // covers the first draw.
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
            // The image is fitted into the current bounds, which may differ from size once a host
            // resizes the Drawable; bounds.left and bounds.top become the offset.
            Rect bounds = getBounds();
            // Swaps this Drawable's tint into the shared static field, which configurePaints reads
            // during the draw.
            SVGVideoLessons.colorFilter = colorFilter;
            SVGVideoLessons.draw(canvas, bounds.width(), bounds.height(), bounds.left, bounds.top);
            // Clears the shared field afterwards so this tint does not carry into other draws;
            // this also drops any tint set earlier with setColorTint.
            SVGVideoLessons.colorFilter = null;
        }

        @Override
        public void setAlpha(int i) {
        }

        @Override
        public void setColorFilter(ColorFilter colorFilter) {
            // Replaces the tint, including one from the tinted constructor, and null turns tinting
            // off; invalidateSelf asks the host to redraw with the new filter.
            this.colorFilter = colorFilter;
            this.invalidateSelf();
        }

        @Override
        public int getOpacity() {
            return 0;
        }
    }

}
