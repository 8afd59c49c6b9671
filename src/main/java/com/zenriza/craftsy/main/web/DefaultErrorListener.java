/*
 * Volley error callback that logs the failed request and routes it one of two ways: status 920
 * opens the connection-error screen, and every other status is posted on the EventBus as a
 * non-quiet error event.
 */
package com.zenriza.craftsy.main.web;

import android.util.Log;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.zenriza.craftsy.main.ApplicationClass;
import com.zenriza.craftsy.main.activity.NoInternetActivity;
import com.zenriza.craftsy.main.eventbus.DefaultVollyErrorEvent;

import org.greenrobot.eventbus.EventBus;

public class DefaultErrorListener implements Response.ErrorListener {
    private String mTag = DefaultErrorListener.class.getSimpleName();
    /**
     * Set through setPath before the request runs; until then it is null, the log line reads
     * "null" and the event carries a null path.
     */
    private String mPath;

    public DefaultErrorListener(String aTag) {
        mTag = aTag;
    }

    public String getPath() {
        return mPath;
    }

    public void setPath(String aPath) {
        mPath = aPath;
    }

    @Override
    public void onErrorResponse(VolleyError aError) {
        ErrorResponse errorResponse = VolleyErrorHelper.getErrorResponse(aError, ApplicationClass.getInstance());
        Log.e(mTag, "Error for request to " + mPath);
        Log.e(mTag, errorResponse.toString());


        // 920: no internet connection
        if (errorResponse.getStatus() == 920) {
            // The static flag stops a second connection-error screen from starting while one is
            // already shown.
            if (!ApplicationClass.mShowingNoInternet) {
                NoInternetActivity.startConnectionErrorAct(ApplicationClass.getInstance().getApplicationContext());
            }
        } else {
            // Post error in the event bus
            EventBus.getDefault().post(new DefaultVollyErrorEvent(errorResponse, mPath, false));
        }

    }

}
