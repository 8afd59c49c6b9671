package com.zenriza.craftsy.main.response.listener;

import com.android.volley.Response;
import com.zenriza.craftsy.main.ApplicationClass;
import com.zenriza.craftsy.main.model.Payment;

/**
 * Keeps the user's default payment on the application, where the payment screen reads it, and
 * then tells the delegate.
 */
public class DefaultPaymentResponseListener implements Response.Listener<Payment> {

    private final DefaultPaymentSuccessDelegate mDelegate;

    public DefaultPaymentResponseListener(DefaultPaymentSuccessDelegate delegate) {
        mDelegate = delegate;
    }

    @Override
    public void onResponse(Payment payment) {
        ApplicationClass.setDefaultPayment(payment);
        mDelegate.onDefaultPaymentSuccess();
    }
}
