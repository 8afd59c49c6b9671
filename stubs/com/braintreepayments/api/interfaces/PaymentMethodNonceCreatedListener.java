// Plain stand-in for Braintree's PaymentMethodNonceCreatedListener: told of a new payment nonce (the stand-in makes none).
package com.braintreepayments.api.interfaces;

import com.braintreepayments.api.models.PaymentMethodNonce;

public interface PaymentMethodNonceCreatedListener extends BraintreeListener {
    void onPaymentMethodNonceCreated(PaymentMethodNonce paymentMethodNonce);
}
