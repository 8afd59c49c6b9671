/*
 * Renders a fixed downward arrow onto any Android Canvas, fitting an 87 by 100 design box into the
 * given size and centering it. draw derives one uniform scale, resets the static paints, maps the
 * single path through the matrix and fills it. The nested drawable passes its bounds and its own
 * filter into the same static draw. Because resetPaints copies the static colorFilter into both
 * paints, a tint must be set before draw runs.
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
  * Draws the icon straight onto a canvas, without allocating an image.
  *
  * HOW TO USE:
  * (1) Create your canvas and send it to the SVGArrowDown.draw function.
  * (2) This is it
  **/
public class SVGArrowDown {
    protected static ColorFilter colorFilter;
    /**
     * Assigned at the start of each draw, before any reset that derives the miter limit from it.
     */
    private static float scale;

    private static final Paint fillPaint = new Paint();
    private static final Paint strokePaint = new Paint();
    private static final Path path = new Path();
    private static final Matrix matrix = new Matrix();

    public static void setColorTint(int newColor) {
        // SRC_IN keeps the arrow's coverage and replaces its color with newColor.
        colorFilter = new PorterDuffColorFilter(newColor, PorterDuff.Mode.SRC_IN);
    }

    /**
     * newColor is never read; the shared filter is cleared.
     */
    public static void clearColorTint(int newColor) {
        colorFilter = null;
    }

    public static void draw(Canvas canvas, int width, int height) {
        draw(canvas, width, height, 0, 0);
    }

    public static void draw(Canvas canvas, int width, int height, int dx, int dy) {
        float widthScale = width / 87f;
        // For a 100 by 100 area the ratios are about 1.149 and 1.0, so scale is 1.0 and the
        // translate below shifts x by (100 - 87) / 2 = 6.5.
        float heightScale = height / 100f;
        scale = widthScale < heightScale ? widthScale : heightScale;

        resetPaints();
        // Paired with the last restore, so draw leaves the caller's canvas matrix as it found it.
        canvas.save();
        canvas.translate((width - 87 * scale) / 2f + dx, (height - 100 * scale) / 2f + dy);
        matrix.reset();
        matrix.setScale(scale, scale);

        // Group
        {
            canvas.save();

            // Transparent stroke color: only the fill pass is visible.
            strokePaint.setColor(Color.argb(0, 0, 0, 0));
            strokePaint.setStrokeCap(Paint.Cap.BUTT);
            strokePaint.setStrokeJoin(Paint.Join.MITER);
            strokePaint.setStrokeMiter(4f * scale);

            // Widens x by 2 percent about the translated origin; y is unchanged.
            canvas.scale(1.02f, 1.0f);

            // Group
            {
                canvas.save();
                canvas.restore();
            }

            resetPaints(3,2,0,1);
            // Path
            {
                canvas.save();
                path.reset();
                // One loop: the left half of the head, the rounded tip near (42.9, 100), the right
                // half, then up the shaft between x 35.8 and 50.0 to its rounded top at y 0.
                path.moveTo(2.1f, 62.2f);
                path.lineTo(37.8f, 97.9f);
                path.cubicTo(40.6f, 100.7f, 45.1f, 100.7f, 47.9f, 97.9f);
                path.lineTo(83.6f, 62.2f);
                path.cubicTo(86.4f, 59.4f, 86.4f, 54.9f, 83.6f, 52.1f);
                path.cubicTo(80.8f, 49.3f, 76.3f, 49.3f, 73.5f, 52.1f);
                path.lineTo(50.0f, 75.6f);
                path.lineTo(50.0f, 7.1f);
                path.cubicTo(50.0f, 3.2f, 46.8f, 0.0f, 42.9f, 0.0f);
                path.cubicTo(39.0f, 0.0f, 35.8f, 3.2f, 35.8f, 7.1f);
                path.lineTo(35.8f, 75.6f);
                path.lineTo(12.2f, 52.1f);
                path.cubicTo(10.8f, 50.7f, 9.0f, 50.0f, 7.1f, 50.0f);
                path.cubicTo(5.3f, 50.0f, 3.4f, 50.7f, 2.0f, 52.1f);
                path.cubicTo(-0.7f, 54.9f, -0.7f, 59.4f, 2.1f, 62.2f);
                // Maps design units to pixels; path.reset above discards the previous call's
                // points first.
                path.transform(matrix);
                canvas.drawPath(path, fillPaint);
                canvas.drawPath(path, strokePaint);
                canvas.restore();
            }

            resetPaints(3,2,0,1);
            canvas.restore();
        }

        resetPaints();
        canvas.restore();
    }

    public static Drawable getDrawable(int width) {
        return new SVGArrowDownDrawable(width);
    }

    public static Drawable getTintedDrawable(int width, int newColor) {
        return new SVGArrowDownDrawable(width, newColor);
    }

    private static class SVGArrowDownDrawable extends Drawable {
        private int size = 0;
        private ColorFilter colorFilter = null;

        public SVGArrowDownDrawable(int width) {
            size = width;
            // Bounds start square at size, but draw reads the current bounds, so a host may resize
            // them.
            setBounds(0, 0, size, size);
            invalidateSelf();
        }

        public SVGArrowDownDrawable(int width, int newColor) {
            this(width);
            colorFilter = new PorterDuffColorFilter(newColor, PorterDuff.Mode.SRC_IN);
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
        public int getOpacity() {
            return PixelFormat.UNKNOWN;
        }

        @Override
        public void draw(Canvas canvas) {
            Rect bounds = getBounds();
            // The shared field holds this drawable's filter only during the call; setting it to
            // null afterwards also drops any tint set with setColorTint.
            SVGArrowDown.colorFilter = colorFilter;
            SVGArrowDown.draw(canvas, bounds.width(), bounds.height(),
                    bounds.left, bounds.top);
            SVGArrowDown.colorFilter = null;
        }

        @Override
        public void setColorFilter(ColorFilter cf) {
            // Overrides the constructor tint; null draws untinted.
            colorFilter = cf;
            invalidateSelf();
        }

        @Override
        public void setAlpha(int alpha) {
        }

    }

    /**
     * Resets both paints, then reinstalls the shared filter, anti-aliasing and styles. It applies
     * each code in turn: 0 miter join, 1 miter limit of 4 times scale, 2 butt cap, 3 transparent
     * color; other codes do nothing.
     */
    private static void resetPaints(Integer... items) {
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

        for (int item : items) {
            switch (item) {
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
