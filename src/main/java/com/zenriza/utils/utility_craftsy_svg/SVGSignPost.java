/*
 * Draws one vector shape onto an Android Canvas, scaled to fit and centered: an upright post with
 * a right-pointing board near the top and a left-pointing board lower down, both as hollow frames.
 * A nested Drawable wraps the same routine. The static draw method works out the scale, moves the
 * canvas, rebuilds the shared path and fills it, while applyPaintFlags resets the shared paints
 * and copies in the static color filter. The paints, path, matrix, scale and filter are static, so
 * every caller reuses them and each draw overwrites them.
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

public class SVGSignPost {
    //**************************************************  Globals
    protected static ColorFilter colorFilter;
    /**
     * Pixels per artwork unit from the latest draw; the miter limit in applyPaintFlags depends on
     * it.
     */
    private static float scale;
    private static final Paint fillPaint = new Paint();
    private static final Paint strokePaint = new Paint();
    private static final Path path = new Path();
    private static final Matrix matrix = new Matrix();

    //**************************************************  Color
    static public void setColorTint(int intColor) {
        // The tint replaces every drawn color while the shape's coverage is kept, and it applies
        // from the next draw.
        colorFilter = new PorterDuffColorFilter(intColor, PorterDuff.Mode.SRC_IN); }

    static public void clearColorTint(int intColor) {
        colorFilter = null; }

    //**************************************************  Draw
    static public void draw(Canvas canvas, int width, int height) {
        draw(canvas, width, height, 0,0); }

    static public void draw(Canvas canvas, int width, int height, int offsetX, int offsetY) {
        // Fit the 97x100 artwork into the target area and center it
        final float widthScale = width / 97f;
        final float heightScale = height / 100f;
        // For example, 194x300 gives ratios 2 and 3, so scale is 2 and the shape takes 194x200
        // pixels.
        scale = widthScale < heightScale ? widthScale : heightScale;

        applyPaintFlags();

        canvas.save();
        // With that example the horizontal offset is (194 - 194) / 2 = 0 and the vertical offset
        // is (300 - 200) / 2 = 50, added to the requested offsets.
        final float widthOffset = offsetX + (width - 97 * scale) / 2;
        final float heightOffset = offsetY + (height - 100 * scale) / 2;
        canvas.translate(widthOffset, heightOffset);
        matrix.reset();
        matrix.setScale(scale, scale);

        canvas.save();
        // With a transparent stroke color the stroke pass shows nothing; only the fill, in its
        // default color or the tint, is visible.
        strokePaint.setColor(Color.argb(0, 0, 0, 0));
        strokePaint.setStrokeCap(Paint.Cap.BUTT);
        strokePaint.setStrokeJoin(Paint.Join.MITER);
        strokePaint.setStrokeMiter(4 * scale);
        canvas.scale(1, 1);
        canvas.save();
        // Clears the coordinates left in the shared path by the previous call.
        path.reset();
        // The lower board's inner outline runs opposite to the outer outline below, so the default
        // non-zero fill leaves it hollow.
        path.moveTo(74.8f, 72.6f);
        path.lineTo(14.3f, 72.6f);
        path.cubicTo(14.2f, 72.6f, 13.9f, 72.5f, 13.9f, 72.4f);
        path.lineTo(4, 61.8f);
        path.lineTo(13.9f, 51.3f);
        path.cubicTo(14, 51.2f, 14.2f, 51.1f, 14.3f, 51.1f);
        path.lineTo(74.8f, 51.1f);
        path.lineTo(74.8f, 72.6f);
        // The upper board's inner outline also runs against the outer outline and is left hollow.
        path.moveTo(22.4f, 14.9f);
        path.lineTo(84, 14.9f);
        path.cubicTo(84.1f, 14.9f, 84.3f, 15, 84.3f, 15);
        path.lineTo(93.2f, 25.6f);
        path.lineTo(84.3f, 36.2f);
        path.cubicTo(84.2f, 36.3f, 84.1f, 36.3f, 84, 36.4f);
        path.lineTo(22.4f, 36.4f);
        path.lineTo(22.4f, 14.9f);
        // The outer outline goes once around the lower board's left end, down the post to y 100,
        // and around the lower board's right side. It then runs out to the upper board's point,
        // over the rounded top at y 0 and back along the upper board's left end.
        path.moveTo(14.3f, 47.4f);
        path.cubicTo(13.2f, 47.4f, 11.9f, 48, 11.2f, 48.8f);
        path.lineTo(0.8f, 59.8f);
        path.cubicTo(-0.3f, 60.9f, -0.3f, 62.7f, 0.8f, 63.9f);
        path.lineTo(11.2f, 75);
        path.cubicTo(12, 75.8f, 13.2f, 76.4f, 14.3f, 76.4f);
        path.lineTo(42.2f, 76.4f);
        path.lineTo(42.2f, 98.1f);
        path.cubicTo(42.2f, 99.1f, 43, 100, 44.1f, 100);
        path.lineTo(53.6f, 100);
        path.cubicTo(54.6f, 100, 55.5f, 99.2f, 55.5f, 98.1f);
        path.lineTo(55.5f, 76.4f);
        path.lineTo(75.7f, 76.4f);
        path.cubicTo(77.3f, 76.4f, 78.6f, 75.1f, 78.6f, 73.5f);
        path.lineTo(78.6f, 50.3f);
        path.cubicTo(78.6f, 48.7f, 77.3f, 47.4f, 75.7f, 47.4f);
        path.lineTo(55.4f, 47.4f);
        path.lineTo(55.4f, 40.2f);
        path.lineTo(84.1f, 40.2f);
        path.cubicTo(85.2f, 40.2f, 86.5f, 39.6f, 87.3f, 38.7f);
        path.lineTo(96.6f, 27.7f);
        path.cubicTo(97.6f, 26.6f, 97.6f, 24.8f, 96.6f, 23.7f);
        path.lineTo(87.3f, 12.7f);
        path.cubicTo(86.6f, 11.8f, 85.3f, 11.2f, 84.1f, 11.2f);
        path.lineTo(55.4f, 11.2f);
        path.lineTo(55.4f, 7.1f);
        path.cubicTo(55.4f, 3.2f, 52.4f, 0, 48.8f, 0);
        path.cubicTo(45.2f, 0, 42.2f, 3.2f, 42.2f, 7.1f);
        path.lineTo(42.2f, 11.2f);
        path.lineTo(21.6f, 11.2f);
        path.cubicTo(20, 11.2f, 18.7f, 12.5f, 18.7f, 14.1f);
        path.lineTo(18.7f, 37.2f);
        path.cubicTo(18.7f, 38.8f, 20, 40.1f, 21.6f, 40.1f);
        path.lineTo(42.2f, 40.1f);
        path.lineTo(42.2f, 47.3f);
        path.lineTo(14.3f, 47.4f);
        // The matrix maps the finished path from artwork units to pixels before drawing.
        path.transform(matrix);
        canvas.drawPath(path, fillPaint);
        canvas.drawPath(path, strokePaint);
        canvas.restore();
        // Resets the paints and reapplies the transparent color, butt cap, miter join and scaled
        // miter limit to the stroke.
        applyPaintFlags(3, 2, 0, 1);
        canvas.restore();
        applyPaintFlags();
        // This closes the first save, undoing the translate applied for centering.
        canvas.restore();
    }

    //**************************************************  Getters (Static Drawable)
    static public Drawable getDrawable(int size) {
        // Returns a new square Drawable of size pixels on every call, untinted until a filter is
        // set.
        return new SVGSignPostDrawable(size); }

    //**************************************************  Getters (Static Drawable)
    static public Drawable getTintedDrawable(int size, int tint) {
        return new SVGSignPostDrawable(size, tint); }

    //**************************************************  applyPaintFlags
    static private void applyPaintFlags(Integer... flags) {

        // Reset first so no setting from an earlier step carries over.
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

        // Flags 0 to 3 each set one stroke property; other values do nothing.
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

    //**************************************************  SVGSignPostDrawable
    private static class SVGSignPostDrawable extends Drawable {
        /**
         * Edge length in pixels, used for the intrinsic size and the starting bounds.
         */
        private int size = 0;
        /**
         * Per-drawable tint, kept apart from the outer static field until draw copies it over.
         */
        private ColorFilter colorFilter = null;

        //**************************************************  SVGSignPostDrawable
        public SVGSignPostDrawable(int size) {
            this.size = size;
            // Starting bounds are size x size; other bounds set later are fitted with the same
            // scale rule.
            setBounds(0,0,size,size);
            invalidateSelf();
        }

        //**************************************************  SVGSignPostDrawable
        public SVGSignPostDrawable(int size, int intColor) { this(size);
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
            // The filter is lent to the shared static field only for this call, then set to null,
            // which also clears a tint set through setColorTint.
            SVGSignPost.colorFilter = colorFilter;
            SVGSignPost.draw(canvas, bounds.width(), bounds.height(), bounds.left, bounds.top);
            SVGSignPost.colorFilter = null;
        }

        //**************************************************  setAlpha/ColorFilter/Opacity
        @Override
        public void setAlpha(int alpha) {}
        /**
         * Replaces the current tint and requests a redraw.
         */
        @Override
        public void setColorFilter(ColorFilter cf) { colorFilter = cf; invalidateSelf(); }
        /**
         * 0 is the value of PixelFormat.UNKNOWN.
         */
        @Override public int getOpacity() { return 0; }

    }
}
