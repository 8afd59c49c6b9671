// Plain stand-in for the Cast companion library's Utils: media bundles and time labels.
package com.google.sample.castcompanionlibrary.utils;

import android.os.Bundle;

import com.google.android.gms.cast.MediaInfo;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

public final class Utils {

    /** The bundle's entries become the media's custom data. */
    public static MediaInfo toMediaInfo(Bundle bundle) {
        Map<String, Object> customData = new HashMap<>();
        if (bundle != null) {
            for (String key : bundle.keySet()) {
                customData.put(key, bundle.get(key));
            }
        }
        return new MediaInfo(new JSONObject(customData));
    }

    /** "m:ss", or "h:mm:ss" from one hour on. */
    public static String formatMillis(int millis) {
        int seconds = millis / 1000;
        int hours = seconds / 3600;
        int minutes = seconds / 60 % 60;
        seconds %= 60;
        return hours > 0
                ? String.format(Locale.US, "%d:%02d:%02d", hours, minutes, seconds)
                : String.format(Locale.US, "%d:%02d", minutes, seconds);
    }
}
