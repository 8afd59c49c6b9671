package com.zenriza.utils.utility_craftsy_svg;

import android.graphics.Color;
import android.graphics.drawable.Drawable;

/**
 * Placeholder art for the wordmark logo: one solid rounded bar, four times as wide as it is high.
 */
public class SVGLogoWordmark {

    public static Drawable getDrawable(int size) {
        return new SVGRoughCircle2.ShapeDrawable(size, Color.BLACK, true);
    }

    public static Drawable getTintedDrawable(int size, int tintColor) {
        return new SVGRoughCircle2.ShapeDrawable(size, tintColor, true);
    }
}
