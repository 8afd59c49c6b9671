// Plain stand-in for Braintree's CardBuilder: the card details are never sent anywhere, so none is kept.
package com.braintreepayments.api.models;

public class CardBuilder {
    public CardBuilder cardNumber(String number) {
        return this;
    }

    public CardBuilder cardholderName(String cardholderName) {
        return this;
    }

    public CardBuilder cvv(String cvv) {
        return this;
    }

    public CardBuilder expirationMonth(String expirationMonth) {
        return this;
    }

    public CardBuilder expirationYear(String expirationYear) {
        return this;
    }

    public CardBuilder expirationDate(String expirationDate) {
        return this;
    }

    public CardBuilder postalCode(String postalCode) {
        return this;
    }
}
