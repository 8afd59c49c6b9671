/*
 * Renders a card icon on an Android Canvas, scaled to the largest 100:68 box in the requested area
 * and centered in it: a #5565AF rounded body, a faint #FFFFFF diagonal highlight, two overlapping
 * discs in #EA564B and #E9D419, and a #7684B7 frame. For each of six shapes, draw rebuilds the one
 * shared Path, scales it with a Matrix, then fills and strokes it. Between shapes, applyPaintFlags
 * resets the shared static paints and replays numbered settings, and explicit setters follow. The
 * nested Drawable passes its own color filter through the static field for the length of one draw.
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
 * Draws a Mastercard card icon from vector paths, scaled to fit the given area.
 */
public class SVGMastercard {

    /**
     * Each shape step resets both paints through applyPaintFlags, so a color or alpha set for one
     * shape reaches the next only when a flag code or an explicit setter applies it again.
     */
    private static final Paint fillPaint = new Paint();
    private static final Paint strokePaint = new Paint();
    private static final Path path = new Path();
    private static final Matrix matrix = new Matrix();
    /**
     * Computed at the start of draw, before any flag code 1 reads it, so the miter limit follows
     * the current call's scale.
     */
    private static float scale;
    /**
     * When non-null, applyPaintFlags puts it on both paints; SRC_IN draws every shape in the tint
     * color, so the separate shape colors merge into one.
     */
    protected static ColorFilter colorFilter;

    public static void setColorTint(int tint) {
        colorFilter = new PorterDuffColorFilter(tint, PorterDuff.Mode.SRC_IN);
    }

    public static void clearColorTint(int pixel){
        colorFilter = null;
    }

    public static void draw(Canvas canvas, int width, int height) {
        draw(canvas, width, height, 0, 0);
    }

    /**
     * For example, width 100 and height 100 give widthScale 1 and heightScale about 1.47, so scale
     * is 1, the icon is 100 by 68, dx is 0 and dy is (100 - 68) / 2 = 16.
     */
    public static void draw(Canvas canvas, int width, int height, int left, int top) {
        final float widthScale = width / 100f;
        final float heightScale = height / 68f;
        scale = widthScale < heightScale ? widthScale : heightScale;
        float drawWidth = 100f * scale;
        float drawHeight = 68f * scale;
        float dx = (width - drawWidth) / 2f;
        float dy = (height - drawHeight) / 2f;
        applyPaintFlags(); // Sets Anti-alias and the ColorFilter
        // Every save in draw is matched by a restore, so the caller's canvas state comes back
        // unchanged.
        canvas.save();
        canvas.translate(dx+left, dy+top); // Center the drawing.
        matrix.reset();
        matrix.setScale(scale, scale);
        canvas.save();
        strokePaint.setColor(Color.argb(0, 0, 0, 0));
        strokePaint.setStrokeCap(Paint.Cap.BUTT);
        strokePaint.setStrokeJoin(Paint.Join.MITER);
        strokePaint.setStrokeMiter(4f * scale);
        // Shrinks the vertical axis to 99% after the centering translate; with scale 2, a point at
        // y 67.8 becomes 135.6 in path space and lands 134.244 below the translated origin.
        canvas.scale(1f, 0.99f);
        canvas.save();
        canvas.restore();
        // Codes 8, 7, 4 and 1 replay the stroke setup above: transparent color, butt cap, miter
        // join and a miter limit of 4 times scale.
        applyPaintFlags(8, 7, 4, 1);
        canvas.save();
        fillPaint.setColor(Color.parseColor("#5565AF"));
        // The card body is a single rounded rectangle spanning the full width and y 1 to 67.8.
        path.reset();
        path.moveTo(99.9f, 59.5f);
        path.cubicTo(99.9f, 64f, 96.2f, 67.8f, 91.6f, 67.8f);
        path.lineTo(8.3f, 67.8f);
        path.cubicTo(3.7f, 67.8f, 0f, 64f, 0f, 59.5f);
        path.lineTo(0f, 9.3f);
        path.cubicTo(0f, 4.7f, 3.7f, 1f, 8.3f, 1f);
        path.lineTo(91.6f, 1f);
        path.cubicTo(96.1f, 1f, 99.9f, 4.7f, 99.9f, 9.3f);
        path.lineTo(99.9f, 59.5f);
        path.transform(matrix);
        canvas.drawPath(path, fillPaint);
        canvas.drawPath(path, strokePaint);
        canvas.restore();
        applyPaintFlags(8, 7, 4, 1);
        // The replayed and re-set fill color is overwritten by the next block before anything is
        // drawn with it.
        fillPaint.setColor(Color.parseColor("#5565AF"));
        canvas.save();
        fillPaint.setColor(Color.parseColor("#FFFFFF"));
        // setAlpha after setColor makes the fill about 4% opaque (10 of 255). On the stroke paint
        // it turns transparent black into black at alpha 10, which is drawn as a hairline because
        // no stroke width is set.
        fillPaint.setAlpha(10);
        strokePaint.setAlpha(10);
        // The highlight follows the right and bottom edges and closes with a straight diagonal
        // from near the lower left corner back to the top right.
        path.reset();
        path.moveTo(97.5f, 3.4f);
        path.cubicTo(99.1f, 5f, 99.9f, 6.9f, 99.9f, 9.3f);
        path.lineTo(99.9f, 59.5f);
        path.cubicTo(99.9f, 61.9f, 98.8f, 63.8f, 97.5f, 65.4f);
        path.cubicTo(95.9f, 67f, 94f, 67.8f, 91.6f, 67.8f);
        path.lineTo(8.3f, 67.8f);
        path.cubicTo(5.9f, 67.8f, 4f, 66.7f, 2.4f, 65.4f);
        path.lineTo(97.5f, 3.4f);
        path.transform(matrix);
        canvas.drawPath(path, fillPaint);
        canvas.drawPath(path, strokePaint);
        canvas.restore();
        applyPaintFlags(8, 7, 4, 1, 3);
        fillPaint.setColor(Color.parseColor("#FFFFFF"));
        fillPaint.setAlpha(10);
        strokePaint.setAlpha(10);
        canvas.save();
        // The left disc without the overlap: its right side follows the lens curve from (49.9,
        // 23.4) down to (49.9, 45.4).
        fillPaint.setColor(Color.parseColor("#EA564B"));
        path.reset();
        path.moveTo(49.9f, 23.4f);
        path.cubicTo(47f, 19.9f, 42.4f, 17.8f, 37.4f, 17.8f);
        path.cubicTo(28.1f, 17.8f, 20.8f, 25.3f, 20.8f, 34.4f);
        path.cubicTo(20.8f, 43.7f, 28.3f, 51f, 37.4f, 51f);
        path.cubicTo(42.5f, 51f, 46.7f, 48.9f, 49.9f, 45.4f);
        path.cubicTo(47.2f, 42.5f, 45.6f, 38.7f, 45.6f, 34.5f);
        path.cubicTo(45.6f, 30.3f, 47.3f, 26.4f, 49.9f, 23.4f);
        path.transform(matrix);
        canvas.drawPath(path, fillPaint);
        canvas.drawPath(path, strokePaint);
        canvas.restore();
        // Applied in order, 3 sets #5565AF, 6 sets #FFFFFF, 2 sets both alphas to 10, and 0 sets
        // #EA564B; that setColor brings back full fill alpha, while the stroke keeps alpha 10.
        applyPaintFlags(8, 7, 4, 1, 3, 6, 2);
        fillPaint.setColor(Color.parseColor("#EA564B"));
        canvas.save();
        // The lens where the two discs overlap, filled with the same #EA564B as the left disc.
        path.reset();
        path.moveTo(49.9f, 23.4f);
        path.cubicTo(47.2f, 26.3f, 45.6f, 30.1f, 45.6f, 34.3f);
        path.cubicTo(45.6f, 38.5f, 47.2f, 42.3f, 49.9f, 45.2f);
        path.cubicTo(52.6f, 42.3f, 54.2f, 38.5f, 54.2f, 34.3f);
        path.cubicTo(54.2f, 30.1f, 52.6f, 26.4f, 49.9f, 23.4f);
        path.transform(matrix);
        canvas.drawPath(path, fillPaint);
        canvas.drawPath(path, strokePaint);
        canvas.restore();
        applyPaintFlags(8, 7, 4, 1, 3, 6, 2, 0);
        canvas.save();
        fillPaint.setColor(Color.parseColor("#E9D419"));
        // The right disc has stepped edges on its left side, with horizontal runs at y 26.1, 29.3,
        // 32.5, 35.7, 38.9 and 42.1 inside the lens area.
        path.reset();
        path.moveTo(62.5f, 17.8f);
        path.cubicTo(57.4f, 17.8f, 53.2f, 19.9f, 50f, 23.4f);
        path.cubicTo(49.2f, 24.2f, 48.7f, 25f, 48.1f, 26.1f);
        path.lineTo(51.8f, 26.1f);
        path.cubicTo(52.3f, 27.2f, 52.9f, 28.2f, 53.1f, 29.3f);
        path.lineTo(46.4f, 29.3f);
        path.cubicTo(46.1f, 30.4f, 45.9f, 31.4f, 45.6f, 32.5f);
        path.lineTo(53.6f, 32.5f);
        path.lineTo(53.6f, 35.7f);
        path.lineTo(45.3f, 35.7f);
        path.cubicTo(45.3f, 36.8f, 45.6f, 37.8f, 46.1f, 38.9f);
        path.lineTo(52.8f, 38.9f);
        path.cubicTo(52.5f, 40f, 52f, 41.3f, 51.2f, 42.1f);
        path.lineTo(47.5f, 42.1f);
        path.cubicTo(48f, 43.2f, 48.6f, 44f, 49.4f, 44.8f);
        path.cubicTo(52.3f, 48.3f, 56.9f, 50.4f, 61.9f, 50.4f);
        path.cubicTo(71.2f, 50.4f, 78.5f, 42.9f, 78.5f, 33.8f);
        path.cubicTo(79f, 25f, 71.6f, 17.8f, 62.5f, 17.8f);
        path.transform(matrix);
        canvas.drawPath(path, fillPaint);
        canvas.drawPath(path, strokePaint);
        canvas.restore();
        applyPaintFlags(8, 7, 4, 1, 3, 6, 2, 0);
        fillPaint.setColor(Color.parseColor("#E9D419"));
        canvas.save();
        // Frame: the inner rounded rectangle is traced clockwise and the outer one
        // counterclockwise. Under the default winding fill rule, which reset leaves unchanged,
        // this leaves a ring 1.6 units wide, e.g. x 0 to 1.6 and y 1 to 2.6.
        fillPaint.setColor(Color.parseColor("#7684B7"));
        path.reset();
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
        path.cubicTo(3.7f, 1f, 0f, 4.7f, 0f, 9.3f);
        path.lineTo(0f, 59.5f);
        path.cubicTo(0f, 64f, 3.7f, 67.8f, 8.3f, 67.8f);
        path.lineTo(91.6f, 67.8f);
        path.cubicTo(96.1f, 67.8f, 99.9f, 64.1f, 99.9f, 59.5f);
        path.lineTo(99.9f, 9.3f);
        path.cubicTo(99.9f, 4.7f, 96.1f, 1f, 91.6f, 1f);
        path.transform(matrix);
        canvas.drawPath(path, fillPaint);
        canvas.drawPath(path, strokePaint);
        canvas.restore();
        // Code 5 comes last, so the replayed fill ends as #E9D419; the next setter makes it
        // #7684B7, and the final reset clears both.
        applyPaintFlags(8, 7, 4, 1, 3, 6, 2, 0, 5);
        fillPaint.setColor(Color.parseColor("#7684B7"));
        canvas.restore();
        applyPaintFlags();
        canvas.restore();
    }

    public static Drawable getDrawable(int size) {
        return new SVGMastercardDrawable(size);
    }

    public static Drawable getTintedDrawable(int size, int tint) {
        return new SVGMastercardDrawable(size, tint);
    }

    /**
     * Codes 3, 6, 0 and 5 choose the fill color, 2 sets the alpha of both paints, and 8, 7, 4 and
     * 1 set up the stroke. Codes run in order, so a later color code overrides an earlier color
     * and its alpha. Unknown codes are ignored.
     */
    private static void applyPaintFlags(Integer... flags) {
        fillPaint.reset();
        strokePaint.reset();
        if(colorFilter != null) {
            fillPaint.setColorFilter(colorFilter);
            strokePaint.setColorFilter(colorFilter);
        }
        fillPaint.setAntiAlias(true);
        strokePaint.setAntiAlias(true);
        fillPaint.setStyle(Paint.Style.FILL);
        strokePaint.setStyle(Paint.Style.STROKE);
        for (int flag : flags) {
            switch (flag) {
                case 3: fillPaint.setColor(Color.parseColor("#5565AF")); break;
                case 2: fillPaint.setAlpha(10); strokePaint.setAlpha(10); break;
                case 6: fillPaint.setColor(Color.parseColor("#FFFFFF")); break;
                case 0: fillPaint.setColor(Color.parseColor("#EA564B")); break;
                case 8: strokePaint.setColor(Color.argb(0, 0, 0, 0)); break;
                case 7: strokePaint.setStrokeCap(Paint.Cap.BUTT); break;
                case 4: strokePaint.setStrokeJoin(Paint.Join.MITER); break;
                case 1: strokePaint.setStrokeMiter(4f * scale); break;
                case 5: fillPaint.setColor(Color.parseColor("#E9D419")); break;
            }
        }
    }

    /**
     * The square bounds matter here: a size of 48 gives scale 0.48, an icon 48 by 32.64 and a top
     * offset dy of 7.68.
     */
    private static class SVGMastercardDrawable extends Drawable {
        private int size = 0;
        private ColorFilter colorFilter = null;

        public SVGMastercardDrawable(int size) {
            this.size = size;
            setBounds(0, 0, size, size);
            invalidateSelf();
        }

        public SVGMastercardDrawable(int size, int tint) {
            this(size);

            // The tint becomes this drawable's own filter and applies only while this drawable
            // draws.
            this.colorFilter = new PorterDuffColorFilter(tint, PorterDuff.Mode.SRC_IN);
        }

        @Override
        public void setAlpha(int alpha) {
            // Has no effect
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
            // Lends this drawable's filter to the shared draw and sets the field to null
            // afterwards, which also drops any tint from setColorTint.
            SVGMastercard.colorFilter = colorFilter;
            SVGMastercard.draw(canvas, bounds.width(), bounds.height(), bounds.left, bounds.top);
            SVGMastercard.colorFilter = null;
        }

        @Override
        public void setColorFilter(ColorFilter colorFilter) {
            // Replaces any tint given to the constructor; null removes it.
            this.colorFilter = colorFilter;
            this.invalidateSelf();
        }


        @Override
        public int getOpacity() {
            return 0;
        }
    }
}
