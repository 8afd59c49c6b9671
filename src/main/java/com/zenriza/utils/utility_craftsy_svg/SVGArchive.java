/*
 * Renders a fixed vector shape onto any Android Canvas, fitting a 100 by 88 design box into the
 * given size and centering it. The shape is an outer frame with two cut-out panels, plus a bar
 * with a slot. draw computes one uniform scale, resets the static paints, maps each hard-coded
 * path through the matrix and fills it. The nested drawable passes its bounds and its own filter
 * into that same static draw. The static colorFilter must be set before draw runs, because
 * resetPaints copies it into both paints.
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
  * (1) Create your canvas and send it to the SVGArchive.draw function.
  * (2) This is it
  **/
public class SVGArchive {
    protected static ColorFilter colorFilter;
    /**
     * Fit factor of the current draw; resetPaints reads it for the miter limit, so it is assigned
     * before the first reset.
     */
    private static float scale;

    private static final Paint fillPaint = new Paint();
    private static final Paint strokePaint = new Paint();
    private static final Path path = new Path();
    private static final Matrix matrix = new Matrix();

    public static void setColorTint(int newColor) {
        // SRC_IN keeps each drawn pixel's coverage but replaces its color with newColor.
        colorFilter = new PorterDuffColorFilter(newColor, PorterDuff.Mode.SRC_IN);
    }

    /**
     * newColor is not read; clearing the shared filter makes later draws untinted.
     */
    public static void clearColorTint(int newColor) {
        colorFilter = null;
    }

    public static void draw(Canvas canvas, int width, int height) {
        draw(canvas, width, height, 0, 0);
    }

    public static void draw(Canvas canvas, int width, int height, int dx, int dy) {
        // The smaller ratio keeps the whole design inside; for 200 by 88 the ratios are 2 and 1,
        // scale is 1, and the translate below shifts x by (200 - 100) / 2 = 50 and y by 0.
        float widthScale = width / 100f;
        float heightScale = height / 88f;
        scale = widthScale < heightScale ? widthScale : heightScale;

        resetPaints();
        // Matched by the final restore, so the caller's canvas matrix is unchanged when draw
        // returns.
        canvas.save();
        canvas.translate((width - 100 * scale) / 2f + dx, (height - 88 * scale) / 2f + dy);
        matrix.reset();
        // Path points are in design units and this matrix maps them to pixels; the canvas only
        // carries the centering offset and the group scale.
        matrix.setScale(scale, scale);

        // Group
        {
            canvas.save();

            // Fully transparent stroke color, so the stroke pass paints nothing and only the fill
            // shows.
            strokePaint.setColor(Color.argb(0, 0, 0, 0));
            strokePaint.setStrokeCap(Paint.Cap.BUTT);
            strokePaint.setStrokeJoin(Paint.Join.MITER);
            strokePaint.setStrokeMiter(4f * scale);

            // Scaled about the translated origin, the frame's right edge near x 95 and bottom at y
            // 84.6 map to about 99.75 and 87.98, just inside the 100 by 88 box.
            canvas.scale(1.05f, 1.04f);

            // Path
            {
                canvas.save();
                path.reset();
                // Three loops: the outer frame, then a lower and an upper panel traced in the
                // opposite direction, so the default winding fill cuts both panels out.
                path.moveTo(47.5f, 0.1f);
                path.cubicTo(61.2f, 0.1f, 74.9f, 0.2f, 88.5f, 0.0f);
                path.cubicTo(92.4f, 0.0f, 95.2f, 2.3f, 95.0f, 6.6f);
                path.cubicTo(94.8f, 10.9f, 94.9f, 15.2f, 95.0f, 19.5f);
                path.cubicTo(95.0f, 21.7f, 94.2f, 23.3f, 92.5f, 24.7f);
                path.cubicTo(92.1f, 25.0f, 91.9f, 25.8f, 91.9f, 26.4f);
                path.cubicTo(91.9f, 43.4f, 91.9f, 60.3f, 91.9f, 77.3f);
                path.cubicTo(91.9f, 77.7f, 91.9f, 78.2f, 91.9f, 78.6f);
                path.cubicTo(91.9f, 82.5f, 89.8f, 84.6f, 85.9f, 84.6f);
                path.cubicTo(60.4f, 84.6f, 34.9f, 84.6f, 9.4f, 84.6f);
                path.cubicTo(5.3f, 84.6f, 3.3f, 82.6f, 3.3f, 78.5f);
                path.cubicTo(3.3f, 61.2f, 3.3f, 43.9f, 3.3f, 26.6f);
                path.cubicTo(3.3f, 25.6f, 3.1f, 24.9f, 2.2f, 24.3f);
                path.cubicTo(0.7f, 23.3f, 0.0f, 21.8f, 0.0f, 20.1f);
                path.cubicTo(0.0f, 15.2f, 0.0f, 10.3f, 0.0f, 5.4f);
                path.cubicTo(0.0f, 2.1f, 2.3f, 0.1f, 5.9f, 0.1f);
                path.cubicTo(19.8f, 0.0f, 33.6f, 0.1f, 47.5f, 0.1f);
                path.moveTo(7.5f, 25.5f);
                path.cubicTo(7.5f, 26.1f, 7.4f, 26.5f, 7.4f, 26.9f);
                path.cubicTo(7.4f, 44.0f, 7.4f, 61.1f, 7.4f, 78.2f);
                path.cubicTo(7.4f, 80.0f, 7.6f, 80.2f, 9.4f, 80.2f);
                path.cubicTo(34.8f, 80.2f, 60.1f, 80.2f, 85.5f, 80.2f);
                path.cubicTo(87.5f, 80.2f, 87.6f, 80.0f, 87.6f, 78.0f);
                path.cubicTo(87.6f, 61.0f, 87.6f, 44.0f, 87.6f, 27.0f);
                path.cubicTo(87.6f, 26.5f, 87.6f, 26.0f, 87.6f, 25.5f);
                path.cubicTo(60.8f, 25.5f, 34.2f, 25.5f, 7.5f, 25.5f);
                path.moveTo(47.4f, 21.2f);
                path.cubicTo(61.2f, 21.2f, 74.9f, 21.2f, 88.7f, 21.2f);
                path.cubicTo(90.6f, 21.2f, 90.8f, 21.1f, 90.8f, 19.1f);
                path.cubicTo(90.8f, 14.8f, 90.8f, 10.5f, 90.8f, 6.2f);
                path.cubicTo(90.8f, 4.8f, 90.3f, 4.3f, 88.9f, 4.3f);
                path.cubicTo(61.3f, 4.3f, 33.7f, 4.3f, 6.1f, 4.3f);
                path.cubicTo(4.7f, 4.3f, 4.2f, 4.8f, 4.2f, 6.2f);
                path.cubicTo(4.3f, 10.4f, 4.2f, 14.7f, 4.2f, 18.9f);
                path.cubicTo(4.2f, 21.0f, 4.3f, 21.1f, 6.4f, 21.1f);
                path.cubicTo(20.1f, 21.2f, 33.7f, 21.2f, 47.4f, 21.2f);
                // transform rewrites the stored points, which is why path.reset comes first on
                // every call.
                path.transform(matrix);
                canvas.drawPath(path, fillPaint);
                canvas.drawPath(path, strokePaint);
                canvas.restore();
            }

            // Rebuilds both paints and reapplies the same stroke setup: transparent color (3),
            // butt cap (2), miter join (0), miter limit of 4 times scale (1).
            resetPaints(3,2,0,1);
            // Path
            {
                canvas.save();
                path.reset();
                // A rounded bar spanning about x 29.6 to 65.5 and y 29.7 to 40.3, with an inner
                // slot traced the other way so it is cut out of the fill.
                path.moveTo(47.4f, 40.2f);
                path.cubicTo(43.3f, 40.2f, 39.1f, 40.2f, 35.0f, 40.2f);
                path.cubicTo(32.1f, 40.2f, 29.9f, 38.2f, 29.6f, 35.6f);
                path.cubicTo(29.3f, 33.0f, 30.9f, 30.6f, 33.4f, 29.9f);
                path.cubicTo(34.0f, 29.7f, 34.6f, 29.7f, 35.1f, 29.7f);
                path.cubicTo(43.3f, 29.7f, 51.6f, 29.7f, 59.8f, 29.7f);
                path.cubicTo(62.1f, 29.7f, 63.8f, 30.6f, 64.8f, 32.7f);
                path.cubicTo(65.7f, 34.6f, 65.5f, 36.4f, 64.3f, 38.1f);
                path.cubicTo(63.2f, 39.7f, 61.5f, 40.3f, 59.6f, 40.3f);
                path.cubicTo(55.6f, 40.2f, 51.5f, 40.2f, 47.4f, 40.2f);
                path.moveTo(47.5f, 33.8f);
                path.cubicTo(43.7f, 33.8f, 39.9f, 33.8f, 36.1f, 33.8f);
                path.cubicTo(35.2f, 33.8f, 33.8f, 33.5f, 33.9f, 34.9f);
                path.cubicTo(33.9f, 36.2f, 35.2f, 35.9f, 36.1f, 35.9f);
                path.cubicTo(43.7f, 35.9f, 51.3f, 35.9f, 58.9f, 35.9f);
                path.cubicTo(59.4f, 35.9f, 60.0f, 35.9f, 60.5f, 35.7f);
                path.cubicTo(60.8f, 35.6f, 61.2f, 35.1f, 61.1f, 34.9f);
                path.cubicTo(61.1f, 34.5f, 60.8f, 34.1f, 60.4f, 33.9f);
                path.cubicTo(60.1f, 33.7f, 59.6f, 33.8f, 59.1f, 33.8f);
                path.cubicTo(55.3f, 33.8f, 51.4f, 33.8f, 47.5f, 33.8f);
                path.transform(matrix);
                canvas.drawPath(path, fillPaint);
                canvas.drawPath(path, strokePaint);
                canvas.restore();
            }

            resetPaints(3,2,0,1);
            canvas.restore();
        }

        // A reset with no codes leaves the shared paints plain after the draw.
        resetPaints();
        canvas.restore();
    }

    public static Drawable getDrawable(int width) {
        return new SVGArchiveDrawable(width);
    }

    public static Drawable getTintedDrawable(int width, int newColor) {
        return new SVGArchiveDrawable(width, newColor);
    }

    private static class SVGArchiveDrawable extends Drawable {
        private int size = 0;
        private ColorFilter colorFilter = null;

        public SVGArchiveDrawable(int width) {
            size = width;
            // Starts square at size; draw reads getBounds, so a host that changes the bounds
            // changes the drawn size.
            setBounds(0, 0, size, size);
            invalidateSelf();
        }

        public SVGArchiveDrawable(int width, int newColor) {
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
            // The drawable's filter sits in the shared field only for this call; for 48 by 48
            // bounds, scale is min(0.48, 0.545) = 0.48 and y gains (48 - 42.24) / 2 = 2.88 plus
            // bounds.top.
            SVGArchive.colorFilter = colorFilter;
            SVGArchive.draw(canvas, bounds.width(), bounds.height(),
                    bounds.left, bounds.top);
            // Because the field is then null, a tint set earlier with setColorTint no longer
            // applies to direct draws.
            SVGArchive.colorFilter = null;
        }

        @Override
        public void setColorFilter(ColorFilter cf) {
            // Replaces the constructor tint; null gives untinted drawing on the next draw.
            colorFilter = cf;
            invalidateSelf();
        }

        @Override
        public void setAlpha(int alpha) {
        }

    }

    /**
     * Rebuilds both paints from defaults, then reinstalls the shared filter, anti-aliasing and
     * fill or stroke style. It then applies each code in order; codes other than 0 to 3 do
     * nothing.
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
