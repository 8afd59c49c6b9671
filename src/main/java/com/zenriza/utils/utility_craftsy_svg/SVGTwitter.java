/*
 * Draws the Twitter icon as one closed outline, authored in a 100 by 81 unit space, fitted
 * uniformly and centred into a caller-given rectangle on an Android Canvas. The draw methods
 * rebuild a shared static Path, scale it through a shared Matrix, and paint it with shared fill
 * and stroke Paints, the stroke being fully transparent so the fill alone shows. The class-wide
 * colourFilter reaches the paints only through configurePaints, so a tint must be set before draw
 * runs; the nested Drawable sets it just for the length of its own draw. Since the state is
 * static, draws of this class must not overlap.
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
 * Draws the Twitter vector icon onto a canvas.
 */
public class SVGTwitter {

    /**
     * Reused across calls to avoid per-frame allocation; every draw resets them first.
     */
    private static final Paint fillPaint = new Paint();
    private static final Paint strokePaint = new Paint();
    private static final Path path = new Path();
    private static final Matrix matrix = new Matrix();

    /**
     * Set by each draw before configurePaints needs it for the miter limit.
     */
    private static float scale;
    /**
     * Null leaves the paints untinted; a SRC_IN filter recolours the opaque parts of the icon.
     */
    protected static ColorFilter colorFilter;

    public static void setColorTint(int color) {
        colorFilter = new PorterDuffColorFilter(color, PorterDuff.Mode.SRC_IN);
    }

    /**
     * Clears the class-wide tint for subsequent draws.
     */
    public static void clearColorTint(int color) {
        colorFilter = null;
    }

    public static void draw(Canvas canvas, int width, int height) {
        draw(canvas, width, height, 0, 0);
    }

    public static void draw(Canvas canvas, int width, int height, int x, int y) {
        // Taking the smaller ratio keeps the 100x81 icon inside the target. Example: a 100 by 100
        // target gives ratios 1.0 and 1.23, so scale is 1.0, dx = 0 and dy = (100 - 81) / 2 = 9.5,
        // centring it vertically.
        float widthScale = width / 100f;
        float heightScale = height / 81f;
        scale = widthScale < heightScale ? widthScale : heightScale;
        float dx, dy;
        dx = (width - (scale * 100f)) / 2f;
        dy = (height - (scale * 81f)) / 2f;
        // Paints are reset and tinted here, before the canvas is touched.
        configurePaints();
        // Four saves in this method pair with the four restores at the end, so the caller's canvas
        // state comes back unchanged.
        canvas.save();
        canvas.translate(dx + x, dy + y);
        matrix.reset();
        // The matrix scales path coordinates; the canvas only receives the translation.
        matrix.setScale(scale, scale);
        canvas.save();
        // A fully transparent stroke leaves the visible result to the fill pass.
        strokePaint.setColor(Color.argb(0, 0, 0, 0));
        strokePaint.setStrokeCap(Paint.Cap.BUTT);
        strokePaint.setStrokeJoin(Paint.Join.MITER);
        strokePaint.setStrokeMiter(4f * scale);
        canvas.scale(1f, 1f);
        canvas.save();
        canvas.save();
        path.reset();
        // Points lie in the 100x81 design space; the outline is a single subpath of curves that
        // ends where it began.
        path.moveTo(100f, 9.6f);
        path.cubicTo(97.2f, 13.7f, 93.7f, 17.3f, 89.7f, 20.2f);
        path.cubicTo(89.7f, 20.8f, 89.8f, 21.7f, 89.8f, 22.9f);
        path.cubicTo(89.8f, 28.4f, 89f, 33.9f, 87.4f, 39.4f);
        path.cubicTo(85.8f, 44.9f, 83.3f, 50.1f, 80.1f, 55.2f);
        path.cubicTo(76.8f, 60.2f, 72.9f, 64.7f, 68.4f, 68.6f);
        path.cubicTo(63.9f, 72.5f, 58.4f, 75.6f, 52f, 77.9f);
        path.cubicTo(45.6f, 80.2f, 38.8f, 81.4f, 31.5f, 81.4f);
        path.cubicTo(20f, 81.2f, 9.5f, 78.1f, 0f, 72f);
        path.cubicTo(1.5f, 72.2f, 3.1f, 72.3f, 5f, 72.3f);
        path.cubicTo(14.5f, 72.3f, 23f, 69.4f, 30.4f, 63.5f);
        path.cubicTo(26f, 63.4f, 22f, 62.1f, 18.5f, 59.4f);
        path.cubicTo(15f, 56.8f, 12.6f, 53.4f, 11.3f, 49.3f);
        path.cubicTo(12.7f, 49.5f, 14f, 49.6f, 15.2f, 49.6f);
        path.cubicTo(17f, 49.6f, 18.8f, 49.4f, 20.6f, 48.9f);
        path.cubicTo(15.9f, 47.9f, 11.9f, 45.6f, 8.8f, 41.8f);
        path.cubicTo(5.7f, 38.1f, 4.1f, 33.7f, 4.1f, 28.8f);
        path.lineTo(4.1f, 28.5f);
        path.cubicTo(7f, 30.1f, 10.1f, 31f, 13.4f, 31.1f);
        path.cubicTo(10.6f, 29.2f, 8.4f, 26.8f, 6.7f, 23.8f);
        path.cubicTo(5.1f, 20.8f, 4.2f, 17.5f, 4.2f, 14f);
        path.cubicTo(4.2f, 10.3f, 5.1f, 6.8f, 7f, 3.7f);
        path.cubicTo(12.1f, 10f, 18.3f, 15f, 25.7f, 18.8f);
        path.cubicTo(33f, 22.6f, 40.9f, 24.7f, 49.3f, 25.1f);
        path.cubicTo(49f, 23.5f, 48.8f, 21.9f, 48.8f, 20.4f);
        path.cubicTo(48.8f, 14.7f, 50.8f, 9.9f, 54.8f, 5.9f);
        path.cubicTo(58.8f, 1.9f, 63.6f, -0.1f, 69.3f, -0.1f);
        path.cubicTo(75.2f, -0.1f, 80.2f, 2.1f, 84.3f, 6.4f);
        path.cubicTo(88.9f, 5.5f, 93.2f, 3.9f, 97.3f, 1.4f);
        path.cubicTo(95.7f, 6.3f, 92.7f, 10f, 88.3f, 12.7f);
        path.cubicTo(92.1f, 12.4f, 96.1f, 11.3f, 100f, 9.6f);
        // Transforms the points to pixels in place, so the next draw must reset the path before
        // rebuilding it.
        path.transform(matrix);
        canvas.drawPath(path, fillPaint);
        canvas.drawPath(path, strokePaint);
        canvas.restore();
        // Reapplies stroke codes 3, 2, 0 and 1 after a fresh reset of both paints.
        configurePaints(3, 2, 0, 1);
        canvas.restore();
        configurePaints(3, 2, 0, 1);
        canvas.restore();
        configurePaints();
        canvas.restore();
    }

    public static Drawable getDrawable(int size) {
        return new SVGTwitterDrawable(size);
    }

    /**
     * @param size The size of the view.
     * @param color The tint color.
     * @return The Android Drawable of the svg vector.
     *
     */
    public static Drawable getTintedDrawable(int size, int color) {
        return new SVGTwitterDrawable(size, color);
    }

    private static class SVGTwitterDrawable extends Drawable {

        private int size = 0;

        private ColorFilter tintFilter = null;

        /**
         * Bounds are set to a size by size square so the drawable paints even without
         * host-assigned bounds.
         */
        public SVGTwitterDrawable(int size) {
            this.size = size;
            setBounds(0, 0, size, size);
            invalidateSelf();
        }

        public SVGTwitterDrawable(int size, int color) {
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
            // The bounds' left and top become the drawing offset, so non-zero bounds are honoured.
            Rect rect = getBounds();
            // Puts this drawable's tint into the shared filter only while drawing; the filter is
            // left null afterwards, dropping any tint previously set with setColorTint.
            colorFilter = tintFilter;
            SVGTwitter.draw(canvas, rect.width(), rect.height(), rect.left, rect.top);
            colorFilter = null;
        }

        @Override
        public void setAlpha(int alpha) {
        }

        @Override
        public void setColorFilter(ColorFilter colorFilter) {
            // The new filter takes effect on the next draw, which invalidateSelf asks the host to
            // schedule; null means no tint.
            this.tintFilter = colorFilter;
            invalidateSelf();
        }

        @Override
        public int getOpacity() {
            return PixelFormat.UNKNOWN;
        }
    }

    /**
     * Resets both paints, copies in the current colour filter, enables anti-aliasing and sets fill
     * or stroke style. Extra codes then adjust the stroke: 0 miter join, 1 miter limit of 4 times
     * scale, 2 butt cap, 3 fully transparent colour; unknown codes do nothing.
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
