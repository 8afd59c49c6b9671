// Plain stand-in for Braintree's BraintreeErrorListener: told when a request fails.
package com.braintreepayments.api.interfaces;

public interface BraintreeErrorListener extends BraintreeListener {
    void onError(Exception error);
}
