/*
 * Draws a fixed trash can outline, authored in a 92 by 100 unit space, scaled uniformly and
 * centred into a caller-given rectangle on an Android Canvas. The static draw methods build the
 * outline into one shared Path, scale it with a shared Matrix, and paint it with a shared fill
 * Paint and a stroke Paint whose colour is fully transparent, so only the fill is visible. A
 * class-wide colour filter, set by setColorTint or temporarily by the nested Drawable, is copied
 * into both paints whenever configurePaints runs, so it must be in place before draw is called.
 * Because all this state is static, one draw must finish before another of this class begins.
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
 * Draws the trash can vector icon onto a canvas.
 */
public class SVGTrashCan {

    /**
     * These objects are reused by every draw call rather than allocated per frame; each call
     * resets them before use.
     */
    private static final Paint fillPaint = new Paint();
    private static final Paint strokePaint = new Paint();
    private static final Path path = new Path();
    private static final Matrix matrix = new Matrix();

    /**
     * Uniform scale from the most recent draw call; configurePaints reads it for code 1, so it has
     * to be computed before that code is requested.
     */
    private static float scale;
    /**
     * Null means untinted; with SRC_IN the icon keeps its own alpha but takes the tint's colour.
     */
    protected static ColorFilter colorFilter;

    public static void setColorTint(int color) {
        colorFilter = new PorterDuffColorFilter(color, PorterDuff.Mode.SRC_IN);
    }

    /**
     * Removes the class-wide tint so later draws use the paints' default colour.
     */
    public static void clearColorTint(int color) {
        colorFilter = null;
    }

    public static void draw(Canvas canvas, int width, int height) {
        draw(canvas, width, height, 0, 0);
    }

    public static void draw(Canvas canvas, int width, int height, int x, int y) {
        // The smaller axis ratio wins so the whole 92x100 icon fits. Example: width 200, height
        // 100 gives 2.17 and 1.0, so scale is 1.0, dx = (200 - 92) / 2 = 54 and dy = 0, centring
        // the icon horizontally.
        float widthScale = width / 92f;
        float heightScale = height / 100f;
        scale = widthScale < heightScale ? widthScale : heightScale;
        float dx, dy;
        dx = (width - (scale * 92f)) / 2f;
        dy = (height - (scale * 100f)) / 2f;
        // Resets both paints and applies the current colour filter before anything is drawn.
        configurePaints();
        // The three saves in this method are matched by the three restores at its end, handing the
        // canvas back in the caller's state.
        canvas.save();
        canvas.translate(dx + x, dy + y);
        // The matrix scales the path's coordinates; the canvas itself is only translated.
        matrix.reset();
        matrix.setScale(scale, scale);
        canvas.save();
        // Alpha 0 makes the stroke pass invisible, so the fill pass alone gives the icon its
        // colour.
        strokePaint.setColor(Color.argb(0, 0, 0, 0));
        strokePaint.setStrokeCap(Paint.Cap.BUTT);
        strokePaint.setStrokeJoin(Paint.Join.MITER);
        strokePaint.setStrokeMiter(4f * scale);
        canvas.scale(1f, 1f);
        canvas.save();
        path.reset();
        // Coordinates are in the 92x100 design space; each later moveTo starts another subpath
        // drawn with the same paints.
        path.moveTo(89.6f, 13.9f);
        path.lineTo(65.2f, 13.9f);
        path.lineTo(65.2f, 2.6f);
        path.cubicTo(65.2f, 1.1f, 64.1f, 0f, 62.6f, 0f);
        path.lineTo(30.4f, 0f);
        path.cubicTo(28.9f, 0f, 27.8f, 1.1f, 27.8f, 2.6f);
        path.lineTo(27.8f, 13.9f);
        path.lineTo(2.6f, 13.9f);
        path.cubicTo(1.1f, 13.9f, 0f, 15f, 0f, 16.5f);
        path.lineTo(0f, 27.8f);
        path.cubicTo(0f, 29.3f, 1.1f, 30.4f, 2.6f, 30.4f);
        path.lineTo(10.7f, 30.4f);
        path.lineTo(16.3f, 97.5f);
        path.cubicTo(16.4f, 98.9f, 17.5f, 99.9f, 18.9f, 99.9f);
        path.lineTo(74.5f, 99.9f);
        path.cubicTo(75.9f, 99.9f, 77f, 98.9f, 77.1f, 97.5f);
        path.lineTo(82.7f, 30.4f);
        path.lineTo(89.7f, 30.4f);
        path.cubicTo(91.2f, 30.4f, 92.3f, 29.3f, 92.3f, 27.8f);
        path.lineTo(92.3f, 16.5f);
        path.cubicTo(92.2f, 15f, 91.1f, 13.9f, 89.6f, 13.9f);
        path.moveTo(33.1f, 5.2f);
        path.lineTo(60.1f, 5.2f);
        path.lineTo(60.1f, 13.9f);
        path.lineTo(33.1f, 13.9f);
        path.lineTo(33.1f, 5.2f);
        path.moveTo(72f, 94.8f);
        path.lineTo(21.3f, 94.8f);
        path.lineTo(16f, 30.5f);
        path.lineTo(27.8f, 30.5f);
        path.lineTo(27.8f, 71.4f);
        path.cubicTo(27.8f, 72.9f, 28.9f, 74f, 30.4f, 74f);
        path.cubicTo(31.9f, 74f, 33f, 72.9f, 33f, 71.4f);
        path.lineTo(33f, 30.4f);
        path.lineTo(43.4f, 30.4f);
        path.lineTo(43.4f, 78.2f);
        path.cubicTo(43.4f, 79.7f, 44.5f, 80.8f, 46f, 80.8f);
        path.cubicTo(47.5f, 80.8f, 48.6f, 79.7f, 48.6f, 78.2f);
        path.lineTo(48.6f, 30.4f);
        path.lineTo(59.9f, 30.4f);
        path.lineTo(59.9f, 71.3f);
        path.cubicTo(59.9f, 72.8f, 61f, 73.9f, 62.5f, 73.9f);
        path.cubicTo(64f, 73.9f, 65.1f, 72.8f, 65.1f, 71.3f);
        path.lineTo(65.1f, 30.4f);
        path.lineTo(77.2f, 30.4f);
        path.cubicTo(77.2f, 30.4f, 72f, 94.8f, 72f, 94.8f);
        path.moveTo(87f, 25.2f);
        path.lineTo(5.2f, 25.2f);
        path.lineTo(5.2f, 19.1f);
        path.lineTo(86.9f, 19.1f);
        path.lineTo(86.9f, 25.2f);
        path.lineTo(87f, 25.2f);
        // Converts the design-space points to pixels in place, which is why the path is reset
        // before it is built again.
        path.transform(matrix);
        canvas.drawPath(path, fillPaint);
        canvas.drawPath(path, strokePaint);
        canvas.restore();
        // Resets the paints and reapplies stroke codes 3, 2, 0 and 1 from configurePaints.
        configurePaints(3, 2, 0, 1);
        canvas.restore();
        configurePaints();
        canvas.restore();
    }

    public static Drawable getDrawable(int size) {
        return new SVGTrashCanDrawable(size);
    }

    /**
     * @param size The size of the view.
     * @param color The tint color.
     * @return The Android Drawable of the svg vector.
     *
     */
    public static Drawable getTintedDrawable(int size, int color) {
        return new SVGTrashCanDrawable(size, color);
    }

    private static class SVGTrashCanDrawable extends Drawable {

        private int size = 0;

        private ColorFilter tintFilter = null;

        /**
         * Square bounds of the given size let the drawable paint even if its host never assigns
         * bounds.
         */
        public SVGTrashCanDrawable(int size) {
            this.size = size;
            setBounds(0, 0, size, size);
            invalidateSelf();
        }

        public SVGTrashCanDrawable(int size, int color) {
            this(size);
            tintFilter = new PorterDuffColorFilter(color, PorterDuff.Mode.SRC_IN);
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
            // The bounds origin is passed as the x and y offset, so the icon follows bounds that
            // do not start at zero.
            Rect rect = getBounds();
            // Installs this drawable's tint in the shared static filter only for this draw;
            // afterwards the class-wide filter is null, which also discards any tint set through
            // setColorTint.
            colorFilter = tintFilter;
            SVGTrashCan.draw(canvas, rect.width(), rect.height(), rect.left, rect.top);
            colorFilter = null;
        }

        @Override
        public void setAlpha(int alpha) {
        }

        @Override
        public void setColorFilter(ColorFilter colorFilter) {
            // Replaces the tint used from the next draw onward; null draws untinted.
            this.tintFilter = colorFilter;
            invalidateSelf();
        }

        @Override
        public int getOpacity() {
            return PixelFormat.UNKNOWN;
        }
    }

    /**
     * Returns both paints to a base state: reset, current colour filter, anti-aliasing, and fill
     * or stroke style. Each extra code then sets one stroke property: 0 miter join, 1 a miter
     * limit of 4 times scale, 2 butt cap, 3 fully transparent colour; any other code is ignored.
     */
    private static void configurePaints(Integer... paints){
        fillPaint.reset();
        strokePaint.reset();

        if(colorFilter != null){
            fillPaint.setColorFilter(colorFilter);
            strokePaint.setColorFilter(colorFilter);
        }

        fillPaint.setAntiAlias(true);
        strokePaint.setAntiAlias(true);

        fillPaint.setStyle(Paint.Style.FILL);
        strokePaint.setStyle(Paint.Style.STROKE);

        for(int paint:paints){
            switch(paint){
                case 0:
                    strokePaint.setStrokeJoin(Paint.Join.MITER);
                    break;
                case 1:
                    strokePaint.setStrokeMiter(4f * scale);
                    break;
                case 2:
                    strokePaint.setStrokeCap(Paint.Cap.BUTT);
                    break;
                case 3:
                    strokePaint.setColor(Color.argb(0, 0, 0, 0));
                    break;
            }
        }

    }
}
