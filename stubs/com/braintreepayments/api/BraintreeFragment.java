// Plain stand-in for Braintree's BraintreeFragment (billing, unpaid): each tokenize request is refused through the error listeners.
package com.braintreepayments.api;

import android.app.Activity;

import com.braintreepayments.api.exceptions.InvalidArgumentException;
import com.braintreepayments.api.interfaces.BraintreeErrorListener;
import com.braintreepayments.api.interfaces.BraintreeListener;

import java.util.ArrayList;
import java.util.List;

/**
 * Not an Android Fragment, unlike Braintree's; newInstance refuses only a null or empty
 * authorization, where Braintree also rejects one that is neither a tokenization key nor a client
 * token.
 */
public class BraintreeFragment {
    private final List<BraintreeListener> listeners = new ArrayList<>();

    private BraintreeFragment() {
    }

    public static BraintreeFragment newInstance(Activity activity, String authorization) throws InvalidArgumentException {
        if (authorization == null || authorization.isEmpty()) {
            throw new InvalidArgumentException("No authorization given");
        }
        return new BraintreeFragment();
    }

    public void addListener(BraintreeListener listener) {
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void removeListener(BraintreeListener listener) {
        listeners.remove(listener);
    }

    public List<BraintreeListener> getListeners() {
        return new ArrayList<>(listeners);
    }

    void refuse(String request) {
        Exception error = new Exception(request + " refused: no payment gateway in this build");
        for (BraintreeListener listener : getListeners()) {
            if (listener instanceof BraintreeErrorListener) {
                ((BraintreeErrorListener) listener).onError(error);
            }
        }
    }
}
