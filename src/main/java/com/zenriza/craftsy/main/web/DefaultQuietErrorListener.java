/*
 * Handles errors like DefaultErrorListener but never opens the no-internet screen: each error,
 * status 920 included, is logged and posted on the EventBus with the quiet flag set to true.
 */
package com.zenriza.craftsy.main.web;

import android.util.Log;

import com.android.volley.VolleyError;
import com.zenriza.craftsy.main.ApplicationClass;
import com.zenriza.craftsy.main.eventbus.DefaultVollyErrorEvent;

import org.greenrobot.eventbus.EventBus;

public class DefaultQuietErrorListener extends DefaultErrorListener {
    /**
     * Shadows the parent's tag, so these logs use this class's simple name rather than the
     * constructor argument.
     */
    private String mTag = DefaultQuietErrorListener.class.getSimpleName();

    public DefaultQuietErrorListener(String aTag) {
        super(aTag);
    }

    @Override
    public void onErrorResponse(VolleyError aError) {
        ErrorResponse errorResponse = VolleyErrorHelper.getErrorResponse(aError, ApplicationClass.getInstance());
        Log.e(mTag, "Error for request to " + super.getPath());
        Log.e(mTag, errorResponse.toString());

        // Post error in the event bus
        EventBus.getDefault().post(new DefaultVollyErrorEvent(errorResponse, super.getPath(), true));
    }

}
