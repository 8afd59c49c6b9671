/*
 * Draws the upload icon as two filled shapes, authored in a 100 by 100 unit space, scaled
 * uniformly and centred into a caller-given rectangle on an Android Canvas. Each shape is built
 * into the same static Path, converted to pixels by a shared Matrix and painted with shared fill
 * and stroke Paints; the stroke colour is fully transparent, so the fill alone is visible. Between
 * the shapes configurePaints resets the paints and reapplies the stroke settings before the second
 * shape is drawn. A class-wide colourFilter, set through setColorTint or briefly by the nested
 * Drawable, enters the paints only via configurePaints, and because every piece of state is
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
 * Draws the upload vector icon onto a canvas.
 */
public class SVGUpload {

    /**
     * Shared by all draw calls to avoid per-frame allocation; each use begins with a reset.
     */
    private static final Paint fillPaint = new Paint();
    private static final Paint strokePaint = new Paint();
    private static final Path path = new Path();
    private static final Matrix matrix = new Matrix();

    /**
     * Computed at the start of each draw; configurePaints uses it for code 1, including the call
     * made between the two shapes.
     */
    private static float scale;
    /**
     * Null means untinted; SRC_IN keeps the icon's coverage and replaces its colour with the tint.
     */
    protected static ColorFilter colorFilter;

    public static void setColorTint(int color) {
        colorFilter = new PorterDuffColorFilter(color, PorterDuff.Mode.SRC_IN);
    }

    /**
     * Drops the class-wide tint for subsequent draws.
     */
    public static void clearColorTint(int color) {
        colorFilter = null;
    }

    public static void draw(Canvas canvas, int width, int height) {
        draw(canvas, width, height, 0, 0);
    }

    public static void draw(Canvas canvas, int width, int height, int x, int y) {
        // The smaller ratio keeps the square icon inside the target. Example: width 50, height 80
        // gives ratios 0.5 and 0.8, so scale is 0.5, dx = 0 and dy = (80 - 50) / 2 = 15, centring
        // it vertically.
        float widthScale = width / 100f;
        float heightScale = height / 100f;
        scale = widthScale < heightScale ? widthScale : heightScale;
        float dx, dy;
        dx = (width - (scale * 100f)) / 2f;
        dy = (height - (scale * 100f)) / 2f;
        // Resets and tints both paints before the first shape is drawn.
        configurePaints();
        // The four saves in this method are balanced by four restores, returning the caller's
        // canvas state.
        canvas.save();
        canvas.translate(dx + x, dy + y);
        matrix.reset();
        // Scaling goes into the path coordinates through this matrix; the canvas is only
        // translated.
        matrix.setScale(scale, scale);
        canvas.save();
        // A fully transparent stroke means the fill pass gives the icon its colour.
        strokePaint.setColor(Color.argb(0, 0, 0, 0));
        strokePaint.setStrokeCap(Paint.Cap.BUTT);
        strokePaint.setStrokeJoin(Paint.Join.MITER);
        strokePaint.setStrokeMiter(4f * scale);
        canvas.scale(1f, 1f);
        canvas.save();
        path.reset();
        // First shape, one closed subpath in the 100x100 design space.
        path.moveTo(79.0f, 77.3f);
        path.cubicTo(79.8f, 77.3f, 80.6f, 77.0f, 81.2f, 76.4f);
        path.cubicTo(82.2f, 75.1f, 82.2f, 73.2f, 81.0f, 72.0f);
        path.lineTo(63.4f, 54.4f);
        path.cubicTo(62.3f, 53.3f, 60.2f, 53.3f, 59.1f, 54.4f);
        path.lineTo(41.7f, 71.8f);
        path.cubicTo(40.5f, 73.0f, 40.5f, 74.9f, 41.7f, 76.1f);
        path.cubicTo(42.9f, 77.3f, 44.8f, 77.3f, 46.0f, 76.1f);
        path.lineTo(58.2f, 63.9f);
        path.lineTo(58.2f, 97.0f);
        path.cubicTo(58.2f, 98.7f, 59.6f, 100.1f, 61.3f, 100.1f);
        path.cubicTo(63.0f, 100.1f, 64.4f, 98.7f, 64.4f, 97.0f);
        path.lineTo(64.4f, 64.0f);
        path.lineTo(76.8f, 76.4f);
        path.cubicTo(77.4f, 77.0f, 78.2f, 77.3f, 79.0f, 77.3f);
        // Converts this shape to pixels in place; the path is reset before the second shape reuses
        // it.
        path.transform(matrix);
        canvas.drawPath(path, fillPaint);
        canvas.drawPath(path, strokePaint);
        canvas.restore();
        // Gives the second shape the same paint setup as the first: fresh reset, current tint,
        // then stroke codes 3, 2, 0 and 1.
        configurePaints(3, 2, 0, 1);
        canvas.save();
        path.reset();
        // Second shape; the moveTo further down starts a second subpath filled in the same
        // drawPath call.
        path.moveTo(92.2f, 26.5f);
        path.lineTo(78.4f, 26.5f);
        path.lineTo(74.8f, 6.5f);
        path.cubicTo(74.4f, 4.4f, 73.3f, 2.7f, 71.6f, 1.5f);
        path.cubicTo(69.9f, 0.3f, 67.8f, -0.2f, 65.8f, 0.2f);
        path.lineTo(6.5f, 10.8f);
        path.cubicTo(4.4f, 11.2f, 2.7f, 12.3f, 1.5f, 14.0f);
        path.cubicTo(0.3f, 15.7f, -0.1f, 17.8f, 0.2f, 19.8f);
        path.lineTo(9.0f, 69.0f);
        path.cubicTo(9.7f, 72.8f, 13.0f, 75.4f, 16.7f, 75.4f);
        path.cubicTo(17.2f, 75.4f, 17.6f, 75.4f, 18.1f, 75.3f);
        path.lineTo(24.3f, 74.2f);
        path.lineTo(24.3f, 84.3f);
        path.cubicTo(24.3f, 88.6f, 27.8f, 92.1f, 32.1f, 92.1f);
        path.lineTo(51.9f, 92.1f);
        path.lineTo(51.9f, 86.0f);
        path.lineTo(32.1f, 86.0f);
        path.cubicTo(31.2f, 86.0f, 30.4f, 85.2f, 30.4f, 84.3f);
        path.lineTo(30.4f, 34.3f);
        path.cubicTo(30.4f, 33.4f, 31.2f, 32.6f, 32.1f, 32.6f);
        path.lineTo(92.3f, 32.6f);
        path.cubicTo(93.2f, 32.6f, 94.0f, 33.4f, 94.0f, 34.3f);
        path.lineTo(94.0f, 84.3f);
        path.cubicTo(94.0f, 85.2f, 93.2f, 86.0f, 92.3f, 86.0f);
        path.lineTo(71.3f, 86.0f);
        path.lineTo(71.3f, 92.1f);
        path.lineTo(92.3f, 92.1f);
        path.cubicTo(96.6f, 92.1f, 100.1f, 88.6f, 100.1f, 84.3f);
        path.lineTo(100.1f, 34.3f);
        path.cubicTo(100.0f, 30.0f, 96.5f, 26.5f, 92.2f, 26.5f);
        path.moveTo(31.9f, 26.5f);
        path.cubicTo(27.6f, 26.5f, 24.1f, 30.0f, 24.1f, 34.3f);
        path.lineTo(24.1f, 68.0f);
        path.lineTo(16.8f, 69.3f);
        path.cubicTo(15.9f, 69.5f, 15.0f, 68.9f, 14.8f, 67.9f);
        path.lineTo(6.0f, 18.7f);
        path.cubicTo(5.9f, 18.3f, 6.0f, 17.8f, 6.3f, 17.4f);
        path.cubicTo(6.6f, 17.0f, 6.9f, 16.8f, 7.4f, 16.7f);
        path.lineTo(66.7f, 6.1f);
        path.cubicTo(67.1f, 6.0f, 67.6f, 6.1f, 68.0f, 6.4f);
        path.cubicTo(68.4f, 6.7f, 68.6f, 7.0f, 68.7f, 7.5f);
        path.lineTo(72.1f, 26.5f);
        path.lineTo(31.9f, 26.5f);
        // Same in-place scaling as the first shape, using the scale computed at the top of draw.
        path.transform(matrix);
        canvas.drawPath(path, fillPaint);
        canvas.drawPath(path, strokePaint);
        canvas.restore();
        // Paints are reset again after the last shape; nothing else is drawn with them in this
        // call.
        configurePaints(3, 2, 0, 1);
        canvas.restore();
        configurePaints();
        canvas.restore();
    }

    public static Drawable getDrawable(int size) {
        return new SVGUploadDrawable(size);
    }

    /**
     * @param size The size of the view.
     * @param color The tint color.
     * @return The Android Drawable of the svg vector.
     *
     */
    public static Drawable getTintedDrawable(int size, int color) {
        return new SVGUploadDrawable(size, color);
    }

    private static class SVGUploadDrawable extends Drawable {

        private int size = 0;

        private ColorFilter tintFilter = null;

        /**
         * Square bounds of the given size let the drawable paint even if the host never sets
         * bounds.
         */
        public SVGUploadDrawable(int size) {
            this.size = size;
            setBounds(0, 0, size, size);
            invalidateSelf();
        }

        public SVGUploadDrawable(int size, int color) {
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
            // Uses the bounds origin as the offset, so the icon lands inside bounds that do not
            // start at zero.
            Rect rect = getBounds();
            // Lends this drawable's tint to the shared static filter only for this draw; it is
            // null afterwards, so a tint set earlier with setColorTint no longer applies.
            colorFilter = tintFilter;
            SVGUpload.draw(canvas, rect.width(), rect.height(), rect.left, rect.top);
            colorFilter = null;
        }

        @Override
        public void setAlpha(int alpha) {
        }

        @Override
        public void setColorFilter(ColorFilter colorFilter) {
            // Replaces the tint from the next draw onward; passing null removes it.
            this.tintFilter = colorFilter;
            invalidateSelf();
        }

        @Override
        public int getOpacity() {
            return PixelFormat.UNKNOWN;
        }
    }

    /**
     * Puts both paints into a base state: reset, current colour filter, anti-aliasing, and fill or
     * stroke style. Each extra code then sets one stroke property: 0 miter join, 1 miter limit of
     * 4 times scale, 2 butt cap, 3 fully transparent colour; other values are skipped.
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
