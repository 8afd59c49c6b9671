/*
 * Small Android helpers. One shows a modal alert with a fixed title, the given string resource as
 * its message and an OK button. The other reads the app's version name from the package manager.
 */
package com.zenriza.craftsy.main.utils;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.pm.PackageInfo;

import com.zenriza.craftsy.main.R;

public class CastUtils {
    private CastUtils() {}

    public static final void showOopsDialog(Context context, int message) {
        new AlertDialog.Builder(context).setTitle(R.string.oops)
                .setMessage(context.getString(message))
                .setPositiveButton(R.string.ok,
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.cancel();
                            }
                        }).create().show();
    }

    public static String getAppVersionName(Context context) {
        // Stays null when the lookup throws, because the catch below swallows every exception.
        String versionName = null;
        try {
            PackageInfo pInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            versionName = pInfo.versionName;
        } catch (Exception e) {
        }
        return versionName;

    }
}
