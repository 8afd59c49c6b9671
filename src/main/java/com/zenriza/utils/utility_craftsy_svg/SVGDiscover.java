/*
 * Draws one fixed vector image, laid out in a 100 by 68 unit box, onto an Android Canvas, and
 * wraps that drawing in a Drawable. draw(canvas, width, height, left, top) picks one uniform scale
 * that fits the box into the area and centers it. It then draws shape after shape: each is built
 * in box units into the shared static Path, scaled to pixels by the shared Matrix, and painted
 * with the shared fill and stroke Paints. Between shapes, applyPaintStyles resets both Paints to
 * defaults and replays a list of style codes. A static color filter, set by setColorTint or
 * swapped in by the Drawable around each draw, is attached to every shape's paints. Because the
 * paints, path, matrix, scale and filter are all static, every call works on the same objects.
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
 * All members are static; callers draw directly or go through getDrawable and getTintedDrawable,
 * and no instance state exists.
 */
public class SVGDiscover {

    /**
     * Null means no tint. applyPaintStyles reads it on every call, so a change takes effect from
     * the next shape whose paints are rebuilt.
     */
    protected static ColorFilter colorFilter;

    public static void setColorTint(int color) {
        // With SRC_IN, each drawn pixel keeps its alpha but takes the tint's color, so the whole
        // image becomes one flat color while translucent parts stay translucent.
        colorFilter = new PorterDuffColorFilter(color, PorterDuff.Mode.SRC_IN);
    }

    /**
     * The argument is never read; the filter is simply dropped.
     */
    public static void clearColorTint(int color) {
        colorFilter = null;
    }


    /**
     * Pixels per box unit, set at the start of each draw and read by applyPaintStyles for the
     * miter limit; between calls it keeps the last draw's value.
     */
    private static float scale;
    /**
     * Both paints are reused for every shape; applyPaintStyles resets them, so cap, join, alpha
     * and color from one shape only reach the next through the style codes.
     */
    private static final Paint fillPaint = new Paint();
    private static final Paint strokePaint = new Paint();
    /**
     * Reset before each shape and transformed in place by matrix, so each finished shape is in
     * pixel units.
     */
    private static final Path path = new Path();
    /**
     * Holds only the uniform scale; the centering offset is applied to the canvas instead.
     */
    private static final Matrix matrix = new Matrix();

    /**
     * Draw SVG on to a specified canvas object with specified width and height.
     *
     * @param canvas The Canvas object to be drawn on to.
     * @param width  The width of the drawing area in px.
     * @param height The height of the drawing area in px.
     */
    public static void draw(Canvas canvas, int width, int height) {
        // Places the drawing area at the canvas origin.
        draw(canvas, width, height, 0, 0);
    }

    /**
     * Draw SVG on to a specified canvas object with specified width and height.
     *
     * @param canvas The Canvas object to be drawn on to.
     * @param width  The width of the drawing area in px.
     * @param height The height of the drawing area in px.
     * @param left   The left edge of the drawing area.
     * @param top    The top edge of the drawing area.
     */
    public static void draw(Canvas canvas, int width, int height, int left, int top) {

        // 100 and 68 are the width and height of the box the path coordinates are written in.
        float widthRatio = (float) width / 100.0f;
        float heightRatio = (float) height / 68.0f;

        // The smaller ratio fits the whole box without distortion. For a 200 by 100 px area,
        // 200/100 = 2.0 and 100/68 ≈ 1.47, so scale ≈ 1.47 and the image is about 147 by 100 px.
        scale = widthRatio < heightRatio ? widthRatio : heightRatio;
        // Called with no codes: resets both paints and attaches the current filter, so each draw
        // starts from default paints whatever the previous call left behind.
        applyPaintStyles();

        // Outermost save, matched by the final restore, so the caller's canvas transform is
        // unchanged when draw returns.
        canvas.save();
        // Centers the scaled box. Continuing the 200 by 100 example, the x offset is (200 − 147) /
        // 2 ≈ 26.5 and the y offset is (100 − 100) / 2 = 0, each added to left and top.
        canvas.translate(left + ((width - (100 * scale)) / 2.0f), top + ((height - (68 * scale)) / 2.0f));

        // Only the path is scaled by this matrix; paint settings are not, which is why the miter
        // limit is multiplied by scale separately.
        matrix.reset();
        matrix.setScale(scale, scale);

        // This level holds the vertical squeeze below until the matching restore just before the
        // final one.
        canvas.save();
        // The stroke starts fully transparent. The stroke width is never set, so strokes are
        // zero-width hairlines.
        strokePaint.setColor(Color.argb(0, 0, 0, 0));
        strokePaint.setStrokeCap(Paint.Cap.BUTT);
        strokePaint.setStrokeJoin(Paint.Join.MITER);
        strokePaint.setStrokeMiter(4.0f * scale);

        // Every following shape is drawn at 99% height. The centering offset ignores this factor,
        // so the image ends about 1% above the bottom edge the offset assumed, about 1 px at scale
        // 1.47.
        canvas.scale(1.0f, 0.99f);
        canvas.save();


        canvas.restore();
        // Codes in order: transparent stroke, butt cap, miter join and a miter limit of 4 × scale.
        // There is no fill code, so the fill keeps Paint's default color until it is set below.
        applyPaintStyles(NULL_STROKE, BUTT_CAP, JOIN_MITER, _4_0);

        canvas.save();


        fillPaint.setColor(Color.parseColor("#FFF9F0"));
        path.reset();
        // Rounded rectangle spanning x −321.7 to −284.3 and y 1182.9 to 1207.9 in box units. That
        // is outside the 0–100 by 0–68 box: at scale 1.47 it lands near x −473 to −418 px, far
        // left of and below the computed area.
        path.moveTo(-284.3f, 1204.8f);
        path.cubicTo(-284.3f, 1206.5f, -285.7f, 1207.9f, -287.4f, 1207.9f);
        path.lineTo(-318.6f, 1207.9f);
        path.cubicTo(-320.3f, 1207.9f, -321.7f, 1206.5f, -321.7f, 1204.8f);
        path.lineTo(-321.7f, 1186.0f);
        path.cubicTo(-321.7f, 1184.3f, -320.3f, 1182.9f, -318.6f, 1182.9f);
        path.lineTo(-287.4f, 1182.9f);
        path.cubicTo(-285.7f, 1182.9f, -284.3f, 1184.3f, -284.3f, 1186.0f);
        path.lineTo(-284.3f, 1204.8f);

        // Scales the path's points in place from box units to pixels; the canvas translation then
        // moves them into the target area.
        path.transform(matrix);
        // Fill first, then stroke on the same path, so the stroke lies over the fill's edge.
        canvas.drawPath(path, fillPaint);
        canvas.drawPath(path, strokePaint);

        // Pops this shape's level and rebuilds the paints. The explicit fill color after it is
        // replaced by the next shape's own setColor before anything is drawn.
        canvas.restore();
        applyPaintStyles(NULL_STROKE, BUTT_CAP, JOIN_MITER, _4_0);
        fillPaint.setColor(Color.parseColor("#FFF9F0"));
        canvas.save();

        fillPaint.setColor(Color.parseColor("#414042"));
        path.reset();
        // Outer outline drawn clockwise on screen. The inner subpath starting at (−313.2, 1195.4)
        // runs counter-clockwise, so under the default winding fill it leaves a hole; the later
        // moveTo subpaths add further outlines in the same off-box range.
        path.moveTo(-312.4f, 1195.4f);
        path.cubicTo(-312.4f, 1196.0f, -312.6f, 1196.5f, -312.9f, 1196.8f);
        path.cubicTo(-313.3f, 1197.1f, -313.8f, 1197.3f, -314.4f, 1197.3f);
        path.lineTo(-315.5f, 1197.3f);
        path.lineTo(-315.5f, 1193.5f);
        path.lineTo(-314.3f, 1193.5f);
        path.cubicTo(-313.7f, 1193.5f, -313.2f, 1193.7f, -312.9f, 1194.0f);
        path.cubicTo(-312.5f, 1194.3f, -312.4f, 1194.8f, -312.4f, 1195.4f);
        path.moveTo(-313.2f, 1195.4f);
        path.cubicTo(-313.2f, 1194.6f, -313.6f, 1194.2f, -314.3f, 1194.2f);
        path.lineTo(-314.7f, 1194.2f);
        path.lineTo(-314.7f, 1196.7f);
        path.lineTo(-314.4f, 1196.7f);
        path.cubicTo(-313.6f, 1196.7f, -313.2f, 1196.2f, -313.2f, 1195.4f);
        path.moveTo(-311.7f, 1197.3f);
        path.lineTo(-311.7f, 1193.5f);
        path.lineTo(-310.9f, 1193.5f);
        path.lineTo(-310.9f, 1197.3f);
        path.lineTo(-311.7f, 1197.3f);
        path.moveTo(-307.7f, 1196.3f);
        path.cubicTo(-307.7f, 1196.6f, -307.8f, 1196.9f, -308.1f, 1197.1f);
        path.cubicTo(-308.3f, 1197.3f, -308.7f, 1197.4f, -309.1f, 1197.4f);
        path.cubicTo(-309.5f, 1197.4f, -309.9f, 1197.3f, -310.2f, 1197.2f);
        path.lineTo(-310.2f, 1196.5f);
        path.cubicTo(-309.9f, 1196.6f, -309.7f, 1196.7f, -309.5f, 1196.7f);
        path.cubicTo(-309.3f, 1196.7f, -309.2f, 1196.8f, -309.0f, 1196.8f);
        path.cubicTo(-308.8f, 1196.8f, -308.7f, 1196.8f, -308.6f, 1196.7f);
        path.cubicTo(-308.5f, 1196.6f, -308.5f, 1196.5f, -308.5f, 1196.4f);
        path.cubicTo(-308.5f, 1196.3f, -308.5f, 1196.3f, -308.6f, 1196.2f);
        path.cubicTo(-308.6f, 1196.1f, -308.7f, 1196.1f, -308.8f, 1196.0f);
        path.cubicTo(-308.9f, 1195.9f, -309.0f, 1195.9f, -309.3f, 1195.7f);
        path.cubicTo(-309.5f, 1195.6f, -309.7f, 1195.5f, -309.8f, 1195.4f);
        path.cubicTo(-309.9f, 1195.3f, -310.0f, 1195.2f, -310.1f, 1195.0f);
        path.cubicTo(-310.2f, 1194.9f, -310.2f, 1194.7f, -310.2f, 1194.5f);
        path.cubicTo(-310.2f, 1194.2f, -310.1f, 1193.9f, -309.9f, 1193.7f);
        path.cubicTo(-309.7f, 1193.5f, -309.4f, 1193.4f, -309.0f, 1193.4f);
        path.cubicTo(-308.8f, 1193.4f, -308.6f, 1193.4f, -308.4f, 1193.5f);
        path.cubicTo(-308.2f, 1193.5f, -308.0f, 1193.6f, -307.8f, 1193.7f);
        path.lineTo(-308.1f, 1194.3f);
        path.cubicTo(-308.3f, 1194.2f, -308.5f, 1194.2f, -308.6f, 1194.1f);
        path.lineTo(-309.0f, 1194.1f);
        path.cubicTo(-309.2f, 1194.1f, -309.3f, 1194.1f, -309.4f, 1194.2f);
        path.cubicTo(-309.5f, 1194.3f, -309.5f, 1194.4f, -309.5f, 1194.5f);
        path.lineTo(-309.5f, 1194.7f);
        path.lineTo(-309.3f, 1194.9f);
        path.cubicTo(-309.3f, 1194.9f, -309.1f, 1195.0f, -308.8f, 1195.2f);
        path.cubicTo(-308.4f, 1195.4f, -308.2f, 1195.5f, -308.1f, 1195.7f);
        path.cubicTo(-307.7f, 1195.8f, -307.7f, 1196.0f, -307.7f, 1196.3f);
        path.lineTo(-307.7f, 1196.3f);
        path.moveTo(-305.4f, 1194.1f);
        path.cubicTo(-305.7f, 1194.1f, -305.9f, 1194.2f, -306.1f, 1194.4f);
        path.cubicTo(-306.3f, 1194.6f, -306.3f, 1194.9f, -306.3f, 1195.4f);
        path.cubicTo(-306.3f, 1196.2f, -306.0f, 1196.7f, -305.3f, 1196.7f);
        path.cubicTo(-305.0f, 1196.7f, -304.7f, 1196.6f, -304.3f, 1196.5f);
        path.lineTo(-304.3f, 1197.2f);
        path.cubicTo(-304.6f, 1197.3f, -305.0f, 1197.4f, -305.3f, 1197.4f);
        path.cubicTo(-305.9f, 1197.4f, -306.3f, 1197.2f, -306.6f, 1196.9f);
        path.cubicTo(-306.9f, 1196.6f, -307.0f, 1196.1f, -307.0f, 1195.5f);
        path.cubicTo(-307.0f, 1195.1f, -306.9f, 1194.8f, -306.8f, 1194.5f);
        path.cubicTo(-306.7f, 1194.2f, -306.4f, 1194.0f, -306.2f, 1193.8f);
        path.cubicTo(-305.9f, 1193.6f, -305.6f, 1193.6f, -305.3f, 1193.6f);
        path.cubicTo(-304.9f, 1193.6f, -304.6f, 1193.7f, -304.2f, 1193.9f);
        path.lineTo(-304.5f, 1194.6f);
        path.cubicTo(-304.6f, 1194.5f, -304.8f, 1194.5f, -304.9f, 1194.4f);
        path.cubicTo(-305.1f, 1194.2f, -305.2f, 1194.1f, -305.4f, 1194.1f);
        path.lineTo(-305.4f, 1194.1f);
        path.moveTo(-297.9f, 1193.5f);
        path.lineTo(-297.1f, 1193.5f);
        path.lineTo(-298.4f, 1197.3f);
        path.lineTo(-299.3f, 1197.3f);
        path.lineTo(-300.6f, 1193.5f);
        path.lineTo(-299.8f, 1193.5f);
        path.lineTo(-299.1f, 1195.8f);
        path.cubicTo(-299.1f, 1195.9f, -299.0f, 1196.1f, -299.0f, 1196.3f);
        path.cubicTo(-299.0f, 1196.5f, -298.9f, 1196.6f, -298.9f, 1196.7f);
        path.cubicTo(-298.9f, 1196.5f, -298.8f, 1196.3f, -298.7f, 1195.9f);
        path.lineTo(-297.9f, 1193.5f);
        path.lineTo(-297.9f, 1193.5f);
        path.moveTo(-294.4f, 1197.3f);
        path.lineTo(-296.6f, 1197.3f);
        path.lineTo(-296.6f, 1193.5f);
        path.lineTo(-294.4f, 1193.5f);
        path.lineTo(-294.4f, 1194.2f);
        path.lineTo(-295.8f, 1194.2f);
        path.lineTo(-295.8f, 1195.0f);
        path.lineTo(-294.5f, 1195.0f);
        path.lineTo(-294.5f, 1195.7f);
        path.lineTo(-295.8f, 1195.7f);
        path.lineTo(-295.8f, 1196.7f);
        path.lineTo(-294.4f, 1196.7f);
        path.lineTo(-294.4f, 1197.3f);
        path.lineTo(-294.4f, 1197.3f);
        path.moveTo(-292.8f, 1195.9f);
        path.lineTo(-292.8f, 1197.4f);
        path.lineTo(-293.6f, 1197.4f);
        path.lineTo(-293.6f, 1193.6f);
        path.lineTo(-292.5f, 1193.6f);
        path.cubicTo(-292.0f, 1193.6f, -291.6f, 1193.7f, -291.4f, 1193.9f);
        path.cubicTo(-291.2f, 1194.1f, -291.0f, 1194.4f, -291.0f, 1194.8f);
        path.cubicTo(-291.0f, 1195.0f, -291.1f, 1195.2f, -291.2f, 1195.4f);
        path.cubicTo(-291.3f, 1195.6f, -291.5f, 1195.7f, -291.7f, 1195.8f);
        path.cubicTo(-291.1f, 1196.7f, -290.8f, 1197.2f, -290.6f, 1197.5f);
        path.lineTo(-291.5f, 1197.5f);
        path.lineTo(-292.4f, 1196.0f);
        path.lineTo(-292.8f, 1195.9f);
        path.lineTo(-292.8f, 1195.9f);
        path.moveTo(-292.8f, 1195.2f);
        path.lineTo(-292.5f, 1195.2f);
        path.cubicTo(-292.2f, 1195.2f, -292.1f, 1195.2f, -291.9f, 1195.1f);
        path.cubicTo(-291.8f, 1195.0f, -291.7f, 1194.9f, -291.7f, 1194.7f);
        path.cubicTo(-291.7f, 1194.5f, -291.8f, 1194.4f, -291.9f, 1194.3f);
        path.cubicTo(-292.0f, 1194.2f, -292.2f, 1194.2f, -292.5f, 1194.2f);
        path.lineTo(-292.7f, 1194.2f);
        path.lineTo(-292.8f, 1195.2f);
        path.lineTo(-292.8f, 1195.2f);

        path.transform(matrix);
        canvas.drawPath(path, fillPaint);
        canvas.drawPath(path, strokePaint);

        canvas.restore();
        // The last fill code here is FFF9F0, so the rebuilt fill is #FFF9F0 until the next
        // statement sets #414042.
        applyPaintStyles(NULL_STROKE, BUTT_CAP, JOIN_MITER, _4_0, FFF9F0);
        fillPaint.setColor(Color.parseColor("#414042"));
        canvas.save();

        fillPaint.setColor(Color.parseColor("#E6A124"));
        path.reset();


        path.transform(matrix);
        canvas.drawPath(path, fillPaint);
        canvas.drawPath(path, strokePaint);

        canvas.restore();
        // When several color codes appear, the last one wins because each setColor replaces the
        // previous one. Here _414042 follows FFF9F0, so the rebuilt fill is #414042 until it is
        // set again just after.
        applyPaintStyles(NULL_STROKE, BUTT_CAP, JOIN_MITER, _4_0, FFF9F0, _414042);
        fillPaint.setColor(Color.parseColor("#E6A124"));
        canvas.save();

        path.reset();
        // Wedge in the lower-right corner of the off-box rectangle: down from (−284.3, 1200.1)
        // around the rounded corner, left along the bottom edge to x −315.4, then straight back to
        // the start. Its fill is the #E6A124 set before the save.
        path.moveTo(-284.3f, 1200.1f);
        path.lineTo(-284.3f, 1204.8f);
        path.cubicTo(-284.3f, 1205.2f, -284.4f, 1205.6f, -284.5f, 1206.0f);
        path.cubicTo(-284.7f, 1206.4f, -284.9f, 1206.7f, -285.2f, 1207.0f);
        path.cubicTo(-285.5f, 1207.3f, -285.8f, 1207.5f, -286.2f, 1207.7f);
        path.cubicTo(-286.6f, 1207.9f, -287.0f, 1207.9f, -287.4f, 1207.9f);
        path.lineTo(-315.4f, 1207.9f);
        path.lineTo(-284.3f, 1200.1f);
        path.lineTo(-284.3f, 1200.1f);

        path.transform(matrix);
        canvas.drawPath(path, fillPaint);
        canvas.drawPath(path, strokePaint);

        canvas.restore();
        // The list now ends with E6A124, so the rebuilt fill is #E6A124.
        applyPaintStyles(NULL_STROKE, BUTT_CAP, JOIN_MITER, _4_0, FFF9F0, _414042, E6A124);
        canvas.save();

        fillPaint.setColor(Color.parseColor("#FFFFFF"));
        // setAlpha after setColor keeps white's RGB but lowers the alpha to 20 of 255, about 8%
        // opacity. The order matters, because setColor also sets alpha.
        fillPaint.setAlpha(20);
        strokePaint.setAlpha(20);
        path.reset();
        // Runs from near the top-right corner down the right edge, along the bottom to (−320.8,
        // 1207.0), then diagonally back, covering the lower-right half of the rectangle.
        path.moveTo(-285.2f, 1183.8f);
        path.cubicTo(-284.6f, 1184.4f, -284.3f, 1185.1f, -284.3f, 1186.0f);
        path.lineTo(-284.3f, 1204.8f);
        path.cubicTo(-284.3f, 1205.7f, -284.7f, 1206.4f, -285.2f, 1207.0f);
        path.cubicTo(-285.8f, 1207.6f, -286.5f, 1207.9f, -287.4f, 1207.9f);
        path.lineTo(-318.6f, 1207.9f);
        path.cubicTo(-319.5f, 1207.9f, -320.2f, 1207.5f, -320.8f, 1207.0f);
        path.lineTo(-285.2f, 1183.8f);
        path.lineTo(-285.2f, 1183.8f);

        path.transform(matrix);
        canvas.drawPath(path, fillPaint);
        canvas.drawPath(path, strokePaint);


        canvas.restore();
        applyPaintStyles(NULL_STROKE, BUTT_CAP, JOIN_MITER, _4_0, FFF9F0, _414042, E6A124);
        fillPaint.setColor(Color.parseColor("#FFFFFF"));
        fillPaint.setAlpha(20);

        strokePaint.setAlpha(20);
        canvas.save();

        fillPaint.setColor(Color.parseColor("#F7F5F2"));
        path.reset();
        // The first subpath is an inset rounded rectangle drawn clockwise on screen; the second,
        // from (−287.4, 1182.9), traces the outer edge counter-clockwise. Opposite windings leave
        // the inside unfilled, giving a ring 0.6 units wide.
        path.moveTo(-287.4f, 1183.5f);
        path.cubicTo(-286.0f, 1183.5f, -284.9f, 1184.6f, -284.9f, 1186.0f);
        path.lineTo(-284.9f, 1204.8f);
        path.cubicTo(-284.9f, 1206.2f, -286.0f, 1207.3f, -287.4f, 1207.3f);
        path.lineTo(-318.6f, 1207.3f);
        path.cubicTo(-320.0f, 1207.3f, -321.1f, 1206.2f, -321.1f, 1204.8f);
        path.lineTo(-321.1f, 1186.0f);
        path.cubicTo(-321.1f, 1184.6f, -320.0f, 1183.5f, -318.6f, 1183.5f);
        path.lineTo(-287.4f, 1183.5f);
        path.moveTo(-287.4f, 1182.9f);
        path.lineTo(-318.6f, 1182.9f);
        path.cubicTo(-320.3f, 1182.9f, -321.7f, 1184.3f, -321.7f, 1186.0f);
        path.lineTo(-321.7f, 1204.8f);
        path.cubicTo(-321.7f, 1206.5f, -320.3f, 1207.9f, -318.6f, 1207.9f);
        path.lineTo(-287.4f, 1207.9f);
        path.cubicTo(-285.7f, 1207.9f, -284.3f, 1206.5f, -284.3f, 1204.8f);
        path.lineTo(-284.3f, 1186.0f);
        path.cubicTo(-284.3f, 1184.3f, -285.7f, 1182.9f, -287.4f, 1182.9f);

        path.transform(matrix);
        canvas.drawPath(path, fillPaint);
        canvas.drawPath(path, strokePaint);


        canvas.restore();
        // NULL_FILL is applied after FFFFFF, so the rebuilt fill is white at alpha 20, and both
        // paints carry alpha 20.
        applyPaintStyles(NULL_STROKE, BUTT_CAP, JOIN_MITER, _4_0, FFF9F0, _414042, E6A124, FFFFFF, NULL_FILL);
        // setColor with an opaque parsed color brings the fill alpha back to 255. The stroke keeps
        // the alpha 20 from NULL_FILL, because no later code sets its color.
        fillPaint.setColor(Color.parseColor("#F7F5F2"));
        canvas.save();

        fillPaint.setColor(Color.parseColor("#FFF9F0"));
        path.reset();
        // Rounded rectangle covering the box from (0, 1) to (99.9, 67.8) with corners of about 8.3
        // units. It is the first in-box shape, so later shapes paint over it. The last cubicTo has
        // every point on the right edge and draws a straight line.
        path.moveTo(99.9f, 59.5f);
        path.cubicTo(99.9f, 64.0f, 96.2f, 67.8f, 91.6f, 67.8f);
        path.lineTo(8.3f, 67.8f);
        path.cubicTo(3.7f, 67.8f, 0.0f, 64.0f, 0.0f, 59.5f);
        path.lineTo(0.0f, 9.3f);
        path.cubicTo(0.0f, 4.7f, 3.7f, 1.0f, 8.3f, 1.0f);
        path.lineTo(91.6f, 1.0f);
        path.cubicTo(96.1f, 1.0f, 99.9f, 4.7f, 99.9f, 9.3f);
        path.cubicTo(99.9f, 9.3f, 99.9f, 59.5f, 99.9f, 59.5f);

        path.transform(matrix);
        canvas.drawPath(path, fillPaint);
        canvas.drawPath(path, strokePaint);


        canvas.restore();
        // Codes apply in order: F7F5F2 after NULL_FILL gives an opaque fill again, while the
        // stroke stays at alpha 20.
        applyPaintStyles(NULL_STROKE, BUTT_CAP, JOIN_MITER, _4_0, FFF9F0, _414042, E6A124, FFFFFF, NULL_FILL, F7F5F2);
        fillPaint.setColor(Color.parseColor("#FFF9F0"));
        // Group level closed only after the seventh shape that follows; the save right after it is
        // the first shape's own level.
        canvas.save();

        canvas.save();

        fillPaint.setColor(Color.parseColor("#414042"));
        path.reset();
        // Spans x 16.6–24.8 and y 29.3–39.4. The outer outline runs counter-clockwise on screen
        // and the inner subpath from (19.5, 37.9) runs clockwise, so the inner area is left as a
        // hole.
        path.moveTo(23.5f, 30.6f);
        path.cubicTo(22.7f, 29.8f, 21.4f, 29.3f, 19.8f, 29.3f);
        path.lineTo(16.6f, 29.3f);
        path.lineTo(16.6f, 39.4f);
        path.lineTo(19.5f, 39.4f);
        path.cubicTo(21.1f, 39.4f, 22.4f, 38.9f, 23.5f, 38.1f);
        path.cubicTo(24.3f, 37.3f, 24.8f, 36.0f, 24.8f, 34.4f);
        path.cubicTo(24.8f, 32.8f, 24.6f, 31.4f, 23.5f, 30.6f);
        path.moveTo(19.5f, 37.9f);
        path.lineTo(18.7f, 37.9f);
        path.lineTo(18.7f, 31.2f);
        path.lineTo(19.8f, 31.2f);
        path.cubicTo(21.6f, 31.2f, 22.7f, 32.3f, 22.7f, 34.4f);
        path.cubicTo(22.7f, 36.5f, 21.6f, 37.8f, 19.5f, 37.9f);

        path.transform(matrix);
        canvas.drawPath(path, fillPaint);
        canvas.drawPath(path, strokePaint);


        canvas.restore();
        // The list ends with FFF9F0, so the rebuilt fill is #FFF9F0 until the next statement sets
        // #414042.
        applyPaintStyles(NULL_STROKE, BUTT_CAP, JOIN_MITER, _4_0, FFF9F0, _414042, E6A124, FFFFFF, NULL_FILL, F7F5F2, FFF9F0);
        fillPaint.setColor(Color.parseColor("#414042"));
        canvas.save();

        path.reset();
        // A 2.1 by 10.1 unit rectangle (x 26.7–28.8, y 29.3–39.4). Each quadTo's control and end
        // points equal the current point, so it adds no visible curve.
        path.moveTo(26.7f, 29.3f);
        path.lineTo(28.8f, 29.3f);
        path.quadTo(28.8f, 29.3f, 28.8f, 29.3f);
        path.lineTo(28.8f, 39.4f);
        path.quadTo(28.8f, 39.4f, 28.8f, 39.4f);
        path.lineTo(26.7f, 39.4f);
        path.quadTo(26.7f, 39.4f, 26.7f, 39.4f);
        path.lineTo(26.7f, 29.3f);
        path.quadTo(26.7f, 29.3f, 26.7f, 29.3f);

        path.transform(matrix);
        canvas.drawPath(path, fillPaint);
        canvas.drawPath(path, strokePaint);


        canvas.restore();
        // The list now ends with _414042. The next five shapes set no color of their own, so their
        // #414042 fill comes only from this code list.
        applyPaintStyles(NULL_STROKE, BUTT_CAP, JOIN_MITER, _4_0, FFF9F0, _414042, E6A124, FFFFFF, NULL_FILL, F7F5F2, FFF9F0, _414042);
        canvas.save();

        path.reset();
        // Single filled outline spanning about x 30.7–37.4 and y 29.1–39.7, filled #414042 from
        // the preceding codes.
        path.moveTo(36.3f, 35.2f);
        path.cubicTo(36.0f, 34.7f, 35.5f, 34.4f, 34.4f, 33.9f);
        path.cubicTo(33.6f, 33.4f, 33.1f, 33.1f, 33.1f, 33.1f);
        path.lineTo(32.6f, 32.6f);
        path.lineTo(32.6f, 32.1f);
        path.cubicTo(32.6f, 31.8f, 32.6f, 31.6f, 32.9f, 31.3f);
        path.cubicTo(33.2f, 31.0f, 33.5f, 31.0f, 34.0f, 31.0f);
        path.lineTo(35.1f, 31.0f);
        path.cubicTo(35.3f, 31.2f, 35.9f, 31.2f, 36.4f, 31.5f);
        path.lineTo(37.2f, 29.9f);
        path.cubicTo(36.7f, 29.7f, 36.1f, 29.4f, 35.6f, 29.4f);
        path.cubicTo(35.1f, 29.1f, 34.5f, 29.1f, 34.0f, 29.1f);
        path.cubicTo(32.9f, 29.1f, 32.1f, 29.4f, 31.6f, 29.9f);
        path.cubicTo(31.1f, 30.4f, 30.8f, 31.2f, 30.8f, 32.0f);
        path.cubicTo(30.8f, 32.5f, 30.8f, 33.0f, 31.1f, 33.3f);
        path.cubicTo(31.4f, 33.9f, 31.6f, 34.1f, 31.9f, 34.4f);
        path.cubicTo(32.1f, 34.7f, 32.7f, 34.9f, 33.2f, 35.2f);
        path.cubicTo(34.0f, 35.7f, 34.3f, 35.8f, 34.5f, 36.0f);
        path.cubicTo(34.7f, 36.2f, 35.0f, 36.2f, 35.0f, 36.5f);
        path.cubicTo(35.3f, 36.7f, 35.3f, 36.7f, 35.3f, 37.0f);
        path.cubicTo(35.3f, 37.3f, 35.3f, 37.5f, 35.0f, 37.8f);
        path.cubicTo(34.7f, 38.1f, 34.4f, 38.1f, 33.9f, 38.1f);
        path.cubicTo(33.4f, 38.1f, 33.1f, 37.8f, 32.6f, 37.8f);
        path.cubicTo(32.0f, 37.8f, 31.5f, 37.6f, 30.7f, 37.3f);
        path.lineTo(30.7f, 39.2f);
        path.cubicTo(31.5f, 39.4f, 32.5f, 39.7f, 33.6f, 39.7f);
        path.cubicTo(34.7f, 39.7f, 35.8f, 39.4f, 36.3f, 38.9f);
        path.cubicTo(37.1f, 38.4f, 37.4f, 37.6f, 37.4f, 36.8f);
        path.cubicTo(37.4f, 36.0f, 37.4f, 35.4f, 36.3f, 35.2f);

        path.transform(matrix);
        canvas.drawPath(path, fillPaint);
        canvas.drawPath(path, strokePaint);

        canvas.restore();
        // Same list as before, so the fill stays #414042; changing the last color code here
        // changes the next shape's color.
        applyPaintStyles(NULL_STROKE, BUTT_CAP, JOIN_MITER, _4_0, FFF9F0, _414042, E6A124, FFFFFF, NULL_FILL, F7F5F2, FFF9F0, _414042);
        canvas.save();

        path.reset();
        // Open-sided outline spanning about x 39.2–46.6 and y 29.7–39.8, still filled #414042
        // through the codes.
        path.moveTo(43.5f, 30.9f);
        path.cubicTo(44.1f, 30.9f, 44.3f, 31.2f, 44.7f, 31.9f);
        path.cubicTo(45.0f, 32.1f, 45.5f, 32.1f, 45.8f, 32.4f);
        path.lineTo(46.6f, 30.5f);
        path.cubicTo(45.6f, 30.0f, 44.8f, 29.7f, 43.7f, 29.7f);
        path.cubicTo(42.9f, 29.7f, 42.1f, 29.7f, 41.3f, 30.2f);
        path.cubicTo(40.8f, 30.8f, 40.0f, 31.3f, 39.7f, 32.1f);
        path.cubicTo(39.5f, 32.9f, 39.2f, 33.7f, 39.2f, 34.8f);
        path.cubicTo(39.2f, 36.4f, 39.5f, 37.7f, 40.3f, 38.5f);
        path.cubicTo(41.1f, 39.3f, 42.2f, 39.8f, 43.8f, 39.8f);
        path.cubicTo(44.6f, 39.8f, 45.7f, 39.6f, 46.5f, 39.3f);
        path.lineTo(46.5f, 37.4f);
        path.cubicTo(45.4f, 37.6f, 44.6f, 37.9f, 43.8f, 37.9f);
        path.cubicTo(41.9f, 37.9f, 41.1f, 36.5f, 41.1f, 34.4f);
        path.cubicTo(41.1f, 33.0f, 41.1f, 32.2f, 41.6f, 31.7f);
        path.cubicTo(42.2f, 31.2f, 42.7f, 30.9f, 43.5f, 30.9f);

        path.transform(matrix);
        canvas.drawPath(path, fillPaint);
        canvas.drawPath(path, strokePaint);

        canvas.restore();
        applyPaintStyles(NULL_STROKE, BUTT_CAP, JOIN_MITER, _4_0, FFF9F0, _414042, E6A124, FFFFFF, NULL_FILL, F7F5F2, FFF9F0, _414042);
        canvas.save();

        path.reset();
        // Starts at (61.3, 35.7), falls to the base between x 59.7 and 62.1 at y 39.4, and rises
        // to the top points at x 56.2 and 65.6 on y 29.3.
        path.moveTo(61.3f, 35.7f);
        path.cubicTo(61.1f, 36.7f, 60.8f, 37.3f, 60.8f, 37.8f);
        path.cubicTo(60.8f, 37.5f, 60.5f, 37.2f, 60.5f, 36.7f);
        path.cubicTo(60.5f, 36.2f, 60.2f, 35.7f, 60.2f, 35.4f);
        path.lineTo(58.3f, 29.3f);
        path.lineTo(56.2f, 29.3f);
        path.lineTo(59.7f, 39.4f);
        path.lineTo(62.1f, 39.4f);
        path.lineTo(65.6f, 29.3f);
        path.lineTo(63.5f, 29.3f);
        path.cubicTo(63.5f, 29.3f, 61.4f, 35.7f, 61.3f, 35.7f);

        path.transform(matrix);
        canvas.drawPath(path, fillPaint);
        canvas.drawPath(path, strokePaint);

        canvas.restore();
        applyPaintStyles(NULL_STROKE, BUTT_CAP, JOIN_MITER, _4_0, FFF9F0, _414042, E6A124, FFFFFF, NULL_FILL, F7F5F2, FFF9F0, _414042);
        canvas.save();

        path.reset();
        // One outline spanning x 67.0–72.9 and y 29.3–39.4, with two right-side notches where the
        // edge steps back to x 69.2, for y 31.2–33.3 and y 35.2–37.9.
        path.moveTo(67.0f, 39.4f);
        path.lineTo(72.9f, 39.4f);
        path.lineTo(72.9f, 37.9f);
        path.lineTo(69.2f, 37.9f);
        path.lineTo(69.2f, 35.2f);
        path.lineTo(72.7f, 35.2f);
        path.lineTo(72.7f, 33.3f);
        path.lineTo(69.2f, 33.3f);
        path.lineTo(69.2f, 31.2f);
        path.lineTo(72.9f, 31.2f);
        path.lineTo(72.9f, 29.3f);
        path.lineTo(67.0f, 29.3f);
        path.lineTo(67.0f, 39.4f);

        path.transform(matrix);
        canvas.drawPath(path, fillPaint);
        canvas.drawPath(path, strokePaint);

        canvas.restore();
        applyPaintStyles(NULL_STROKE, BUTT_CAP, JOIN_MITER, _4_0, FFF9F0, _414042, E6A124, FFFFFF, NULL_FILL, F7F5F2, FFF9F0, _414042);
        canvas.save();

        path.reset();
        // The outer outline runs counter-clockwise on screen and the subpath from (79.6, 33.5)
        // runs clockwise, so that subpath becomes a hole.
        path.moveTo(80.2f, 35.5f);
        path.cubicTo(80.7f, 35.2f, 81.2f, 34.9f, 81.5f, 34.4f);
        path.cubicTo(81.7f, 33.9f, 82.0f, 33.3f, 82.0f, 32.8f);
        path.cubicTo(82.0f, 31.7f, 81.4f, 30.9f, 80.9f, 30.4f);
        path.cubicTo(80.4f, 29.9f, 79.3f, 29.6f, 78.0f, 29.6f);
        path.lineTo(75.0f, 29.6f);
        path.lineTo(75.0f, 39.7f);
        path.lineTo(77.2f, 39.7f);
        path.lineTo(77.2f, 35.7f);
        path.cubicTo(77.2f, 35.7f, 78.2f, 36.0f, 78.3f, 36.0f);
        path.lineTo(80.7f, 40.0f);
        path.lineTo(83.1f, 40.0f);
        path.cubicTo(82.6f, 39.2f, 81.8f, 37.9f, 80.2f, 35.5f);
        path.moveTo(79.6f, 33.5f);
        path.cubicTo(79.1f, 33.8f, 78.8f, 33.8f, 78.0f, 33.8f);
        path.lineTo(77.2f, 33.8f);
        path.lineTo(77.5f, 31.0f);
        path.lineTo(78.0f, 31.0f);
        path.cubicTo(78.8f, 31.0f, 79.3f, 31.0f, 79.6f, 31.3f);
        path.cubicTo(79.8f, 31.6f, 80.1f, 31.8f, 80.1f, 32.4f);
        path.cubicTo(80.1f, 33.0f, 79.9f, 33.2f, 79.6f, 33.5f);

        path.transform(matrix);
        canvas.drawPath(path, fillPaint);
        canvas.drawPath(path, strokePaint);


        canvas.restore();
        applyPaintStyles(NULL_STROKE, BUTT_CAP, JOIN_MITER, _4_0, FFF9F0, _414042, E6A124, FFFFFF, NULL_FILL, F7F5F2, FFF9F0, _414042);
        // Closes the group opened before the seven dark shapes. Each restore is followed by a
        // paint rebuild so the next block starts from known codes.
        canvas.restore();
        applyPaintStyles(NULL_STROKE, BUTT_CAP, JOIN_MITER, _4_0, FFF9F0, _414042, E6A124, FFFFFF, NULL_FILL, F7F5F2, FFF9F0);
        fillPaint.setColor(Color.parseColor("#414042"));
        canvas.save();

        // Per-shape level inside a second group that holds this shape and the next one.
        canvas.save();

        fillPaint.setColor(Color.parseColor("#E6A124"));
        path.reset();
        // Closed loop spanning about x 46.3–56.5 and y 29.3–39.5, filled #E6A124. It is drawn
        // after the dark shapes, so it lies over them where they overlap near x 46.3–46.6.
        path.moveTo(51.4f, 39.5f);
        path.cubicTo(54.1f, 39.5f, 56.5f, 37.1f, 56.5f, 34.4f);
        path.cubicTo(56.5f, 32.3f, 54.9f, 30.1f, 52.8f, 29.6f);
        path.cubicTo(52.6f, 29.3f, 52.0f, 29.3f, 51.5f, 29.3f);
        path.cubicTo(48.9f, 29.3f, 46.5f, 31.7f, 46.3f, 34.4f);
        path.cubicTo(46.3f, 37.1f, 48.7f, 39.5f, 51.4f, 39.5f);

        path.transform(matrix);
        canvas.drawPath(path, fillPaint);
        canvas.drawPath(path, strokePaint);


        canvas.restore();
        applyPaintStyles(NULL_STROKE, BUTT_CAP, JOIN_MITER, _4_0, FFF9F0, _414042, E6A124, FFFFFF, NULL_FILL, F7F5F2, FFF9F0, _414042);
        fillPaint.setColor(Color.parseColor("#E6A124"));
        canvas.save();

        path.reset();
        // Keeps the #E6A124 set before the save. The shape follows the bottom edge from x 16.8 to
        // the rounded bottom-right corner and up the right edge to y 46.9. The last cubicTo, whose
        // control points sit at its two ends, returns in a near-straight diagonal to (16.8, 67.7).
        path.moveTo(16.8f, 67.7f);
        path.lineTo(91.6f, 67.7f);
        path.cubicTo(92.7f, 67.7f, 93.7f, 67.7f, 94.8f, 67.2f);
        path.cubicTo(95.9f, 66.6f, 96.7f, 66.1f, 97.5f, 65.3f);
        path.cubicTo(98.3f, 64.5f, 98.9f, 63.7f, 99.4f, 62.6f);
        path.cubicTo(99.6f, 61.5f, 99.9f, 60.5f, 99.9f, 59.4f);
        path.lineTo(99.9f, 46.9f);
        path.cubicTo(99.9f, 46.9f, 16.8f, 67.8f, 16.8f, 67.7f);

        path.transform(matrix);
        canvas.drawPath(path, fillPaint);
        canvas.drawPath(path, strokePaint);


        canvas.restore();
        applyPaintStyles(NULL_STROKE, BUTT_CAP, JOIN_MITER, _4_0, FFF9F0, _414042, E6A124, FFFFFF, NULL_FILL, F7F5F2, FFF9F0, _414042, E6A124);

        // Closes the two-shape group; the rebuilt fill is then set to #E6A124 and replaced by
        // #F7F5F2 before drawing.
        canvas.restore();
        applyPaintStyles(NULL_STROKE, BUTT_CAP, JOIN_MITER, _4_0, FFF9F0, _414042, E6A124, FFFFFF, NULL_FILL, F7F5F2, FFF9F0, _414042);
        fillPaint.setColor(Color.parseColor("#E6A124"));
        canvas.save();

        fillPaint.setColor(Color.parseColor("#F7F5F2"));
        path.reset();
        // Border ring drawn last, so it sits over every other shape. The inner outline runs
        // clockwise on screen from x 1.6 to 98.3 and y 2.6 to 66.2. The outer one, from (91.6,
        // 1.0), runs counter-clockwise along the background's edge, so only a band about 1.6 units
        // wide is filled.
        path.moveTo(91.6f, 2.6f);
        path.cubicTo(95.3f, 2.6f, 98.3f, 5.5f, 98.3f, 9.3f);
        path.lineTo(98.3f, 59.5f);
        path.cubicTo(98.3f, 63.2f, 95.4f, 66.2f, 91.6f, 66.2f);
        path.lineTo(8.3f, 66.2f);
        path.cubicTo(4.6f, 66.2f, 1.6f, 63.3f, 1.6f, 59.5f);
        path.lineTo(1.6f, 9.3f);
        path.cubicTo(1.6f, 5.6f, 4.5f, 2.6f, 8.3f, 2.6f);
        path.lineTo(91.6f, 2.6f);
        path.moveTo(91.6f, 1.0f);
        path.lineTo(8.3f, 1.0f);
        path.cubicTo(3.7f, 1.0f, 0.0f, 4.7f, 0.0f, 9.3f);
        path.lineTo(0.0f, 59.5f);
        path.cubicTo(0.0f, 64.0f, 3.7f, 67.8f, 8.3f, 67.8f);
        path.lineTo(91.6f, 67.8f);
        path.cubicTo(96.1f, 67.8f, 99.9f, 64.1f, 99.9f, 59.5f);
        path.lineTo(99.9f, 9.3f);
        path.cubicTo(99.9f, 4.7f, 96.1f, 1.0f, 91.6f, 1.0f);

        path.transform(matrix);
        canvas.drawPath(path, fillPaint);
        canvas.drawPath(path, strokePaint);


        canvas.restore();
        applyPaintStyles(NULL_STROKE, BUTT_CAP, JOIN_MITER, _4_0, FFF9F0, _414042, E6A124, FFFFFF, NULL_FILL, F7F5F2, FFF9F0, _414042, E6A124);
        fillPaint.setColor(Color.parseColor("#F7F5F2"));
        // Pops the level opened before the 0.99 vertical squeeze.
        canvas.restore();
        // Leaves both paints reset, carrying only the current filter, after draw.
        applyPaintStyles();

        // Matches the first save and restores the caller's transform.
        canvas.restore();
    }

    /**
     * Return a Drawable that draws this SVG.
     *
     * @param size Desired width and height of the drawing are in px.
     * @return A Drawable object.
     */
    public static Drawable getDrawable(int size) {
        // Each call returns a new untinted Drawable; its filter stays null unless setColorFilter
        // is called on it.
        return new SVGDiscoverDrawable(size);
    }

    /**
     * Return a Drawable that draws this SVG tinted with the given color.
     *
     * @param size  Desired width and height of the drawing are in px.
     * @param color The color to be used.
     * @return A Drawable object.
     */
    public static Drawable getTintedDrawable(int size, int color) {
        // The color is applied with SRC_IN, as in setColorTint, but held by the Drawable rather
        // than in the static field.
        return new SVGDiscoverDrawable(size, color);
    }

    /**
     * Adapts the static renderer to Drawable: it keeps its own size and filter and lends the
     * filter to SVGDiscover for the length of each draw.
     */
    private static class SVGDiscoverDrawable extends Drawable {

        /**
         * Reported as both intrinsic width and height; also the starting square bounds.
         */
        private int size = 0;
        /**
         * Copied into the static field only while this instance draws.
         */
        private ColorFilter colorFilter = null;

        public SVGDiscoverDrawable(int size) {
            this.size = size;
            // Starts with square bounds at the origin. draw reads the bounds, not size, so a later
            // setBounds from the host changes where and how large the image appears.
            setBounds(0, 0, size, size);
            invalidateSelf();
        }

        public SVGDiscoverDrawable(int size, int color) {
            this(size);
            // Set after this(size), so the tint applies from the first draw.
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
            // The bounds may be non-square, and the static draw fits the 100 by 68 box inside
            // them. For 48 by 48 bounds, scale = min(0.48, 0.706) = 0.48, so the image is 48 by
            // about 32.6 px, offset about 7.7 px down.
            final Rect r = getBounds();

            // Overwrites the shared static filter, including one set through setColorTint, so this
            // instance's filter, even when null, governs every shape.
            SVGDiscover.colorFilter = this.colorFilter;
            SVGDiscover.draw(canvas, r.width(), r.height(), r.left, r.top);
            // Cleared rather than restored, so a tint set earlier through setColorTint no longer
            // applies to later direct draw calls.
            SVGDiscover.colorFilter = null;
        }

        @Override
        public void setAlpha(int alpha) {
        }

        @Override
        public void setColorFilter(ColorFilter colorFilter) {
            // Replaces any tint given to the constructor, and null removes tinting. invalidateSelf
            // asks the host to redraw with the new filter.
            this.colorFilter = colorFilter;
            invalidateSelf();
        }

        @Override
        public int getOpacity() {
            // UNKNOWN tells the framework not to assume the drawing is opaque or transparent.
            return PixelFormat.UNKNOWN;
        }

    }

    // Style codes understood by applyPaintStyles.
    private static final int NULL_STROKE = 9;
    /**
     * Each constant has to match its literal case label in applyPaintStyles, so renumbering a
     * constant also needs its case changed.
     */
    private static final int BUTT_CAP = 8;
    private static final int JOIN_MITER = 7;
    private static final int _4_0 = 3;
    private static final int FFF9F0 = 1;
    private static final int FFFFFF = 6;
    private static final int E6A124 = 4;
    private static final int NULL_FILL = 0;
    private static final int _414042 = 5;
    private static final int F7F5F2 = 2;

    /**
     * Applies the codes left to right after the reset, so a later code overrides an earlier one
     * that sets the same property. A code with no matching case has no effect.
     */
    private static void applyPaintStyles(Integer... styles) {
        // reset clears color, alpha, filter, cap, join, miter and width, which is why the filter,
        // anti-aliasing and styles are re-applied below on every call.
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

        // With no arguments the array is empty and the loop is skipped. A null element would throw
        // NullPointerException when it is unboxed to int here.
        for (int style : styles) {
            switch (style) {
                case 3:
                    // The path matrix does not scale paint settings, so the miter limit is scaled
                    // here by hand, using the scale from the most recent draw.
                    strokePaint.setStrokeMiter(4.0f * scale);
                    break;
                case 7:
                    strokePaint.setStrokeJoin(Paint.Join.MITER);
                    break;
                case 6:
                    fillPaint.setColor(Color.parseColor("#FFFFFF"));
                    break;
                case 9:
                    // Transparent black stroke. A later code 0 raises its alpha to 20 while the
                    // color stays black.
                    strokePaint.setColor(Color.argb(0, 0, 0, 0));
                    break;
                case 8:
                    strokePaint.setStrokeCap(Paint.Cap.BUTT);
                    break;
                case 2:
                    fillPaint.setColor(Color.parseColor("#F7F5F2"));
                    break;
                case 5:
                    fillPaint.setColor(Color.parseColor("#414042"));
                    break;
                case 1:
                    fillPaint.setColor(Color.parseColor("#FFF9F0"));
                    break;
                case 0:
                    // setAlpha keeps the current RGB, so this only dims colors set before it. Any
                    // fill color code after it sets a fresh opaque color and cancels the dimming
                    // for the fill.
                    fillPaint.setAlpha(20);
                    strokePaint.setAlpha(20);
                    break;
                case 4:
                    fillPaint.setColor(Color.parseColor("#E6A124"));
                    break;
            }
        }

    }
}
