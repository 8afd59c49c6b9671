/*
 * Draws a three-part icon (a rounded square frame, a ring and a small dot) from hard-coded path
 * data laid out on a 100 by 100 grid, scaled to fit and centered in a given area of a Canvas. The
 * static draw methods rebuild one shared Path and two shared Paints for every shape. Between
 * shapes, applyPaintFlags resets those Paints and copies in the static colorFilter when one is
 * set. Tinting works by setting colorFilter before drawing, either through setColorTint or through
 * the nested Drawable, which installs its own filter around each call to draw. getDrawable and
 * getTintedDrawable wrap the same drawing in a Drawable of a fixed square size.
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
 * draw(Canvas canvas, int width, int height)
 * draw(Canvas canvas, int width, int height, int offsetX, int offsetY)
 * if you have a X,Y offset on the canvas.
 * <p/>
 * getDrawable(int size)
 * returns a new Drawable for the given size.
 * setColorTint(int color)
 * getTintedDrawable(int size, int color)
 * returns a new Drawable for the given size with a color filter for tinting.
 * <p/>
 * Though using setColorTint will set a colorFilter to the Paints used for rendering.
 * if you use this then clearColorTint(int) will have to be called if you want to use the Paints without a colorFilter.
 */
public class SVGInstagram {
    /**
     * The Paints, Path and Matrix are class-wide and reused by every draw call, so each shape
     * resets them instead of allocating new objects.
     */
    private final static Paint fillPaint = new Paint();
    private final static Paint strokePaint = new Paint();
    private final static Path path = new Path();
    private final static Matrix matrix = new Matrix();
    /**
     * Fit factor last computed by draw; applyPaintFlags reads it for the stroke miter, so it must
     * be set before that method runs with code 1.
     */
    private static float scale;
    /**
     * Tint copied into both Paints on their next reset; null leaves the Paints at their default
     * colour. The nested Drawable writes this field directly.
     */
    protected static ColorFilter colorFilter;

    public static void setColorTint(int color) {
        // SRC_IN keeps the icon's drawn coverage and replaces its colour with the tint, so the
        // whole shape takes one flat colour.
        colorFilter = new PorterDuffColorFilter(color, PorterDuff.Mode.SRC_IN);
    }

    public static void clearColorTint(int color) {
        colorFilter = null;
    }

    public static void draw(Canvas canvas, int width, int height) {
        draw(canvas, width, height, 0, 0);
    }

    public static void draw(Canvas canvas, int width, int height, int offsetX, int offsetY) {
        // The smaller of the two axis ratios wins so the 100-unit square fits inside both sides;
        // for width 200 and height 100 this gives min(2.0, 1.0) = 1.0.
        float widthScale = (float) width / 100f;
        float heightScale = (float) height / 100f;
        scale = widthScale < heightScale ? widthScale : heightScale;

        applyPaintFlags();
        canvas.save();
        // Centers the scaled square: with the same 200 by 100 area and scale 1.0 the shift is (200
        // - 100) / 2 = 50 on x and 0 on y, plus any caller offset.
        canvas.translate(((float) width - (100 * scale)) / 2f + offsetX, ((float) height - (100 * scale)) / 2f + offsetY);
        matrix.reset();
        // Path points are scaled through this matrix rather than the canvas, so the canvas carries
        // only the centering translation.
        matrix.setScale(scale, scale);
        canvas.save();
        // The stroke colour has zero alpha, so the stroke pass adds no visible pixels and only the
        // fill shows.
        strokePaint.setColor(Color.argb(0, 0, 0, 0));
        strokePaint.setStrokeCap(Paint.Cap.BUTT);
        strokePaint.setStrokeJoin(Paint.Join.MITER);
        strokePaint.setStrokeMiter(4 * scale);
        canvas.scale(1.00f, 1.00f);
        // Each save in this method is matched by a restore, so the caller's canvas state is
        // unchanged after draw returns.
        canvas.save();
        path.reset();
        // The inner rounded square runs clockwise on screen, and the outer one from (50,0) runs
        // the other way. Under the default winding fill the inner area therefore cancels, and only
        // a frame about 9 units wide is filled.
        path.moveTo(50.0f, 9.0f);
        path.cubicTo(63.4f, 9.0f, 64.9f, 9.1f, 70.2f, 9.3f);
        path.cubicTo(75.1f, 9.5f, 77.7f, 10.3f, 79.5f, 11.0f);
        path.cubicTo(81.8f, 11.9f, 83.5f, 13.0f, 85.2f, 14.7f);
        path.cubicTo(86.9f, 16.4f, 88.0f, 18.1f, 88.9f, 20.4f);
        path.cubicTo(89.6f, 22.2f, 90.4f, 24.8f, 90.6f, 29.7f);
        path.cubicTo(90.9f, 35.1f, 91.0f, 36.6f, 91.0f, 50.0f);
        path.cubicTo(91.0f, 63.4f, 90.9f, 64.9f, 90.7f, 70.2f);
        path.cubicTo(90.5f, 75.1f, 89.7f, 77.7f, 89.0f, 79.5f);
        path.cubicTo(88.1f, 81.8f, 87.0f, 83.5f, 85.3f, 85.2f);
        path.cubicTo(83.6f, 86.9f, 81.9f, 88.0f, 79.6f, 88.9f);
        path.cubicTo(77.8f, 89.6f, 75.2f, 90.4f, 70.3f, 90.6f);
        path.cubicTo(64.9f, 90.9f, 63.4f, 91.0f, 50.0f, 91.0f);
        path.cubicTo(36.6f, 91.0f, 35.1f, 90.9f, 29.8f, 90.7f);
        path.cubicTo(24.9f, 90.5f, 22.3f, 89.7f, 20.5f, 89.0f);
        path.cubicTo(18.2f, 88.1f, 16.5f, 87.0f, 14.8f, 85.3f);
        path.cubicTo(13.1f, 83.6f, 12.0f, 81.9f, 11.1f, 79.6f);
        path.cubicTo(10.4f, 77.8f, 9.6f, 75.2f, 9.4f, 70.3f);
        path.cubicTo(9.1f, 64.9f, 9.0f, 63.4f, 9.0f, 50.0f);
        path.cubicTo(9.0f, 36.6f, 9.1f, 35.1f, 9.3f, 29.8f);
        path.cubicTo(9.5f, 24.9f, 10.3f, 22.3f, 11.0f, 20.5f);
        path.cubicTo(11.9f, 18.2f, 13.0f, 16.5f, 14.7f, 14.8f);
        path.cubicTo(16.4f, 13.1f, 18.1f, 12.0f, 20.4f, 11.1f);
        path.cubicTo(22.2f, 10.4f, 24.8f, 9.6f, 29.7f, 9.4f);
        path.cubicTo(35.1f, 9.1f, 36.6f, 9.0f, 50.0f, 9.0f);
        path.moveTo(50.0f, 0.0f);
        path.cubicTo(36.4f, 0.0f, 34.7f, 0.1f, 29.4f, 0.3f);
        path.cubicTo(24.1f, 0.5f, 20.4f, 1.4f, 17.3f, 2.6f);
        path.cubicTo(14.0f, 3.9f, 11.2f, 5.6f, 8.4f, 8.4f);
        path.cubicTo(5.6f, 11.2f, 3.9f, 14.0f, 2.6f, 17.3f);
        path.cubicTo(1.4f, 20.5f, 0.5f, 24.1f, 0.3f, 29.4f);
        path.cubicTo(0.1f, 34.7f, 0.0f, 36.4f, 0.0f, 50.0f);
        path.cubicTo(0.0f, 63.6f, 0.1f, 65.3f, 0.3f, 70.6f);
        path.cubicTo(0.5f, 75.9f, 1.4f, 79.6f, 2.6f, 82.7f);
        path.cubicTo(3.9f, 86.0f, 5.6f, 88.8f, 8.4f, 91.6f);
        path.cubicTo(11.2f, 94.4f, 14.0f, 96.1f, 17.3f, 97.4f);
        path.cubicTo(20.5f, 98.6f, 24.1f, 99.5f, 29.4f, 99.7f);
        path.cubicTo(34.7f, 99.9f, 36.4f, 100.0f, 50.0f, 100.0f);
        path.cubicTo(63.6f, 100.0f, 65.3f, 99.9f, 70.6f, 99.7f);
        path.cubicTo(75.9f, 99.5f, 79.6f, 98.6f, 82.7f, 97.4f);
        path.cubicTo(86.0f, 96.1f, 88.8f, 94.4f, 91.6f, 91.6f);
        path.cubicTo(94.4f, 88.8f, 96.1f, 86.0f, 97.4f, 82.7f);
        path.cubicTo(98.6f, 79.5f, 99.5f, 75.9f, 99.7f, 70.6f);
        path.cubicTo(99.9f, 65.3f, 100.0f, 63.6f, 100.0f, 50.0f);
        path.cubicTo(100.0f, 36.4f, 99.9f, 34.7f, 99.7f, 29.4f);
        path.cubicTo(99.5f, 24.1f, 98.6f, 20.4f, 97.4f, 17.3f);
        path.cubicTo(96.1f, 14.0f, 94.4f, 11.2f, 91.6f, 8.4f);
        path.cubicTo(88.8f, 5.6f, 86.0f, 3.9f, 82.7f, 2.6f);
        path.cubicTo(79.5f, 1.4f, 75.9f, 0.5f, 70.6f, 0.3f);
        path.cubicTo(65.3f, 0.1f, 63.6f, 0.0f, 50.0f, 0.0f);
        // Points are in grid units until here; transform maps them to pixels, so at scale 0.5 the
        // corner (100,100) becomes (50,50).
        path.transform(matrix);
        canvas.drawPath(path, fillPaint);
        canvas.drawPath(path, strokePaint);
        canvas.restore();
        // Resets both Paints for the next shape, then re-applies the transparent stroke colour,
        // butt cap, miter join and a miter limit of 4 times scale.
        applyPaintFlags(3, 2, 0, 1);
        canvas.save();
        path.reset();
        // The outer circle, radius 25.7 around the centre, runs counter-clockwise on screen, and
        // the inner one, radius 16.7, runs clockwise. The fill therefore leaves a ring about 9
        // units wide.
        path.moveTo(50.0f, 24.3f);
        path.cubicTo(35.8f, 24.3f, 24.3f, 35.8f, 24.3f, 50.0f);
        path.cubicTo(24.3f, 64.2f, 35.8f, 75.7f, 50.0f, 75.7f);
        path.cubicTo(64.2f, 75.7f, 75.7f, 64.2f, 75.7f, 50.0f);
        path.cubicTo(75.7f, 35.8f, 64.2f, 24.3f, 50.0f, 24.3f);
        path.moveTo(50.0f, 66.7f);
        path.cubicTo(40.8f, 66.7f, 33.3f, 59.2f, 33.3f, 50.0f);
        path.cubicTo(33.3f, 40.8f, 40.8f, 33.3f, 50.0f, 33.3f);
        path.cubicTo(59.2f, 33.3f, 66.7f, 40.8f, 66.7f, 50.0f);
        path.cubicTo(66.7f, 59.2f, 59.2f, 66.7f, 50.0f, 66.7f);
        path.transform(matrix);
        canvas.drawPath(path, fillPaint);
        canvas.drawPath(path, strokePaint);
        canvas.restore();
        applyPaintFlags(3, 2, 0, 1);
        canvas.save();
        path.reset();
        // A single closed contour around (76.7, 23.3) with a radius of about 6, filled solid as
        // the dot near the upper right corner.
        path.moveTo(76.7f, 17.3f);
        path.cubicTo(80.0f, 17.3f, 82.7f, 20.0f, 82.7f, 23.3f);
        path.cubicTo(82.7f, 26.6f, 80.0f, 29.3f, 76.7f, 29.3f);
        path.cubicTo(76.5f, 29.3f, 76.3f, 29.3f, 76.1f, 29.3f);
        path.cubicTo(73.1f, 29.0f, 70.7f, 26.4f, 70.7f, 23.3f);
        path.cubicTo(70.7f, 20.0f, 73.4f, 17.3f, 76.7f, 17.3f);
        path.transform(matrix);
        canvas.drawPath(path, fillPaint);
        canvas.drawPath(path, strokePaint);
        canvas.restore();
        applyPaintFlags(3, 2, 0, 1);
        canvas.restore();
        // Leaves the shared Paints reset with the current colorFilter for the next caller.
        applyPaintFlags();
        canvas.restore();
    }

    public static Drawable getDrawable(int size) {
        return new SVGInstagramDrawable(size);
    }

    public static Drawable getTintedDrawable(int size, int color) {
        return new SVGInstagramDrawable(size, color);
    }

    /**
     * Each code in the argument list sets one stroke property, applied in the given order after
     * the reset. Codes outside 0 to 3 are ignored, and an empty list only resets. Code 1 reads
     * scale, so draw computes it first.
     */
    private static void applyPaintFlags(Integer... argb) {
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
        for (int value : argb) {
            switch (value) {
                case 0:
                    strokePaint.setStrokeJoin(Paint.Join.MITER);
                    break;
                case 1:
                    strokePaint.setStrokeMiter(scale * 4);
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

    /**
     * Drawable of a fixed square size that delegates to the static draw, keeping its own colour
     * filter apart from the class-wide tint.
     */
    private static class SVGInstagramDrawable extends Drawable {
        private int size = 0;
        private ColorFilter colorFilter = null;

        public SVGInstagramDrawable(int size) {
            this.size = size;
            // Bounds start at the intrinsic size; a host may change them later, and draw then fits
            // the icon to the new bounds.
            setBounds(0, 0, size, size);
            invalidateSelf();
        }
        public SVGInstagramDrawable(int size, int tintColor) {
            this(size);
            this.colorFilter = new PorterDuffColorFilter(tintColor, PorterDuff.Mode.SRC_IN);;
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
            // Installs this drawable's filter only for the duration of the call and sets the
            // shared field to null afterwards, so a tint set earlier through setColorTint does not
            // survive a draw of this drawable.
            SVGInstagram.colorFilter = colorFilter;
            // Bounds left and top become the offset, so the icon is centered inside the bounds
            // rather than at the canvas origin.
            SVGInstagram.draw(canvas, bounds.width(), bounds.height(), bounds.left, bounds.top);
            SVGInstagram.colorFilter = null;
        }
        @Override
        public void setAlpha(int alpha) {
        }
        @Override
        public void setColorFilter(ColorFilter cf) {
            // A null argument removes the tint; the next draw, triggered by the invalidation,
            // picks up the new filter.
            this.colorFilter = cf;
            invalidateSelf();
        }
        @Override
        public int getOpacity() {
            return PixelFormat.UNKNOWN;
        }
    }
}
