/*
 * Draws a fixed figure of two filled circles and a ring on an Android Canvas, scaled to fit and
 * centred in a requested box, and also offers it as a Drawable. All drawing state lives in static
 * fields. draw computes the scale, builds each shape into the one shared Path, scales it with the
 * shared Matrix and paints it with the shared fill and stroke Paints, which applyPaintFlags resets
 * between shapes. The optional tint sits in the static colorFilter: setColorTint and
 * clearColorTint set it for direct calls, and the nested Drawable swaps its own filter in for each
 * draw.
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

public class SVGSkill2 {

    /**
     * applyPaintFlags reads this on every reset, so a change takes effect on the next draw.
     * SVGSkill2Drawable.draw overwrites it and leaves it null afterwards.
     */
    protected static ColorFilter colorFilter;
    private static float scale;
    private static final Paint fillPaint = new Paint();
    private static final Paint strokePaint = new Paint();
    private static final Path path = new Path();
    private static final Matrix matrix = new Matrix();

    public static void setColorTint(int color) {
        // SRC_IN keeps the tint colour and takes alpha from the painted pixel. The opaque black
        // fill therefore comes out in the tint colour, while the fully transparent stroke stays
        // invisible.
        colorFilter = new PorterDuffColorFilter(color,PorterDuff.Mode.SRC_IN);
    }

    public static void clearColorTint(int color) {
        colorFilter = null;
    }


    public static void draw(Canvas canvas, int width, int height) {
        draw(canvas,width,height,0,0);
    }

    public static void draw(Canvas canvas, int width, int height,int offsetX,int offsetY) {

        {
            // Fit the 92x25 artwork into the given size and centre it
            float xScale = width / 92f;
            float yScale = height / 25f;
            // The smaller ratio wins so the whole frame fits. A 100x100 box gives xScale about
            // 1.087 and yScale 4, so scale is 1.087 and the frame is 100 wide by about 27.2 high.
            scale = (xScale < yScale) ? xScale : yScale;

            applyPaintFlags();

            canvas.save();

            // With that 100x100 box the x shift is 0 and the y shift is (100 - 27.2) / 2, about
            // 36.4, before the offsets are added.
            canvas.translate((width - (scale * 92f)) / 2 + offsetX, (height - (scale * 25f)) / 2 + offsetY);
            matrix.reset();
            matrix.setScale(scale, scale);

            canvas.save();

            strokePaint.setColor(Color.argb(0, 0, 0, 0));
            strokePaint.setStrokeCap(Paint.Cap.BUTT);
            strokePaint.setStrokeJoin(Paint.Join.MITER);
            strokePaint.setStrokeMiter(scale * 4f);
            
            // The shapes span 96.4 by 26.4 units, wider than the 92-unit frame; 0.95 brings them
            // to about 91.6 by 25.1. The shrink is about the translated origin, the frame's
            // top-left corner.
            canvas.scale(0.95f, 0.95f);

            canvas.save();
            // All three shapes share one Path, so each starts with a reset; without it the earlier
            // contours would be painted again.
            path.reset();
 	            path.moveTo(13.200000f, 0.000000f);
 	            path.cubicTo(20.500000f, 0.000000f, 26.400000f, 5.900000f, 26.400000f, 13.200000f);
 	            path.cubicTo(26.400000f, 20.500000f, 20.500000f, 26.400000f, 13.200000f, 26.400000f);
 	            path.cubicTo(5.900000f, 26.400000f, 0.000000f, 20.500000f, 0.000000f, 13.200000f);
 	            path.cubicTo(0.000000f, 5.900000f, 5.900000f, 0.000000f, 13.200000f, 0.000000f);

            path.transform(matrix);
            canvas.drawPath(path, fillPaint);
            canvas.drawPath(path, strokePaint);

            canvas.restore();
            // Resets both paints after each shape and restores the transparent butt-capped miter
            // stroke. Each flag sets a different property, so their order has no effect.
            applyPaintFlags(3,2,0,1);
            canvas.save();
            path.reset();
 	            path.moveTo(47.700000f, 0.000000f);
 	            path.cubicTo(55.000000f, 0.000000f, 60.900000f, 5.900000f, 60.900000f, 13.200000f);
 	            path.cubicTo(60.900000f, 20.500000f, 55.000000f, 26.400000f, 47.700000f, 26.400000f);
 	            path.cubicTo(40.400000f, 26.400000f, 34.500000f, 20.500000f, 34.500000f, 13.200000f);
 	            path.cubicTo(34.500000f, 5.900000f, 40.400000f, 0.000000f, 47.700000f, 0.000000f);

            path.transform(matrix);
            canvas.drawPath(path, fillPaint);
            canvas.drawPath(path, strokePaint);

            canvas.restore();
            applyPaintFlags(3,2,0,1);
            canvas.save();
            path.reset();
 	            // A ring: the outer circle has radius 13.2 at (83.2, 13.2). The inner contour,
 	            // radius 9.6, runs the other way round, so the default winding fill leaves it as a
 	            // hole.
 	            path.moveTo(83.200000f, 26.400000f);
 	            path.cubicTo(75.900000f, 26.400000f, 70.000000f, 20.500000f, 70.000000f, 13.200000f);
 	            path.cubicTo(70.000000f, 5.900000f, 75.900000f, 0.000000f, 83.200000f, 0.000000f);
 	            path.cubicTo(90.500000f, 0.000000f, 96.400000f, 5.900000f, 96.400000f, 13.200000f);
 	            path.cubicTo(96.400000f, 20.500000f, 90.500000f, 26.400000f, 83.200000f, 26.400000f);
 	            path.moveTo(83.200000f, 3.600000f);
 	            path.cubicTo(77.900000f, 3.600000f, 73.600000f, 7.900000f, 73.600000f, 13.200000f);
 	            path.cubicTo(73.600000f, 18.500000f, 77.900000f, 22.800000f, 83.200000f, 22.800000f);
 	            path.cubicTo(88.500000f, 22.800000f, 92.800000f, 18.500000f, 92.800000f, 13.200000f);
 	            path.cubicTo(92.800000f, 7.900000f, 88.600000f, 3.600000f, 83.200000f, 3.600000f);

            path.transform(matrix);
            canvas.drawPath(path, fillPaint);
            canvas.drawPath(path, strokePaint);

            canvas.restore();
            applyPaintFlags(3,2,0,1);
            canvas.restore();
            applyPaintFlags();
            // Balances the first save, undoing the translate and the 0.95 scale so the caller's
            // canvas matrix is as it was.
            canvas.restore();
        }
    }

    public static Drawable getDrawable(int size) {
        return new SVGSkill2Drawable(size);
    }

    public static Drawable getTintedDrawable(int size, int color) { return new SVGSkill2Drawable(size,color); }

    /* Resets both paints; flags: 0 miter join, 1 miter limit, 2 butt cap, 3 transparent stroke */
    private static void applyPaintFlags(Integer... flags) {
        fillPaint.reset();
        strokePaint.reset();

        /* Apply the ColorFilter to all paints */
        if (colorFilter != null) {
            fillPaint.setColorFilter(colorFilter);
            strokePaint.setColorFilter(colorFilter);
        }

        fillPaint.setAntiAlias(true);
        strokePaint.setAntiAlias(true);
        fillPaint.setStyle(Paint.Style.FILL);
        strokePaint.setStyle(Paint.Style.STROKE);

        for(Integer flag : flags) {
            switch(flag) {
                case 0: {
                    strokePaint.setStrokeJoin(Paint.Join.MITER);
                    break;
                }
                case 1: {
                    strokePaint.setStrokeMiter(scale * 4);
                    break;
                }
                case 2: {
                    strokePaint.setStrokeCap(Paint.Cap.BUTT);
                    break;
                }
                case 3: {
                    strokePaint.setColor(Color.argb(0, 0, 0, 0));
                    break;
                }
            }
        }
    }

    private static class SVGSkill2Drawable extends Drawable {

        private int size = 0;
        private ColorFilter colorFilter = null;

        public SVGSkill2Drawable(int size) {
            this.size = size;

            setBounds(0, 0, size, size);
            invalidateSelf();
        }

        public SVGSkill2Drawable(int size,int color) {
            this(size);
            colorFilter = new PorterDuffColorFilter(color,PorterDuff.Mode.SRC_IN);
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
            // Lends this drawable's filter to the shared drawing code for one call. Setting it to
            // null afterwards also drops any tint set through setColorTint.
            SVGSkill2.colorFilter = colorFilter;
            // Bounds left and top act as the offset, so the figure is centred inside the bounds
            // wherever they sit.
            SVGSkill2.draw(canvas,bounds.width(), bounds.height(),bounds.left,bounds.top);
            SVGSkill2.colorFilter = null;
        }

        @Override
        public void setAlpha(int alpha) {}

        @Override
        public void setColorFilter(ColorFilter colorFilter) {
            this.colorFilter = colorFilter;
            invalidateSelf();
        }

        @Override
        public int getOpacity() {
            return PixelFormat.UNKNOWN;
        }
    }

}
