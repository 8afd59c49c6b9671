/*
 * Draws a fixed vector glyph onto a Canvas, scaled uniformly to fit a width×height box and
 * centered in it, with an optional offset. All drawing state lives in static fields (scale, the
 * two paints, the path, the matrix and the tint filter), so every draw call shares it and calls
 * must not overlap across threads. draw computes the scale and resets the paints through
 * applyPaintState. It then builds the path in 45×100 artwork units and scales it by the matrix.
 * SVGInfoDrawable wraps this as a Drawable by copying its own filter into the static field only
 * for the length of one draw.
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

public class SVGInfo
{
    private static float scale;
    private static final Paint fillPaint = new Paint();
    private static final Paint strokePaint = new Paint();
    private static final Path path = new Path();
    private static final Matrix matrix = new Matrix();

    /**
     * Read by applyPaintState at the start of each draw, so a tint set here affects only draws
     * started after it; the drawable's draw sets it back to null when it finishes.
     */
    protected static ColorFilter colorFilter;

    public static void setColorTint(int color)
    {
        colorFilter = new PorterDuffColorFilter(color, PorterDuff.Mode.SRC_IN);
    }

    public static void clearColorTint(int color)
    {
        colorFilter = null;
    }

    public static void draw(Canvas canvas, int width, int height)
    {
        draw(canvas, width, height, 0, 0);
    }

    public static void draw(Canvas canvas, int width, int height, int offsetX, int offsetY)
    {
        // Fit the 45x100 artwork into the target size, keeping its aspect ratio
        {
            float nativeWidth  = 45.0F; float newWidth  = (float) width  / nativeWidth;
            float nativeHeight = 100.0F; float newHeight = (float) height / nativeHeight;

            // Takes the smaller ratio so both dimensions fit; for a 90×100 box, 90/45 = 2 and
            // 100/100 = 1, so scale is 1 and the glyph is drawn at 45×100.
            if (newWidth < newHeight)
            {
                scale = newWidth;
            }
            else
                scale = newHeight;
        }

        // Must run after scale is set, because code 1 in applyPaintState reads it; it also
        // reapplies colorFilter, since Paint.reset clears it.
        applyPaintState();

        // The translate below shifts by half the unused space on each axis; in the 90×100 example
        // x moves by (90 − 45) / 2 = 22.5 and y by 0, plus the offsets.
        canvas.save();
        {
            // Center the artwork in the target area
            canvas.translate((float) ((float)width - 45.0F * scale) / 2.0F + offsetX, (float) ((float)height - 100.0F * scale) / 2.0F + offsetY);

            // Configure the matrix
            matrix.reset();
            // Scaling reaches the shape through this matrix on the path, not through the canvas,
            // so the canvas transforms here only translate and, further down, squeeze.
            matrix.setScale(scale, scale);

            canvas.save();

            {
// Transparent stroke around the shape
                strokePaint.setColor(Color.argb( 0, 0, 0, 0));
                strokePaint.setStrokeCap(Paint.Cap.BUTT);
                strokePaint.setStrokeJoin(Paint.Join.MITER);
                strokePaint.setStrokeMiter(4.0F * scale);
            }

            // Squeezes x by 1% about the translated origin; the path's widest point, x = 45.4
            // units, lands at about 44.9, inside the 45-unit width used for fitting.
            canvas.scale(0.99F, 1.0F);
            canvas.save();

            {
                // Two subpaths: a body shape from (40.1, 80.9), and a roughly round dot centered
                // near (36.3, 9.1) started by the second moveTo; both are filled in one pass.
                path.reset();
                path.moveTo(40.1F, 80.9F);
                path.cubicTo(38.3F, 85.0F, 35.4F, 89.2F, 31.4F, 93.5F);
                path.cubicTo(27.5F, 97.8F, 22.6F, 100.0F, 16.6F, 100.0F);
                path.cubicTo(12.6F, 100.0F, 9.6F, 99.0F, 7.7F, 97.1F);
                path.cubicTo(5.7F, 95.1F, 4.7F, 92.8F, 4.7F, 90.1F);
                path.cubicTo(4.7F, 87.4F, 5.6F, 83.5F, 7.3F, 78.7F);
                path.lineTo(16.5F, 53.6F);
                path.cubicTo(17.4F, 51.3F, 17.8F, 49.8F, 17.8F, 49.0F);
                path.cubicTo(17.8F, 48.5F, 17.6F, 48.0F, 17.2F, 47.6F);
                path.cubicTo(16.8F, 47.2F, 16.3F, 47.0F, 15.8F, 47.0F);
                path.cubicTo(14.2F, 47.0F, 12.4F, 48.3F, 10.5F, 50.8F);
                path.cubicTo(8.6F, 53.3F, 7.2F, 55.6F, 6.2F, 57.5F);
                path.lineTo(0.0F, 57.5F);
                path.cubicTo(2.8F, 51.1F, 6.4F, 46.3F, 10.9F, 42.9F);
                path.cubicTo(15.4F, 39.5F, 19.8F, 37.8F, 24.3F, 37.8F);
                path.cubicTo(27.4F, 37.8F, 30.0F, 38.6F, 32.1F, 40.1F);
                path.cubicTo(34.2F, 41.6F, 35.2F, 43.7F, 35.2F, 46.2F);
                path.cubicTo(35.2F, 48.9F, 34.7F, 51.6F, 33.6F, 54.4F);
                path.lineTo(22.5F, 84.1F);
                path.cubicTo(21.7F, 86.1F, 21.4F, 87.8F, 21.4F, 89.1F);
                path.cubicTo(21.4F, 89.7F, 21.6F, 90.2F, 22.1F, 90.8F);
                path.cubicTo(22.6F, 91.4F, 23.0F, 91.6F, 23.6F, 91.6F);
                path.cubicTo(25.0F, 91.6F, 26.5F, 90.8F, 28.0F, 89.3F);
                path.cubicTo(29.5F, 87.8F, 31.4F, 85.0F, 33.7F, 80.9F);
                path.cubicTo(33.7F, 80.9F, 40.1F, 80.9F, 40.1F, 80.9F);
                path.moveTo(45.4F, 9.1F);
                path.cubicTo(45.4F, 11.7F, 44.5F, 13.8F, 42.7F, 15.7F);
                path.cubicTo(40.9F, 17.6F, 38.7F, 18.4F, 36.3F, 18.4F);
                path.cubicTo(33.7F, 18.4F, 31.4F, 17.5F, 29.7F, 15.7F);
                path.cubicTo(28.0F, 13.9F, 27.0F, 11.7F, 27.0F, 9.1F);
                path.cubicTo(27.0F, 6.6F, 27.9F, 4.5F, 29.7F, 2.7F);
                path.cubicTo(31.5F, 0.9F, 33.7F, -0.0F, 36.3F, -0.0F);
                path.cubicTo(38.0F, -0.0F, 39.6F, 0.4F, 40.9F, 1.2F);
                path.cubicTo(42.2F, 2.0F, 43.4F, 3.1F, 44.2F, 4.5F);
                path.cubicTo(45.0F, 5.8F, 45.4F, 7.4F, 45.4F, 9.1F);
                // Converts artwork units to pixels; it must follow the last segment, since
                // segments added afterwards would stay unscaled.
                path.transform(matrix);

                canvas.drawPath(path, fillPaint);
                canvas.drawPath(path, strokePaint);
            }

            // Pops the save taken after the squeeze, so the 0.99 scale is still in effect until
            // the next restore.
            canvas.restore();

// Reset the paints and restore the transparent stroke settings
            applyPaintState(3, 2, 0, 1);

            // Pops the save taken before the squeeze; the final restore below then removes the
            // centering translation, leaving the caller's canvas as it was.
            canvas.restore();
        }

        applyPaintState();
        canvas.restore();
    }

    public static Drawable getDrawable(int size)
    {
        return new SVGInfoDrawable(size);
    }

    public static Drawable getTintedDrawable(int size, int color)
    {
        return new SVGInfoDrawable(size, color);
    }

    private static class SVGInfoDrawable extends Drawable
    {
        private int size = 0;
        private ColorFilter colorFilter = null;

        public SVGInfoDrawable(int size)
        {
            this.size = size;
            this.setBounds(0, 0, size, size);
            this.invalidateSelf();
        }

        public SVGInfoDrawable(int size, int color)
        {
            this(size);
            this.colorFilter = new PorterDuffColorFilter(color, PorterDuff.Mode.SRC_IN);
        }

        @Override
        public int getIntrinsicHeight() {return this.size;}

        @Override
        public int getIntrinsicWidth() {return this.size;}

        @Override
        public void draw(Canvas canvas)
        {
            Rect bounds = this.getBounds();

            // Copies this instance's filter into the shared static field only around the call, so
            // each drawable keeps its own tint; afterwards the static tint is null even if
            // setColorTint had set one.
            SVGInfo.colorFilter = this.colorFilter;
            SVGInfo.draw(canvas, bounds.width(), bounds.height(), bounds.left, bounds.top);
            SVGInfo.colorFilter = null;
        }

        @Override
        public void setAlpha(int i) {}

        @Override
        public void setColorFilter(ColorFilter colorFilter)
        {
            this.colorFilter = colorFilter;
            this.invalidateSelf();
        }

        @Override
        public int getOpacity() {return 0;}
    }

    // Resets both paints, then applies the listed stroke settings:
    // 0 = miter join, 1 = stroke miter, 2 = butt cap, 3 = transparent color
    private static void applyPaintState(Integer... args)
    {
        SVGInfo.fillPaint.reset();
        SVGInfo.strokePaint.reset();

        if (SVGInfo.colorFilter != null)
        {
            SVGInfo.fillPaint.setColorFilter(SVGInfo.colorFilter);
            SVGInfo.strokePaint.setColorFilter(SVGInfo.colorFilter);
        }

        SVGInfo.fillPaint.setAntiAlias(true);
        SVGInfo.strokePaint.setAntiAlias(true);
        SVGInfo.fillPaint.setStyle(Paint.Style.FILL);
        SVGInfo.strokePaint.setStyle(Paint.Style.STROKE);

        // Settings apply in argument order, codes outside 0 to 3 are ignored, and code 1 uses the
        // scale from the most recent draw's fit.
        for(int i: args)
        {
            switch(i)
            {
                case 0: SVGInfo.strokePaint.setStrokeJoin(Paint.Join.MITER);  break;
                case 1: SVGInfo.strokePaint.setStrokeMiter(4.0F * SVGInfo.scale); break;
                case 2: SVGInfo.strokePaint.setStrokeCap(Paint.Cap.BUTT);     break;
                case 3: SVGInfo.strokePaint.setColor(Color.argb(0,0,0,0)); break;
            }
        }
    }
}
