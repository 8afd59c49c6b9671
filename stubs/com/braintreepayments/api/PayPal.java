// Plain stand-in for Braintree's PayPal (billing): no PayPal payment is made; the fragment reports an error.
package com.braintreepayments.api;

import com.braintreepayments.api.models.PayPalRequest;

public class PayPal {
    public static void requestOneTimePayment(BraintreeFragment fragment, PayPalRequest request) {
        fragment.refuse("PayPal payment");
    }
}
