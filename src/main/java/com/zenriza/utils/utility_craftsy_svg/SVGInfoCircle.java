/*
 * Draws a ring with an inner glyph onto a Canvas, scaled uniformly to fit a width×height box and
 * centered in it, with an optional offset. Static fields hold the scale, paints, path, matrix and
 * tint, and every call shares them. draw fits 100×100 artwork units to the box and builds each
 * shape in turn in the shared path. Each shape is scaled by the matrix and filled, and
 * applyPaintState resets the paints between shapes. SVGInfoCircleDrawable exposes this as a
 * Drawable whose own filter sits in the static field only while it draws.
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

public class SVGInfoCircle {
    private static float scale;
    private static final Paint fillPaint = new Paint();
    private static final Paint strokePaint = new Paint();
    private static final Path path = new Path();
    private static final Matrix matrix = new Matrix();

    /**
     * Read by applyPaintState at the start of each draw, so a tint set here affects only later
     * draws; the drawable's draw leaves it null when it finishes.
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
        // Fit the 100x100 artwork into the target size, keeping its aspect ratio
        {
            float nativeWidth  = 100.0F; float newWidth  = (float) width  / nativeWidth;
            float nativeHeight = 100.0F; float newHeight = (float) height / nativeHeight;

            // Takes the smaller ratio so the square artwork fits; for a 200×120 box, 200/100 = 2
            // and 120/100 = 1.2, so scale is 1.2 and the glyph is drawn at 120×120.
            if (newWidth < newHeight)
            {
                scale = newWidth;
            }
            else
                scale = newHeight;
        }

        // Must run after scale is set, since code 1 reads it; it reapplies colorFilter because
        // Paint.reset clears it.
        applyPaintState();

        // The translate below centers the scaled artwork: in the 200×120 example x shifts by (200
        // − 120) / 2 = 40 and y by 0, before the offsets are added.
        canvas.save();
        {
            // Center the artwork in the target area
            canvas.translate((float) ((float)width - 100.0F * scale) / 2.0F + offsetX, (float) ((float)height - 100.0F * scale) / 2.0F + offsetY);

            // Configure the matrix
            matrix.reset();
            // Scaling reaches each shape through this matrix on the path, so the canvas itself is
            // only translated.
            matrix.setScale(scale, scale);

            canvas.save();

            {
// Transparent stroke around the shapes
                strokePaint.setColor(Color.argb( 0, 0, 0, 0));
                strokePaint.setStrokeCap(Paint.Cap.BUTT);
                strokePaint.setStrokeJoin(Paint.Join.MITER);
                strokePaint.setStrokeMiter(4.0F * scale);
            }

            // Both factors evaluate to 1, so this leaves the canvas unchanged.
            canvas.scale(100.0F / 100.0F, 100.0F / 100.0F);
// Outer ring
            canvas.save();

            {
                // The outer circle is traced in one direction and the inner circle, from (50,
                // 6.5), in the opposite direction; under the path's default winding fill their
                // overlap cancels, leaving a ring about 6.5 units thick.
                path.reset();
                path.moveTo(50.0F, 99.9F);
                path.cubicTo(22.4F, 99.9F, 0.0F, 77.5F, 0.0F, 50.0F);
                path.cubicTo(0.0F, 22.4F, 22.4F, 0.0F, 50.0F, 0.0F);
                path.cubicTo(77.6F, 0.0F, 100.0F, 22.4F, 100.0F, 50.0F);
                path.cubicTo(99.9F, 77.5F, 77.5F, 99.9F, 50.0F, 99.9F);
                path.moveTo(50.0F, 6.5F);
                path.cubicTo(26.0F, 6.5F, 6.5F, 26.0F, 6.5F, 50.0F);
                path.cubicTo(6.5F, 74.0F, 26.0F, 93.5F, 50.0F, 93.5F);
                path.cubicTo(74.0F, 93.5F, 93.5F, 74.0F, 93.5F, 50.0F);
                path.cubicTo(93.4F, 26.0F, 73.9F, 6.5F, 50.0F, 6.5F);
                // Converts artwork units to pixels; it has to follow the last segment, or later
                // segments would stay unscaled.
                path.transform(matrix);

                canvas.drawPath(path, fillPaint);
                canvas.drawPath(path, strokePaint);
            }

            // Pops the outer-ring save, leaving the translation in place for the glyph.
            canvas.restore();

// Reset the paints and restore the transparent stroke settings
            applyPaintState(3, 2, 0, 1);

// Inner "i" glyph
            canvas.save();
            {
                // The same shared path is cleared and refilled: first the glyph's body from (60.9,
                // 69.2), then, after the second moveTo, a round dot centered near (58.4, 24.5).
                path.reset();
                path.moveTo(60.9F, 69.2F);
                path.cubicTo(59.8F, 71.8F, 58.0F, 74.4F, 55.5F, 77.1F);
                path.cubicTo(53.1F, 79.8F, 50.0F, 81.1F, 46.3F, 81.1F);
                path.cubicTo(43.8F, 81.1F, 42.0F, 80.5F, 40.7F, 79.3F);
                path.cubicTo(39.5F, 78.1F, 38.8F, 76.6F, 38.8F, 74.9F);
                path.cubicTo(38.8F, 73.2F, 39.3F, 70.8F, 40.4F, 67.8F);
                path.lineTo(46.1F, 52.2F);
                path.cubicTo(46.7F, 50.8F, 46.9F, 49.8F, 46.9F, 49.3F);
                path.cubicTo(46.9F, 49.0F, 46.8F, 48.7F, 46.5F, 48.4F);
                path.cubicTo(46.2F, 48.1F, 45.9F, 48.0F, 45.6F, 48.0F);
                path.cubicTo(44.6F, 48.0F, 43.5F, 48.8F, 42.3F, 50.3F);
                path.cubicTo(41.1F, 51.9F, 40.2F, 53.3F, 39.6F, 54.5F);
                path.lineTo(35.7F, 54.5F);
                path.cubicTo(37.4F, 50.6F, 39.7F, 47.6F, 42.5F, 45.5F);
                path.cubicTo(45.3F, 43.4F, 48.1F, 42.3F, 50.8F, 42.3F);
                path.cubicTo(52.7F, 42.3F, 54.4F, 42.8F, 55.6F, 43.7F);
                path.cubicTo(56.8F, 44.6F, 57.5F, 45.9F, 57.5F, 47.5F);
                path.cubicTo(57.5F, 49.2F, 57.2F, 50.9F, 56.5F, 52.6F);
                path.lineTo(49.6F, 71.1F);
                path.cubicTo(49.1F, 72.4F, 48.9F, 73.4F, 48.9F, 74.2F);
                path.cubicTo(48.9F, 74.6F, 49.0F, 74.9F, 49.3F, 75.2F);
                path.cubicTo(49.6F, 75.5F, 49.9F, 75.7F, 50.2F, 75.7F);
                path.cubicTo(51.1F, 75.7F, 52.0F, 75.2F, 52.9F, 74.3F);
                path.cubicTo(53.8F, 73.4F, 55.0F, 71.6F, 56.4F, 69.1F);
                path.lineTo(60.9F, 69.2F);
                path.lineTo(60.9F, 69.2F);
                path.moveTo(64.1F, 24.5F);
                path.cubicTo(64.1F, 26.1F, 63.5F, 27.5F, 62.4F, 28.6F);
                path.cubicTo(61.3F, 29.7F, 59.9F, 30.3F, 58.4F, 30.3F);
                path.cubicTo(56.7F, 30.3F, 55.4F, 29.7F, 54.3F, 28.6F);
                path.cubicTo(53.2F, 27.5F, 52.6F, 26.1F, 52.6F, 24.5F);
                path.cubicTo(52.6F, 23.0F, 53.2F, 21.6F, 54.3F, 20.5F);
                path.cubicTo(55.4F, 19.4F, 56.8F, 18.8F, 58.4F, 18.8F);
                path.cubicTo(59.5F, 18.8F, 60.4F, 19.1F, 61.3F, 19.6F);
                path.cubicTo(62.2F, 20.1F, 62.9F, 20.8F, 63.4F, 21.6F);
                path.cubicTo(63.9F, 22.4F, 64.1F, 23.4F, 64.1F, 24.5F);
                // Applies the same scale matrix, which still holds the value set for this draw.
                path.transform(matrix);

                canvas.drawPath(path, fillPaint);
                canvas.drawPath(path, strokePaint);
            }

            // Pops the glyph's save; the paints are then reset again so the next draw starts
            // without leftover stroke settings.
            canvas.restore();

            applyPaintState(3, 2, 0, 1);

            // Pops the save taken before the identity scale; the final restore below removes the
            // centering translation.
            canvas.restore();
        }

        // Leaves both paints reset with the current filter, matching the state the next draw
        // expects.
        applyPaintState();
        canvas.restore();
    }

    public static Drawable getDrawable(int size)
    {
        return new SVGInfoCircleDrawable(size);
    }

    public static Drawable getTintedDrawable(int size, int color)
    {
        return new SVGInfoCircleDrawable(size, color);
    }

    private static class SVGInfoCircleDrawable extends Drawable
    {
        private int size = 0;
        private ColorFilter colorFilter = null;

        public SVGInfoCircleDrawable(int size)
        {
            this.size = size;
            // Starts with a size×size square at the origin; draw reads the current bounds, so a
            // later setBounds moves and refits the artwork.
            this.setBounds(0, 0, size, size);
            this.invalidateSelf();
        }

        public SVGInfoCircleDrawable(int size, int color)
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

            // Copies this instance's filter into the shared field only around the call, so each
            // drawable keeps its own tint; afterwards the static tint is null even if setColorTint
            // had set one.
            SVGInfoCircle.colorFilter = this.colorFilter;
            SVGInfoCircle.draw(canvas, bounds.width(), bounds.height(), bounds.left, bounds.top);
            SVGInfoCircle.colorFilter = null;
        }

        @Override
        public void setAlpha(int i) {}

        @Override
        public void setColorFilter(ColorFilter colorFilter)
        {
            // The new filter takes effect on the next draw, where it is pushed into the shared
            // field.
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
        SVGInfoCircle.fillPaint.reset();
        SVGInfoCircle.strokePaint.reset();

        if (SVGInfoCircle.colorFilter != null)
        {
            SVGInfoCircle.fillPaint.setColorFilter(SVGInfoCircle.colorFilter);
            SVGInfoCircle.strokePaint.setColorFilter(SVGInfoCircle.colorFilter);
        }

        SVGInfoCircle.fillPaint.setAntiAlias(true);
        SVGInfoCircle.strokePaint.setAntiAlias(true);
        SVGInfoCircle.fillPaint.setStyle(Paint.Style.FILL);
        SVGInfoCircle.strokePaint.setStyle(Paint.Style.STROKE);

        // Settings apply in argument order and codes outside 0 to 3 are ignored; code 1 scales the
        // miter limit by the scale from the most recent fit.
        for(int i: args)
        {
            switch(i)
            {
                case 0: SVGInfoCircle.strokePaint.setStrokeJoin(Paint.Join.MITER);  break;
                case 1: SVGInfoCircle.strokePaint.setStrokeMiter(4.0F * SVGInfoCircle.scale); break;
                case 2: SVGInfoCircle.strokePaint.setStrokeCap(Paint.Cap.BUTT);     break;
                case 3: SVGInfoCircle.strokePaint.setColor(Color.argb(0,0,0,0)); break;
            }
        }
    }
}
