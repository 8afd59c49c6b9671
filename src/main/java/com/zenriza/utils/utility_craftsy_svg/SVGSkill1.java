/*
 * Draws three circles of radius 12.6 in a row inside a 92x25 artwork box onto an Android Canvas,
 * scaled to fit and centered: a solid disk on the left and two rings. A nested Drawable wraps the
 * same routine. Each circle is built in the shared static path and drawn between its own save and
 * restore, and applyPaintFlags resets the shared paints between circles and copies in the static
 * color filter. The paints, path, matrix, scale and filter are static and shared by every caller.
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

public class SVGSkill1 {
    //**************************************************  Globals
    protected static ColorFilter colorFilter;
    /**
     * Pixels per artwork unit from the latest draw; applyPaintFlags reads it for the miter limit.
     */
    private static float scale;
    private static final Paint fillPaint = new Paint();
    private static final Paint strokePaint = new Paint();
    private static final Path path = new Path();
    private static final Matrix matrix = new Matrix();

    //**************************************************  Color
    static public void setColorTint(int intColor) {
        // The tint recolors every drawn pixel while the circle shapes are kept, and it applies
        // from the next draw.
        colorFilter = new PorterDuffColorFilter(intColor, PorterDuff.Mode.SRC_IN); }

    static public void clearColorTint(int intColor) {
        colorFilter = null; }

    //**************************************************  Draw
    static public void draw(Canvas canvas, int width, int height) {
        draw(canvas, width, height, 0,0); }

    static public void draw(Canvas canvas, int width, int height, int offsetX, int offsetY) {
        // Fit the 92x25 artwork into the target area and center it
        final float widthScale = width / 92f;
        final float heightScale = height / 25f;
        // For example, a 92x92 area gives ratios 1 and 3.68, so scale is 1 and the row stays 92x25
        // pixels.
        scale = widthScale < heightScale ? widthScale : heightScale;

        applyPaintFlags();

        canvas.save();
        // With that example the horizontal offset is 0 and the vertical offset is (92 - 25) / 2 =
        // 33.5, each added to the requested offset.
        final float widthOffset = offsetX + (width - 92 * scale) / 2;
        final float heightOffset = offsetY + (height - 25 * scale) / 2;
        canvas.translate(widthOffset, heightOffset);
        matrix.reset();
        matrix.setScale(scale, scale);

        canvas.save();
        // The stroke color is fully transparent, so only the fill shows.
        strokePaint.setColor(Color.argb(0, 0, 0, 0));
        strokePaint.setStrokeCap(Paint.Cap.BUTT);
        strokePaint.setStrokeJoin(Paint.Join.MITER);
        strokePaint.setStrokeMiter(4 * scale);
        // A 1% vertical shrink brings the circles' bottom at y 25.2 to about 24.9 units, inside
        // the 25-unit height used for fitting.
        canvas.scale(1, 0.99f);
        canvas.save();
        // Clears the shape left in the shared path by the previous call.
        path.reset();
        // Solid disk centered at (12.6, 12.6), built from four quarter curves.
        path.moveTo(12.6f, 0);
        path.cubicTo(19.6f, 0, 25.2f, 5.6f, 25.2f, 12.6f);
        path.cubicTo(25.2f, 19.6f, 19.6f, 25.2f, 12.6f, 25.2f);
        path.cubicTo(5.6f, 25.2f, 0, 19.6f, 0, 12.6f);
        path.cubicTo(0, 5.6f, 5.6f, 0, 12.6f, 0);
        path.transform(matrix);
        canvas.drawPath(path, fillPaint);
        canvas.drawPath(path, strokePaint);
        canvas.restore();
        // The paints are reset and the stroke settings reapplied before the next circle is built.
        applyPaintFlags(3, 2, 0, 1);
        canvas.save();
        path.reset();
        // The ring is an outer circle plus an inner circle of radius 9.2 that runs the other way,
        // so the non-zero fill keeps the center empty.
        path.moveTo(79.6f, 0);
        path.cubicTo(72.6f, 0, 67, 5.6f, 67, 12.6f);
        path.cubicTo(67, 19.6f, 72.6f, 25.2f, 79.6f, 25.2f);
        path.cubicTo(86.6f, 25.2f, 92.2f, 19.6f, 92.2f, 12.6f);
        path.cubicTo(92.2f, 5.6f, 86.6f, 0, 79.6f, 0);
        path.moveTo(79.6f, 21.8f);
        path.cubicTo(74.5f, 21.8f, 70.4f, 17.7f, 70.4f, 12.6f);
        path.cubicTo(70.4f, 7.5f, 74.5f, 3.4f, 79.6f, 3.4f);
        path.cubicTo(84.7f, 3.4f, 88.8f, 7.5f, 88.8f, 12.6f);
        path.cubicTo(88.8f, 17.7f, 84.7f, 21.8f, 79.6f, 21.8f);
        path.transform(matrix);
        canvas.drawPath(path, fillPaint);
        canvas.drawPath(path, strokePaint);
        canvas.restore();
        applyPaintFlags(3, 2, 0, 1);
        canvas.save();
        path.reset();
        // This middle ring is built the same way around x 45.6; it does not overlap the other
        // circles, so drawing it last changes nothing.
        path.moveTo(45.6f, 0);
        path.cubicTo(38.6f, 0, 33, 5.6f, 33, 12.6f);
        path.cubicTo(33, 19.6f, 38.6f, 25.2f, 45.6f, 25.2f);
        path.cubicTo(52.6f, 25.2f, 58.2f, 19.6f, 58.2f, 12.6f);
        path.cubicTo(58.2f, 5.6f, 52.6f, 0, 45.6f, 0);
        path.moveTo(45.6f, 21.8f);
        path.cubicTo(40.5f, 21.8f, 36.4f, 17.7f, 36.4f, 12.6f);
        path.cubicTo(36.4f, 7.5f, 40.5f, 3.4f, 45.6f, 3.4f);
        path.cubicTo(50.7f, 3.4f, 54.8f, 7.5f, 54.8f, 12.6f);
        path.cubicTo(54.8f, 17.7f, 50.7f, 21.8f, 45.6f, 21.8f);
        path.transform(matrix);
        canvas.drawPath(path, fillPaint);
        canvas.drawPath(path, strokePaint);
        canvas.restore();
        applyPaintFlags(3, 2, 0, 1);
        canvas.restore();
        applyPaintFlags();
        // This closes the first save, undoing the centering translate.
        canvas.restore();
    }

    //**************************************************  Getters (Static Drawable)
    static public Drawable getDrawable(int size) {
        // A new square Drawable of size pixels is built on each call, with no tint until a filter
        // is set.
        return new SVGSkill1Drawable(size); }

    //**************************************************  Getters (Static Drawable)
    static public Drawable getTintedDrawable(int size, int tint) {
        return new SVGSkill1Drawable(size, tint); }

    //**************************************************  applyPaintFlags
    static private void applyPaintFlags(Integer... flags) {

        // Reset first, so settings from the previous circle never carry over.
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

        // Each flag from 0 to 3 sets one stroke property; any other number is skipped.
        for (int flag : flags) {
            switch (flag) {
                case 0:
                    strokePaint.setStrokeJoin(Paint.Join.MITER);
                    break;
                case 1:
                    strokePaint.setStrokeMiter(4 * scale);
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

    //**************************************************  SVGSkill1Drawable
    private static class SVGSkill1Drawable extends Drawable {
        /**
         * Edge length in pixels, used for the intrinsic size and the starting bounds.
         */
        private int size = 0;
        /**
         * Per-drawable tint, copied into the shared static field only while drawing.
         */
        private ColorFilter colorFilter = null;

        //**************************************************  SVGSkill1Drawable
        public SVGSkill1Drawable(int size) {
            this.size = size;
            // Starting bounds are size x size; bounds set later are fitted with the same scale
            // rule.
            setBounds(0,0,size,size);
            invalidateSelf();
        }

        //**************************************************  SVGSkill1Drawable
        public SVGSkill1Drawable(int size, int intColor) { this(size);
            colorFilter = new PorterDuffColorFilter(intColor, PorterDuff.Mode.SRC_IN); }

        //**************************************************  getIntrinsicHeight
        @Override
        public int getIntrinsicHeight() {
            return size; }

        //**************************************************  getIntrinsicWidth
        @Override
        public int getIntrinsicWidth() {
            return size; }

        //**************************************************  draw
        @Override
        public void draw(Canvas canvas) {
            Rect bounds = getBounds();
            // The shared filter holds this drawable's tint for the call and is then set to null,
            // which also drops a tint set through setColorTint.
            SVGSkill1.colorFilter = colorFilter;
            SVGSkill1.draw(canvas, bounds.width(), bounds.height(), bounds.left, bounds.top);
            SVGSkill1.colorFilter = null;
        }

        //**************************************************  setAlpha/ColorFilter/Opacity
        @Override
        public void setAlpha(int alpha) {}
        /**
         * Replaces the current tint and asks for a redraw.
         */
        @Override
        public void setColorFilter(ColorFilter cf) { colorFilter = cf; invalidateSelf(); }
        /**
         * 0 is the value of PixelFormat.UNKNOWN.
         */
        @Override public int getOpacity() { return 0; }

    }
}
