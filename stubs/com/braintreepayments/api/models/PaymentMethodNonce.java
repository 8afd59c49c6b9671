// Plain stand-in for Braintree's PaymentMethodNonce: a tokenized payment method (the stand-in makes none).
package com.braintreepayments.api.models;

public class PaymentMethodNonce {
    private final String nonce;

    public PaymentMethodNonce(String nonce) {
        this.nonce = nonce;
    }

    public String getNonce() {
        return nonce;
    }
}
