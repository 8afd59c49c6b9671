/*
 * Draws one vector shape onto an Android Canvas: a vehicle body with a window hole, two bars
 * beside it and two ring-shaped wheels. The shape is scaled to fit the given area and centered in
 * it, and a nested Drawable wraps the same routine. The static draw method works out the scale,
 * moves the canvas, rebuilds the shared path and then fills and strokes it. Between steps,
 * applyPaintFlags resets the shared paints and copies in the static color filter. The paints,
 * path, matrix, scale and filter are static, so every caller reuses them and each draw overwrites
 * them.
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

public class SVGShippingVan {
    //**************************************************  Globals
    protected static ColorFilter colorFilter;
    /**
     * Pixels per artwork unit for the latest draw; applyPaintFlags reads it for the miter limit,
     * so it must be set before paint flags are applied.
     */
    private static float scale;
    private static final Paint fillPaint = new Paint();
    private static final Paint strokePaint = new Paint();
    private static final Path path = new Path();
    private static final Matrix matrix = new Matrix();

    //**************************************************  Color
    static public void setColorTint(int intColor) {
        // SRC_IN swaps each drawn pixel's color for the tint but keeps the shape's coverage, so
        // the whole van comes out in one flat color from the next draw on.
        colorFilter = new PorterDuffColorFilter(intColor, PorterDuff.Mode.SRC_IN); }

    static public void clearColorTint(int intColor) {
        colorFilter = null; }

    //**************************************************  Draw
    static public void draw(Canvas canvas, int width, int height) {
        draw(canvas, width, height, 0,0); }

    static public void draw(Canvas canvas, int width, int height, int offsetX, int offsetY) {
        // Fit the 100x50 artwork into the target area and center it
        final float widthScale = width / 100f;
        final float heightScale = height / 50f;
        // The smaller ratio wins so the shape fits without distortion; for example, 200x200 gives
        // ratios 2 and 4, so scale is 2 and the van takes 200x100 pixels.
        scale = widthScale < heightScale ? widthScale : heightScale;

        applyPaintFlags();

        canvas.save();
        // Leftover space is split evenly: with 200x200 the horizontal offset is (200 - 200) / 2 =
        // 0 and the vertical offset is (200 - 100) / 2 = 50, each added to the requested offset.
        final float widthOffset = offsetX + (width - 100 * scale) / 2;
        final float heightOffset = offsetY + (height - 50 * scale) / 2;
        canvas.translate(widthOffset, heightOffset);
        matrix.reset();
        // Scaling is applied to the path coordinates through this matrix, not to the canvas.
        matrix.setScale(scale, scale);

        canvas.save();
        // A fully transparent stroke color means the stroke pass adds no visible pixels; the fill
        // keeps the default color from reset, or the tint when a filter is set.
        strokePaint.setColor(Color.argb(0, 0, 0, 0));
        strokePaint.setStrokeCap(Paint.Cap.BUTT);
        strokePaint.setStrokeJoin(Paint.Join.MITER);
        strokePaint.setStrokeMiter(4 * scale);
        // Shrinks drawing vertically by 1% about the translated origin, so the wheels' lowest
        // point at y 50.3 lands at about 49.8 units, inside the 50-unit height used for fitting.
        canvas.scale(1, 0.99f);
        canvas.save();
        canvas.restore();
        applyPaintFlags(3, 2, 0, 1);
        canvas.save();
        // The static path still holds the previous call's shape, so it is cleared before new
        // coordinates are added.
        path.reset();
        // Each wheel is a small circle inside a larger one, and the inner circle runs the other
        // way round. Under the Path default non-zero fill rule it therefore stays a hole, and the
        // wheel fills as a ring.
        path.moveTo(81.9f, 44.5f);
        path.cubicTo(81, 44.5f, 80.2f, 43.7f, 80.2f, 42.8f);
        path.cubicTo(80.2f, 41.9f, 81, 41.1f, 81.9f, 41.1f);
        path.cubicTo(82.8f, 41.1f, 83.6f, 41.9f, 83.6f, 42.8f);
        path.cubicTo(83.6f, 43.8f, 82.8f, 44.5f, 81.9f, 44.5f);
        path.moveTo(81.9f, 35.3f);
        path.cubicTo(77.8f, 35.3f, 74.4f, 38.7f, 74.4f, 42.8f);
        path.cubicTo(74.4f, 46.9f, 77.8f, 50.3f, 81.9f, 50.3f);
        path.cubicTo(86, 50.3f, 89.4f, 46.9f, 89.4f, 42.8f);
        path.cubicTo(89.4f, 38.7f, 86, 35.3f, 81.9f, 35.3f);
        path.moveTo(45, 44.5f);
        path.cubicTo(44.1f, 44.5f, 43.3f, 43.7f, 43.3f, 42.8f);
        path.cubicTo(43.3f, 41.9f, 44.1f, 41.1f, 45, 41.1f);
        path.cubicTo(45.9f, 41.1f, 46.7f, 41.9f, 46.7f, 42.8f);
        path.cubicTo(46.7f, 43.8f, 46.0f, 44.5f, 45, 44.5f);
        path.moveTo(45, 35.3f);
        path.cubicTo(40.9f, 35.3f, 37.5f, 38.7f, 37.5f, 42.8f);
        path.cubicTo(37.5f, 46.9f, 40.9f, 50.3f, 45, 50.3f);
        path.cubicTo(49.1f, 50.3f, 52.5f, 46.9f, 52.5f, 42.8f);
        path.cubicTo(52.5f, 38.7f, 49.1f, 35.3f, 45, 35.3f);
        // The window outline also runs opposite to the body outline that follows, so it is cut out
        // of the body.
        path.moveTo(76.1f, 21.3f);
        path.lineTo(76.1f, 6.2f);
        path.lineTo(87.4f, 6.2f);
        path.lineTo(91.7f, 21.3f);
        path.lineTo(76.1f, 21.3f);
        path.moveTo(93.5f, 0);
        path.lineTo(28.8f, 0);
        path.lineTo(28.8f, 3.9f);
        path.lineTo(15.3f, 3.9f);
        path.lineTo(15.3f, 8.7f);
        path.lineTo(28.8f, 8.7f);
        path.lineTo(28.8f, 10.6f);
        path.lineTo(61, 10.6f);
        path.lineTo(61, 19.4f);
        path.lineTo(39.5f, 19.4f);
        path.lineTo(39.5f, 27.7f);
        path.lineTo(28.8f, 27.7f);
        path.lineTo(28.8f, 43.2f);
        // Along the bottom edge the outline arches up around each wheel center with radius 9.4,
        // leaving a gap around the 7.5-radius wheel rings.
        path.lineTo(35.7f, 43.2f);
        path.cubicTo(35.7f, 42.9f, 35.6f, 42.6f, 35.6f, 42.4f);
        path.cubicTo(35.6f, 37.2f, 39.8f, 33, 45, 33);
        path.cubicTo(50.2f, 33, 54.4f, 37.2f, 54.4f, 42.4f);
        path.cubicTo(54.4f, 42.7f, 54.3f, 43, 54.3f, 43.2f);
        path.lineTo(72.5f, 43.2f);
        path.cubicTo(72.5f, 42.9f, 72.4f, 42.6f, 72.4f, 42.4f);
        path.cubicTo(72.4f, 37.2f, 76.6f, 33, 81.8f, 33);
        path.cubicTo(87, 33, 91.2f, 37.2f, 91.2f, 42.4f);
        path.cubicTo(91.2f, 42.7f, 91.1f, 43, 91.1f, 43.2f);
        path.lineTo(99.9f, 43.2f);
        path.lineTo(99.9f, 24.8f);
        path.lineTo(93.5f, 0);
        // These two bars sit in the notch cut from the body's rear between y 10.6 and 27.7, with a
        // gap to the body wherever they meet it.
        path.moveTo(0, 21.3f);
        path.lineTo(37.5f, 21.3f);
        path.lineTo(37.5f, 26.1f);
        path.lineTo(0, 26.1f);
        path.lineTo(0, 21.3f);
        path.moveTo(21, 12.9f);
        path.lineTo(58.5f, 12.9f);
        path.lineTo(58.5f, 17.7f);
        path.lineTo(21, 17.7f);
        path.lineTo(21, 12.9f);
        // One transform turns the finished path from artwork units into pixels, so fill and stroke
        // share the same geometry.
        path.transform(matrix);
        canvas.drawPath(path, fillPaint);
        canvas.drawPath(path, strokePaint);
        canvas.restore();
        // Both paints are reset after the shape and the same stroke settings are reapplied, so any
        // shape added after this starts from known paint state.
        applyPaintFlags(3, 2, 0, 1);
        canvas.restore();
        applyPaintFlags();
        // This closes the first save, undoing the translate; the 0.99 scale was already undone by
        // the restore before it.
        canvas.restore();
    }

    //**************************************************  Getters (Static Drawable)
    static public Drawable getDrawable(int size) {
        // Each call returns a new square Drawable of size pixels with no tint until a filter is
        // set on it.
        return new SVGShippingVanDrawable(size); }

    //**************************************************  Getters (Static Drawable)
    static public Drawable getTintedDrawable(int size, int tint) {
        return new SVGShippingVanDrawable(size, tint); }

    //**************************************************  applyPaintFlags
    static private void applyPaintFlags(Integer... flags) {

        // Resetting first drops any color, filter or stroke setting left from an earlier step, so
        // only what follows takes effect.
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

        // Each flag number picks one stroke setting; numbers outside 0 to 3 are ignored, and a
        // call with no flags leaves just the base setup.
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

    //**************************************************  SVGShippingVanDrawable
    private static class SVGShippingVanDrawable extends Drawable {
        /**
         * Edge length in pixels, reported as both intrinsic width and height and used for the
         * starting bounds.
         */
        private int size = 0;
        /**
         * Tint belonging to this drawable, separate from the outer static field; null draws
         * untinted.
         */
        private ColorFilter colorFilter = null;

        //**************************************************  SVGShippingVanDrawable
        public SVGShippingVanDrawable(int size) {
            this.size = size;
            // Bounds start at size x size from the origin; if a host sets other bounds, draw fits
            // the van into them with the same scale rule.
            setBounds(0,0,size,size);
            invalidateSelf();
        }

        //**************************************************  SVGShippingVanDrawable
        public SVGShippingVanDrawable(int size, int intColor) { this(size);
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
            // The static draw reads only the outer shared filter, so this drawable's filter is put
            // there for the call and cleared afterwards. Clearing it also drops any tint set
            // through setColorTint.
            SVGShippingVan.colorFilter = colorFilter;
            SVGShippingVan.draw(canvas, bounds.width(), bounds.height(), bounds.left, bounds.top);
            SVGShippingVan.colorFilter = null;
        }

        //**************************************************  setAlpha/ColorFilter/Opacity
        @Override
        public void setAlpha(int alpha) {}
        /**
         * Stores the filter and asks for a redraw, replacing any tint given to the constructor.
         */
        @Override
        public void setColorFilter(ColorFilter cf) { colorFilter = cf; invalidateSelf(); }
        /**
         * Returns 0, the value of PixelFormat.UNKNOWN.
         */
        @Override public int getOpacity() { return 0; }

    }
}
