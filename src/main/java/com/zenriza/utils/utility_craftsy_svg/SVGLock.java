/*
 * Renders a padlock outline on an Android Canvas, scaled to the largest 87:100 box that fits the
 * requested area and centered in it, and wraps that rendering in a square Drawable. draw builds
 * one Path from fixed coordinates in an 87 by 100 space, scales it with a Matrix, fills it, then
 * strokes it with a transparent paint. The paints, path, matrix, scale and color filter are static
 * and shared by every call, and applyPaintFlags resets the paints before use.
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
 * Draws a lock icon from vector paths, scaled to fit the given area.
 */
public class SVGLock {

    /**
     * Every call shares these paints, and applyPaintFlags resets both of them, so no paint setting
     * carries over from one draw to the next.
     */
    private static final Paint fillPaint = new Paint();
    private static final Paint strokePaint = new Paint();
    private static final Path path = new Path();
    private static final Matrix matrix = new Matrix();
    private static float scale;
    /**
     * When non-null, applyPaintFlags puts it on both paints; with SRC_IN the shape is drawn in the
     * tint color and keeps the paint's alpha.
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
     * For example, width 174 and height 100 give widthScale 2 and heightScale 1, so scale is 1,
     * the icon is 87 by 100, dx is 43.5 and dy is 0; left and top then shift the result.
     */
    public static void draw(Canvas canvas, int width, int height, int left, int top) {
        final float widthScale = width / 87f;
        final float heightScale = height / 100f;
        scale = widthScale < heightScale ? widthScale : heightScale;
        float drawWidth = 87f * scale;
        float drawHeight = 100f * scale;
        float dx = (width - drawWidth) / 2f;
        float dy = (height - drawHeight) / 2f;
        applyPaintFlags(); // Sets Anti-alias and the ColorFilter
        // The three saves are matched by the three restores at the end, so the caller's canvas
        // state comes back unchanged.
        canvas.save();
        canvas.translate(dx+left, dy+top); // Center the drawing.
        matrix.reset();
        matrix.setScale(scale, scale);
        canvas.save();
        // The stroke color is fully transparent, and SRC_IN tinting keeps it transparent, so the
        // stroke pass adds nothing visible.
        strokePaint.setColor(Color.argb(0, 0, 0, 0));
        strokePaint.setStrokeCap(Paint.Cap.BUTT);
        strokePaint.setStrokeJoin(Paint.Join.MITER);
        strokePaint.setStrokeMiter(4f * scale);
        canvas.scale(1f, 1f);
        canvas.save();
        // Each moveTo opens a new contour: the outer body with the shackle, the inner edge of the
        // shackle, and an inner rectangle, all drawn by one drawPath call.
        path.reset();
        path.moveTo(81.5f, 42.3f);
        path.lineTo(71.8f, 42.3f);
        path.lineTo(71.8f, 27.7f);
        path.cubicTo(71.8f, 27.6f, 71.6f, 27.6f, 71.6f, 27.5f);
        path.cubicTo(71.4f, 12.3f, 58.8f, 0f, 43.4f, 0f);
        path.cubicTo(28f, 0f, 15.4f, 12.3f, 15.1f, 27.5f);
        path.cubicTo(15.1f, 27.6f, 15f, 27.6f, 15f, 27.7f);
        path.lineTo(15f, 42.3f);
        path.lineTo(5.2f, 42.3f);
        path.cubicTo(2.4f, 42.3f, 0f, 45f, 0f, 47.8f);
        path.lineTo(0f, 94.3f);
        path.cubicTo(0f, 97.1f, 2.4f, 100f, 5.2f, 100f);
        path.lineTo(81.5f, 100f);
        path.cubicTo(84.3f, 100f, 86.9f, 97.2f, 86.9f, 94.3f);
        path.lineTo(86.9f, 47.8f);
        path.cubicTo(86.9f, 44.9f, 84.3f, 42.3f, 81.5f, 42.3f);
        path.moveTo(43.4f, 7.0f);
        path.cubicTo(55f, 7f, 64.7f, 16.4f, 64.7f, 28f);
        path.lineTo(64.7f, 42.1f);
        path.lineTo(22.1f, 42.1f);
        path.lineTo(22.1f, 28.1f);
        path.cubicTo(22.1f, 16.5f, 31.8f, 7f, 43.4f, 7f);
        path.moveTo(79.8f, 92.9f);
        path.lineTo(7f, 92.9f);
        path.lineTo(7f, 49.4f);
        path.lineTo(79.8f, 49.4f);
        path.lineTo(79.8f, 92.9f);
        path.transform(matrix);
        canvas.drawPath(path, fillPaint);
        canvas.drawPath(path, strokePaint);
        canvas.restore();
        // Replays the stroke settings: 3 sets the transparent color, 2 the butt cap, 0 the miter
        // join and 1 the miter limit from the current scale.
        applyPaintFlags(3, 2, 0, 1);
        canvas.restore();
        applyPaintFlags();
        canvas.restore();
    }

    public static Drawable getDrawable(int size) {
        return new SVGLockDrawable(size);
    }

    public static Drawable getTintedDrawable(int size, int tint) {
        return new SVGLockDrawable(size, tint);
    }

    /**
     * Resets both paints, adds back colorFilter, anti-aliasing and style, then applies each code
     * in order; unknown codes are ignored, and an empty list leaves only this base setup.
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
                case 3: strokePaint.setColor(Color.argb(0, 0, 0, 0)); break;
                case 2: strokePaint.setStrokeCap(Paint.Cap.BUTT); break;
                case 0: strokePaint.setStrokeJoin(Paint.Join.MITER); break;
                case 1: strokePaint.setStrokeMiter(4f * scale); break;
            }
        }
    }

    /**
     * The constructor sets the bounds to a size by size square at the origin, so the icon is
     * fitted and centered in that square.
     */
    private static class SVGLockDrawable extends Drawable {
        private int size = 0;
        private ColorFilter colorFilter = null;

        public SVGLockDrawable(int size) {
            this.size = size;
            setBounds(0, 0, size, size);
            invalidateSelf();
        }

        public SVGLockDrawable(int size, int tint) {
            this(size);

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
            // afterwards, which also drops any tint from setColorTint; a null filter gives the
            // untinted icon.
            SVGLock.colorFilter = colorFilter;
            SVGLock.draw(canvas, bounds.width(), bounds.height(), bounds.left, bounds.top);
            SVGLock.colorFilter = null;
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
