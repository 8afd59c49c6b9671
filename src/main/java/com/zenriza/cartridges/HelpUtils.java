/*
 * Builds click listeners that compose an email to the support address taken from the app's
 * strings, with a preset subject, and let the user pick a mail app through a chooser.
 */
package com.zenriza.cartridges;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

/**
 * Help buttons of the cartridges: they open an email to customer support.
 */
public class HelpUtils {

    public static View.OnClickListener getHelp(final Activity activity) {
        return new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(Intent.ACTION_SENDTO,
                        Uri.fromParts("mailto", activity.getString(R.string.support_email), null));
                intent.putExtra(Intent.EXTRA_SUBJECT, activity.getString(R.string.support_email_title));
                activity.startActivity(Intent.createChooser(intent, "Send email..."));
            }
        };
    }
}
