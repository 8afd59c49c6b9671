package com.zenriza.craftsy.main.response.listener;

/**
 * Told when the user's default payment has been fetched and kept by the application.
 */
public interface DefaultPaymentSuccessDelegate {
    void onDefaultPaymentSuccess();
}
