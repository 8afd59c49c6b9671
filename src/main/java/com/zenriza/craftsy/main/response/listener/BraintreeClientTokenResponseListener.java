package com.zenriza.craftsy.main.response.listener;

import com.android.volley.Response;
import com.zenriza.craftsy.main.ApplicationClass;

/**
 * Keeps the client token that the server answers on the application, where the payment screen
 * reads it, and then tells the delegate.
 */
public class BraintreeClientTokenResponseListener implements Response.Listener<String> {

    private final BraintreeClientTokenSuccessDelegate mDelegate;

    public BraintreeClientTokenResponseListener(BraintreeClientTokenSuccessDelegate delegate) {
        mDelegate = delegate;
    }

    @Override
    public void onResponse(String clientToken) {
        ApplicationClass.setBraintreeClientToken(clientToken);
        mDelegate.onBraintreeClientTokenSuccess();
    }
}
