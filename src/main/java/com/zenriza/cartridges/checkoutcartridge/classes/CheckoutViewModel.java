package com.zenriza.cartridges.checkoutcartridge.classes;

import com.google.gson.annotations.SerializedName;

/**
 * Used to contain a variable to hold the Checkout Object, to make it easier for Gson Parsing (see: Checkout)
 */
public class CheckoutViewModel {
    @SerializedName("needsToCompletePurchase")
    public boolean needsToCompletePurchase;
    @SerializedName("unableToCompletePurchase")
    public boolean unableToCompletePurchase;
    @SerializedName("braintreeToken")
    public String braintreeToken;
    /**
     * Gson fills this from the "checkout" key, so Checkout, then viewModel, then checkout is the
     * path to the order data.
     */
    @SerializedName("checkout")
    public CheckoutObject checkout;
    @SerializedName("postCheckoutData")
    public PostCheckoutData postCheckoutData;

    @Override
    public String toString() {
        return "CheckoutViewModel{" +
                "needsToCompletePurchase=" + needsToCompletePurchase +
                ", unableToCompletePurchase=" + unableToCompletePurchase +
                ", braintreeToken='" + braintreeToken + '\'' +
                ", checkout=" + checkout +
                '}';
    }
}
