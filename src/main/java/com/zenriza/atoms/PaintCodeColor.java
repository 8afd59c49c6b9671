/*
 * Static helpers that derive new ARGB colors from a given one, by replacing one HSV component, by
 * replacing the alpha, or by mixing linearly with a second color. The HSV edits convert through
 * ColorToHSV, which drops alpha, so each edit puts the input color's alpha back. Highlight and
 * shadow are blends toward white or black that keep the bottom color's alpha.
 */
package com.zenriza.atoms;

import android.graphics.Color;

/**
 * Utility methods for deriving and blending colors
 */
class PaintCodeColor extends Color {

    private static float[] ColorToHSV(int argb) {
        float[] hsv = new float[3];
        RGBToHSV(red(argb), green(argb), blue(argb), hsv);
        return hsv;
    }

    public static int colorByChangingHue(int argb, float newHue) {
        float[] hsv = ColorToHSV(argb);
        hsv[0] = newHue;
        return HSVToColor(alpha(argb), hsv);
    }

    public static int colorByChangingSaturation(int argb, float newSaturation) {
        float[] hsv = ColorToHSV(argb);
        hsv[1] = newSaturation;
        return HSVToColor(alpha(argb), hsv);
    }

    public static int colorByChangingValue(int argb, float newValue) {
        float[] hsv = ColorToHSV(argb);
        hsv[2] = newValue;
        return HSVToColor(alpha(argb), hsv);
    }

    public static float hue(int argb) {
        float[] hsv = ColorToHSV(argb);
        return hsv[0];
    }

    public static float saturation(int argb) {
        float[] hsv = ColorToHSV(argb);
        return hsv[1];
    }

    public static float brightness(int argb) {
        float[] hsv = ColorToHSV(argb);
        return hsv[2];
    }

    public static int colorByChangingAlpha(int argb, int newAlpha) {
        return argb(newAlpha, red(argb), green(argb), blue(argb));
    }

    /**
     * Each channel becomes bottom*(1-blendSpecifier)+top*blendSpecifier, truncated to int, so 0
     * gives the bottom color and 1 the top; red channels 200 and 100 blended at 0.25 give 150+25 =
     * 175.
     */
    public static int colorByBlendingColors(int bottomColor, float blendSpecifier, int topColor) {
        float bottomFraction = 1 - blendSpecifier;
        return argb((int) (alpha(bottomColor) * bottomFraction + alpha(topColor) * blendSpecifier),
                (int) (red(bottomColor) * bottomFraction + red(topColor) * blendSpecifier),
                (int) (green(bottomColor) * bottomFraction + green(topColor) * blendSpecifier),
                (int) (bottomFraction * blue(bottomColor) + blendSpecifier * blue(topColor))
        );
    }

    public static int colorByApplyingHighlight(int bottomColor, float highlightAmount) {
        // White takes on the bottom color's alpha, so the blend lightens the color without
        // changing its opacity.
        int argb = colorByChangingAlpha(WHITE, alpha(bottomColor));
        return PaintCodeColor.colorByBlendingColors(bottomColor, highlightAmount, argb);
    }

    public static int colorByApplyingShadow(int bottomColor, float shadowAmount) {
        int argb = colorByChangingAlpha(BLACK, alpha(bottomColor));
        return PaintCodeColor.colorByBlendingColors(bottomColor, shadowAmount, argb);
    }

}
