/*
 * Draws a round face on an Android Canvas: a filled disc with two eyes and a mouth left open. The
 * face is scaled to fit and centred in a requested box, and is also offered as a Drawable. draw
 * computes a uniform scale, builds the whole face as one multi-contour Path, scales it through the
 * shared Matrix and paints it with the shared fill and stroke Paints. applyPaintFlags resets both
 * paints and applies any tint held in the static colorFilter field. The nested Drawable places its
 * own filter in that field during each of its draws.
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

public class SVGSmileyLike {

    protected static ColorFilter colorFilter;
    /**
     * Stored statically because applyPaintFlags derives the stroke miter limit from it (flag 1).
     */
    private static float scale;
    private static final Paint fillPaint = new Paint();
    private static final Paint strokePaint = new Paint();
    private static final Path path = new Path();
    private static final Matrix matrix = new Matrix();

    public static void setColorTint(int color) {
        // With SRC_IN, the opaque fill takes on the tint colour, while the transparent stroke
        // keeps its zero alpha.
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
            // Fit the 100x100 artwork into the given size and centre it
            float xScale = width / 100f;
            float yScale = height / 100f;
            // A 200x100 box gives xScale 2 and yScale 1, so scale is 1. The face stays 100x100 and
            // is shifted (200 - 100) / 2 = 50 along x.
            scale = (xScale < yScale) ? xScale : yScale;

            applyPaintFlags();

            canvas.save();

            // Centres the scaled 100x100 face in the box, then moves it by the offset.
            canvas.translate((width - (scale * 100f)) / 2 + offsetX, (height - (scale * 100f)) / 2 + offsetY);
            matrix.reset();
            matrix.setScale(scale, scale);

            canvas.save();

            strokePaint.setColor(Color.argb(0, 0, 0, 0));
            strokePaint.setStrokeCap(Paint.Cap.BUTT);
            strokePaint.setStrokeJoin(Paint.Join.MITER);
            strokePaint.setStrokeMiter(scale * 4f);
            
            // A factor of 1.0 leaves the canvas unchanged; the face already spans exactly the
            // 100x100 frame.
            canvas.scale(1.0f, 1.0f);

            canvas.save();
            path.reset();
 	            // Right eye: a circle of radius about 8.1 centred near (66.1, 33.5).
 	            path.moveTo(66.100000f, 41.600000f);
 	            path.cubicTo(61.600000f, 41.600000f, 58.000000f, 38.000000f, 58.000000f, 33.500000f);
 	            path.cubicTo(58.000000f, 29.000000f, 61.600000f, 25.400000f, 66.100000f, 25.400000f);
 	            path.cubicTo(70.600000f, 25.400000f, 74.200000f, 29.000000f, 74.200000f, 33.500000f);
 	            path.cubicTo(74.100000f, 38.000000f, 70.500000f, 41.600000f, 66.100000f, 41.600000f);
 	            // Mouth: a straight top edge from x 21.9 to 78.2, then two curves down to (50.1,
 	            // 79.9) and back to the start. The fill closes this contour implicitly.
 	            path.moveTo(21.900000f, 57.800000f);
 	            path.lineTo(78.200000f, 57.800000f);
 	            path.cubicTo(78.200000f, 73.300000f, 65.600000f, 79.900000f, 50.100000f, 79.900000f);
 	            path.cubicTo(34.500000f, 79.900000f, 21.900000f, 73.400000f, 21.900000f, 57.800000f);
 	            path.moveTo(33.900000f, 25.500000f);
 	            path.cubicTo(38.400000f, 25.500000f, 42.000000f, 29.100000f, 42.000000f, 33.600000f);
 	            path.cubicTo(42.000000f, 38.100000f, 38.400000f, 41.700000f, 33.900000f, 41.700000f);
 	            path.cubicTo(29.400000f, 41.700000f, 25.800000f, 38.100000f, 25.800000f, 33.600000f);
 	            path.cubicTo(25.900000f, 29.100000f, 29.500000f, 25.500000f, 33.900000f, 25.500000f);
 	            // The face outline, a circle of radius 50 centred at (50, 50). It runs the
 	            // opposite way round to both eyes and the mouth. Under the default winding fill
 	            // those contours cancel to zero and show as holes.
 	            path.moveTo(0.000000f, 50.000000f);
 	            path.cubicTo(0.000000f, 77.600000f, 22.400000f, 100.000000f, 50.000000f, 100.000000f);
 	            path.cubicTo(77.600000f, 100.000000f, 100.000000f, 77.600000f, 100.000000f, 50.000000f);
 	            path.cubicTo(100.000000f, 22.400000f, 77.600000f, 0.000000f, 50.000000f, 0.000000f);
 	            path.cubicTo(22.400000f, 0.000000f, 0.000000f, 22.400000f, 0.000000f, 50.000000f);

            path.transform(matrix);
            canvas.drawPath(path, fillPaint);
            canvas.drawPath(path, strokePaint);

            canvas.restore();
            // Resets both paints and restores the transparent butt-capped miter stroke. The order
            // of the flags has no effect, since each sets a different property.
            applyPaintFlags(3,2,0,1);
            canvas.restore();
            applyPaintFlags();
            canvas.restore();
        }
    }

    public static Drawable getDrawable(int size) {
        return new SVGSmileyLikeDrawable(size);
    }

    public static Drawable getTintedDrawable(int size, int color) { return new SVGSmileyLikeDrawable(size,color); }

    /* Resets both paints; flags: 0 miter join, 1 miter limit, 2 butt cap, 3 transparent stroke */
    private static void applyPaintFlags(Integer... flags) {
        // Resetting returns both paints to default black with no filter, which is why the tint is
        // re-applied below.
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

    private static class SVGSmileyLikeDrawable extends Drawable {

        private int size = 0;
        private ColorFilter colorFilter = null;

        public SVGSmileyLikeDrawable(int size) {
            this.size = size;

            // The drawable starts with a square bound matching its intrinsic size, so the round
            // face fills it edge to edge.
            setBounds(0, 0, size, size);
            invalidateSelf();
        }

        public SVGSmileyLikeDrawable(int size,int color) {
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
            // Lends this drawable's filter to the shared static drawing code for one call. Setting
            // the field to null afterwards also removes any tint set with setColorTint.
            SVGSmileyLike.colorFilter = colorFilter;
            SVGSmileyLike.draw(canvas,bounds.width(), bounds.height(),bounds.left,bounds.top);
            SVGSmileyLike.colorFilter = null;
        }

        @Override
        public void setAlpha(int alpha) {}

        @Override
        public void setColorFilter(ColorFilter colorFilter) {
            // Replaces any tint given to the constructor; passing null draws the face untinted.
            this.colorFilter = colorFilter;
            invalidateSelf();
        }

        @Override
        public int getOpacity() {
            return PixelFormat.UNKNOWN;
        }
    }

}
