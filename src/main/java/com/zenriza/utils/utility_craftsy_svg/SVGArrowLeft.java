/*
 * Renders a fixed left-pointing arrow onto any Android Canvas, fitting a 100 by 85 design box into
 * the given size and centering it. draw computes a single uniform scale, rebuilds the static
 * paints, scales the one path through the matrix and fills it. The nested drawable hands its
 * bounds and its own filter to that same static draw. The static colorFilter is copied into the
 * paints on every reset, so a tint has to be in place before draw starts.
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
  * (1) Create your canvas and send it to the SVGArrowLeft.draw function.
  * (2) This is it
  **/
public class SVGArrowLeft {
    protected static ColorFilter colorFilter;
    /**
     * Holds the fit factor of the running draw; resetPaints turns it into the miter limit, so it
     * is set first.
     */
    private static float scale;

    private static final Paint fillPaint = new Paint();
    private static final Paint strokePaint = new Paint();
    private static final Path path = new Path();
    private static final Matrix matrix = new Matrix();

    public static void setColorTint(int newColor) {
        // With SRC_IN the tint color replaces the drawn color while coverage is kept.
        colorFilter = new PorterDuffColorFilter(newColor, PorterDuff.Mode.SRC_IN);
    }

    /**
     * The argument is ignored; only the shared filter is nulled.
     */
    public static void clearColorTint(int newColor) {
        colorFilter = null;
    }

    public static void draw(Canvas canvas, int width, int height) {
        draw(canvas, width, height, 0, 0);
    }

    public static void draw(Canvas canvas, int width, int height, int dx, int dy) {
        float widthScale = width / 100f;
        // For 100 by 100 the ratios are 1.0 and about 1.176, so scale is 1.0, x is not shifted and
        // y moves down by (100 - 85) / 2 = 7.5.
        float heightScale = height / 85f;
        scale = widthScale < heightScale ? widthScale : heightScale;

        resetPaints();
        // Undone by the closing restore, so the caller's canvas transform survives the call.
        canvas.save();
        canvas.translate((width - 100 * scale) / 2f + dx, (height - 85 * scale) / 2f + dy);
        matrix.reset();
        matrix.setScale(scale, scale);

        // Group
        {
            canvas.save();

            // Zero alpha means the stroke pass draws nothing; the fill alone shows the arrow.
            strokePaint.setColor(Color.argb(0, 0, 0, 0));
            strokePaint.setStrokeCap(Paint.Cap.BUTT);
            strokePaint.setStrokeJoin(Paint.Join.MITER);
            strokePaint.setStrokeMiter(4f * scale);

            // Shrinks y by 1 percent about the translated origin.
            canvas.scale(1.0f, 0.99f);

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
                // One loop: the upper edge of the head, the rounded tip near (0, 42.9), the lower
                // edge, then out along the shaft between y 35.8 and 50.0 to its rounded end at x
                // 100 and back.
                path.moveTo(37.8f, 2.1f);
                path.lineTo(2.1f, 37.8f);
                path.cubicTo(-0.7f, 40.6f, -0.7f, 45.1f, 2.1f, 47.9f);
                path.lineTo(37.8f, 83.6f);
                path.cubicTo(40.6f, 86.4f, 45.1f, 86.4f, 47.9f, 83.6f);
                path.cubicTo(50.7f, 80.8f, 50.7f, 76.3f, 47.9f, 73.5f);
                path.lineTo(24.4f, 50.0f);
                path.lineTo(92.9f, 50.0f);
                path.cubicTo(96.8f, 50.0f, 100.0f, 46.8f, 100.0f, 42.9f);
                path.cubicTo(100.0f, 39.0f, 96.8f, 35.8f, 92.9f, 35.8f);
                path.lineTo(24.4f, 35.8f);
                path.lineTo(47.9f, 12.3f);
                path.cubicTo(49.3f, 10.8f, 50.0f, 9.0f, 50.0f, 7.1f);
                path.cubicTo(50.0f, 5.3f, 49.3f, 3.4f, 47.9f, 2.0f);
                path.cubicTo(45.1f, -0.7f, 40.6f, -0.7f, 37.8f, 2.1f);
                // Converts design units into pixels; the path.reset above clears earlier points.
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
        return new SVGArrowLeftDrawable(width);
    }

    public static Drawable getTintedDrawable(int width, int newColor) {
        return new SVGArrowLeftDrawable(width, newColor);
    }

    private static class SVGArrowLeftDrawable extends Drawable {
        private int size = 0;
        private ColorFilter colorFilter = null;

        public SVGArrowLeftDrawable(int width) {
            size = width;
            // Square at first, yet draw uses whatever bounds the host sets later.
            setBounds(0, 0, size, size);
            invalidateSelf();
        }

        public SVGArrowLeftDrawable(int width, int newColor) {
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
            // This drawable's filter is placed in the shared field for one call, then the field is
            // nulled, which also removes a tint set via setColorTint.
            SVGArrowLeft.colorFilter = colorFilter;
            SVGArrowLeft.draw(canvas, bounds.width(), bounds.height(),
                    bounds.left, bounds.top);
            SVGArrowLeft.colorFilter = null;
        }

        @Override
        public void setColorFilter(ColorFilter cf) {
            // Supersedes the constructor tint; null means untinted.
            colorFilter = cf;
            invalidateSelf();
        }

        @Override
        public void setAlpha(int alpha) {
        }

    }

    /**
     * Each call restores both paints to defaults, adds the shared filter, anti-aliasing and fill
     * or stroke style, then applies the codes: 0 miter join, 1 miter limit of 4 times scale, 2
     * butt cap, 3 transparent color; unknown codes are skipped.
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
