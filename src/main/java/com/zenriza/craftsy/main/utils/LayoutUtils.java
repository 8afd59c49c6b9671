package com.zenriza.craftsy.main.utils;

import android.view.KeyCharacterMap;
import android.view.KeyEvent;

import com.zenriza.craftsy.main.ApplicationClass;

public class LayoutUtils {

    /**
     * Returns 0 when the platform has no status_bar_height dimen, because getIdentifier yields 0
     * for a missing resource.
     */
    public static int getStatusBarHeight() {
        int result = 0;
        int resourceId = ApplicationClass.application.getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            result = ApplicationClass.application.getResources().getDimensionPixelSize(resourceId);

        }
        return result;
    }

    public static int getNavigationBarWidth() {
        int result = 0;
        int resourceId = ApplicationClass.application.getResources().getIdentifier("navigation_bar_width", "dimen", "android");
        // The width is reported only when the key check below assumes a bar; otherwise this
        // returns 0 even if the dimen exists.
        if (deviceHasNavigationBar() && resourceId > 0) {
            result = ApplicationClass.application.getResources().getDimensionPixelSize(resourceId);
        }
        return result;
    }

    /**
     * Guesses whether the device has a navigation bar by checking for hardware back and home keys.
     *
     * @return true if device has a navigation bar
     */
    public static boolean deviceHasNavigationBar() {
        boolean hasBackKey = KeyCharacterMap.deviceHasKey(KeyEvent.KEYCODE_BACK);
        boolean hasHomeKey = KeyCharacterMap.deviceHasKey(KeyEvent.KEYCODE_HOME);
        //are both the back and home keys present as hardware keys
        boolean navigationBarPresent = hasBackKey && hasHomeKey;
        // A bar is assumed whenever either hardware key is missing, so the result is the negation
        // of "both keys exist".
        return !navigationBarPresent;
    }
}
