/*
 * Quiet error listener that, like DefaultQuietErrorListener, logs each failure and posts it on the
 * EventBus with the quiet flag true, and also records the raw VolleyError with Crashlytics.
 */
package com.zenriza.craftsy.main.web;

import android.util.Log;

import com.android.volley.VolleyError;
import com.crashlytics.android.Crashlytics;
import com.zenriza.craftsy.main.ApplicationClass;
import com.zenriza.craftsy.main.eventbus.DefaultVollyErrorEvent;

import org.greenrobot.eventbus.EventBus;

public class LoggingQuietErrorListener extends DefaultErrorListener {
    /**
     * Shadows the parent's tag, so these logs use this class's simple name, not the constructor
     * argument.
     */
    private String mTag = LoggingQuietErrorListener.class.getSimpleName();

    public LoggingQuietErrorListener(String aTag) {
        super(aTag);
    }

    @Override
    public void onErrorResponse(VolleyError aError) {
        ErrorResponse errorResponse = VolleyErrorHelper.getErrorResponse(aError, ApplicationClass.getInstance());
        Log.e(mTag, "Error for request to " + super.getPath());
        Log.e(mTag, errorResponse.toString());

        // Extra for Crashlytics
        Crashlytics.logException(aError);

        // Post error in the event bus
        EventBus.getDefault().post(new DefaultVollyErrorEvent(errorResponse, super.getPath(), true));
    }

}
