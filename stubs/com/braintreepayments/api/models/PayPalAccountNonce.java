// Plain stand-in for Braintree's PayPalAccountNonce: a tokenized PayPal account (the stand-in makes none).
package com.braintreepayments.api.models;

public class PayPalAccountNonce extends PaymentMethodNonce {
    private final String email;
    private final PostalAddress billingAddress;

    public PayPalAccountNonce(String nonce, String email, PostalAddress billingAddress) {
        super(nonce);
        this.email = email;
        this.billingAddress = billingAddress;
    }

    public String getEmail() {
        return email;
    }

    public PostalAddress getBillingAddress() {
        return billingAddress;
    }
}
