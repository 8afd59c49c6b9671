package com.zenriza.utils.utility_craftsy_svg;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;

/**
 * Placeholder art for the rough circle behind the "enrolled" status: one solid disc that fills the
 * given size square.
 */
public class SVGRoughCircle2 {

    public static Drawable getDrawable(int size) {
        return new ShapeDrawable(size, Color.BLACK, false);
    }

    public static Drawable getTintedDrawable(int size, int tintColor) {
        return new ShapeDrawable(size, tintColor, false);
    }

    /**
     * One solid shape in one colour: a disc, or a rounded bar of 4:1 when wide is set. The colour
     * filter, when set, recolours it as the other drawables of this package do.
     */
    static class ShapeDrawable extends Drawable {
        private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        private final int size;
        private final boolean wide;

        ShapeDrawable(int size, int color, boolean wide) {
            this.size = size;
            this.wide = wide;
            paint.setColor(color);
            setBounds(0, 0, getIntrinsicWidth(), size);
        }

        @Override
        public void draw(Canvas canvas) {
            Rect bounds = getBounds();
            if (wide) {
                float radius = bounds.height() / 2f;
                canvas.drawRoundRect(bounds.left, bounds.top, bounds.right, bounds.bottom, radius, radius, paint);
            } else {
                canvas.drawCircle(bounds.exactCenterX(), bounds.exactCenterY(), Math.min(bounds.width(), bounds.height()) / 2f, paint);
            }
        }

        @Override
        public int getIntrinsicWidth() {
            return wide ? size * 4 : size;
        }

        @Override
        public int getIntrinsicHeight() {
            return size;
        }

        @Override
        public void setAlpha(int alpha) {
            paint.setAlpha(alpha);
        }

        @Override
        public void setColorFilter(ColorFilter filter) {
            paint.setColorFilter(filter);
            invalidateSelf();
        }

        @Override
        public int getOpacity() {
            return PixelFormat.TRANSLUCENT;
        }
    }
}
