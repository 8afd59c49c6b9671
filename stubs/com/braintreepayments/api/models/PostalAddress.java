// Plain stand-in for Braintree's PostalAddress: the billing address of a PayPal account, here its postal code.
package com.braintreepayments.api.models;

public class PostalAddress {
    private final String postalCode;

    public PostalAddress(String postalCode) {
        this.postalCode = postalCode;
    }

    public String getPostalCode() {
        return postalCode;
    }
}
