// Plain stand-in for Braintree's Card (billing): the card is never tokenized; the fragment reports an error.
package com.braintreepayments.api;

import com.braintreepayments.api.models.CardBuilder;

public class Card {
    public static void tokenize(BraintreeFragment fragment, CardBuilder cardBuilder) {
        fragment.refuse("Card tokenization");
    }
}
