package com.zenriza.craftsy.main.exoplayer;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;

/**
 * Stream helpers for the course player.
 */
public class StreamUtil {

    /**
     * The user agent sent with stream requests: app name and version, the Android release, and the
     * player version.
     */
    public static String getUserAgent(Context context) {
        String versionName;
        try {
            versionName = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            versionName = "?";
        }
        return "Craftsy/" + versionName + " (Linux;Android " + Build.VERSION.RELEASE + ") ExoPlayer/1.2.3";
    }
}
