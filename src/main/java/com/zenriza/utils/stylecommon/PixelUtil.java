/*
 * Converts between density-independent pixels and screen pixels by comparing the display's
 * densityDpi with the 160 dpi baseline, and picks an item height from a width. Each static method
 * reads display data from the Context it is given.
 */
package com.zenriza.utils.stylecommon;

import android.content.Context;
import android.util.DisplayMetrics;
import android.view.WindowManager;

public class PixelUtil {

    public static int dpToPixel(final int value, final Context context) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        // Adding 0.5 before the int cast rounds positive results to the nearest pixel; for
        // example, 3 dp at 240 dpi gives 3 × 1.5 + 0.5 = 5.0, so 5.
        return (int)(value * ((float)metrics.densityDpi / DisplayMetrics.DENSITY_DEFAULT) + 0.5f);
    }

    public static int pixelsToDp(final int pixels, final Context context) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        // Inverse of dpToPixel with the same rounding; for example, 5 px at 240 dpi gives 5 / 1.5
        // + 0.5 ≈ 3.83, so 3.
        return (int)((float)pixels / ((float)metrics.densityDpi / DisplayMetrics.DENSITY_DEFAULT) + 0.5f);
    }

    public static int getHeightForAspectRatio(final Context context, int desiredWidth) {
        // Dividing by 1 makes the returned height equal to the width, a square item.
        final int width = 1;

        // Fall back to the screen width when no width is given
        if (desiredWidth <= 0) {
            DisplayMetrics displayMetrics = new DisplayMetrics();
            WindowManager wm = (WindowManager)context.getSystemService(Context.WINDOW_SERVICE);
            wm.getDefaultDisplay().getMetrics(displayMetrics);
            desiredWidth = displayMetrics.widthPixels;
        }

        // For example, a desiredWidth of 0 on a screen 1080 pixels wide returns 1080.
        return (desiredWidth / width);
    }
}
