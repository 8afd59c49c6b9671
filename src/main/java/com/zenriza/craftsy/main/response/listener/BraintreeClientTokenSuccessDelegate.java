package com.zenriza.craftsy.main.response.listener;

/**
 * Told when a Braintree client token has been fetched and kept by the application.
 */
public interface BraintreeClientTokenSuccessDelegate {
    void onBraintreeClientTokenSuccess();
}
