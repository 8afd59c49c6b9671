// Plain stand-in for Braintree's v1 client (billing): a card is never tokenized, so no nonce ever arrives.
package com.braintreepayments.api;

import android.content.Context;

import com.braintreepayments.api.exceptions.ErrorWithResponse;
import com.braintreepayments.api.models.CardBuilder;

public class Braintree {

    public interface PaymentMethodNonceListener {
        void onPaymentMethodNonce(String paymentMethodNonce);
    }

    public interface ErrorListener {
        void onUnrecoverableError(Throwable throwable);

        void onRecoverableError(ErrorWithResponse error);
    }

    private Braintree() {
    }

    public static Braintree getInstance(Context context, String clientToken) {
        return new Braintree();
    }

    /** Never called back: no nonce is made here. */
    public void addListener(PaymentMethodNonceListener listener) {
    }

    /** Never called back: no card is refused either. */
    public void addListener(ErrorListener listener) {
    }

    public void tokenize(CardBuilder cardBuilder) {
    }
}
