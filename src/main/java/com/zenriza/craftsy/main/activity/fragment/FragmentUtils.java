/*
 * Static helpers. They open an email chooser filled in with a recipient, a subject and a body of
 * device and user details, and they return the current time in epoch milliseconds.
 */
package com.zenriza.craftsy.main.activity.fragment;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.util.Log;

import com.zenriza.craftsy.main.R;
import com.zenriza.craftsy.main.manager.UserManager;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Calendar;

public class FragmentUtils {

	static final String TAG = "FragmentUtils";

	/**
	 * Open email intent chooser with feedback email as recipient
	 */
	public static void emailFeedback(Activity activity) {
		email(activity.getString(R.string.feedback_address),
				activity.getString(R.string.app_feedback_email_title), activity);
	}

	/**
	 * Open email intent chooser with support email as recipient
	 */
	public static void emailSupport(Activity activity) {
		email(activity.getString(R.string.support_email),
				activity.getString(R.string.support_email_title), activity);
	}

	/**
	 * Open email intent chooser with passed email as recipient
	 */
	public static void email(String emailAddress, String emailTitle,
			Activity activity) {
		// SENDTO with a mailto URI offers only apps that handle mailto links.
		Intent i = new Intent(Intent.ACTION_SENDTO, Uri.fromParts("mailto",
				emailAddress, null));
		i.putExtra(Intent.EXTRA_SUBJECT, emailTitle);
		StringBuffer mailContent = new StringBuffer();
		// The leading blank lines give the user room to type above the diagnostics.
		mailContent.append("\n\n");
		mailContent.append("\nOS: ANDROID");
		mailContent.append("\nOS Version: " + android.os.Build.VERSION.RELEASE);
		try {
			// The model name is URL-encoded, so "Nexus 5" appears as "Nexus+5".
			mailContent.append("\nDevice: "
					+ URLEncoder.encode(android.os.Build.MODEL, "UTF-8"));
		} catch (UnsupportedEncodingException uee) {
			Log.e(TAG, uee.getMessage(), uee);
		}
		// The user ID line is added only for a logged-in user.
		if (UserManager.getInstance().isUserLoggedIn()) {
			mailContent.append("\nUser ID: "
					+ UserManager.getInstance().getCurrentUser().getId());
		}
		i.putExtra(Intent.EXTRA_TEXT, mailContent.toString());
		activity.startActivity(Intent.createChooser(i, "Send email..."));
	}

	/**
	 * Returns the current time data
	 */
	public static long getCurrentTimeData() {
		// The same value as System.currentTimeMillis().
		return Calendar.getInstance().getTimeInMillis();
	}

}
