package com.zenriza.craftsy.main.utils;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.zenriza.craftsy.main.R;

public class NetworkUtil {

    public static boolean hasNetworkConnection(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    /**
     * A dialog telling that there is no connection; the caller shows it.
     */
    public static AlertDialog getConnectionIssueDialog(Activity activity) {
        return new AlertDialog.Builder(activity)
                .setTitle(R.string.oops)
                .setMessage(R.string.error_no_connection)
                .setPositiveButton(R.string.ok, null)
                .create();
    }

    /**
     * Shows the connection dialog and returns it when there is no connection, else returns null.
     */
    public static AlertDialog showErrorIfNotConnected(Activity activity) {
        if (hasNetworkConnection(activity)) {
            return null;
        }
        AlertDialog dialog = getConnectionIssueDialog(activity);
        dialog.show();
        return dialog;
    }
}
