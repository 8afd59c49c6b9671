// Plain stand-in for Braintree's PayPalRequest: the payment is never requested, so nothing is kept.
package com.braintreepayments.api.models;

public class PayPalRequest {
    public PayPalRequest(String amount) {
    }

    public PayPalRequest currencyCode(String currencyCode) {
        return this;
    }
}
