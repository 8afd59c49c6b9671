/*
 * Holds the checkout section of the server response as parsed by Gson, each field filled from the
 * JSON key named in its @SerializedName. Keys absent from the JSON leave booleans false and
 * references null.
 */
package com.zenriza.cartridges.checkoutcartridge.classes;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

/**
 * Represents the checkout object sent from the server
 */
public class CheckoutObject {
    @SerializedName("shippingAddressDetails")
    public ShippingAddressDetails shippingAddressDetails;
    @SerializedName("shippingMethodDisplayText")
    public String shippingMethodDisplayText;
    @SerializedName("showCompletePurchase")
    public boolean showCompletePurchase;
    /**
     * Each card is Parcelable, so the list can be put in a Bundle or Intent.
     */
    @SerializedName("savedCreditCards")
    public ArrayList<SavedCreditCard> savedCreditCards;
    @SerializedName("payment")
    public Payment payment;
    @SerializedName("hasShippingAddress")
    public boolean hasShippingAddress;
    @SerializedName("isUpdating")
    public boolean isUpdating;
    @SerializedName("isShippingRequired")
    public boolean isShippingRequired;
    @SerializedName("hasSelectedPaymentOption")
    public boolean hasSelectedPaymentOption;
    /**
     * Both fields are read independently from the JSON; nothing here keeps hasErrors consistent
     * with the errors list.
     */
    @SerializedName("hasErrors")
    public boolean hasErrors;
    @SerializedName("errors")
    public ArrayList<String> errors;

    /**
     * Builds a debug summary of every field except payment.
     */
    @Override
    public String toString() {
        return "CheckoutObject{" +
                "shippingAddressDetails=" + shippingAddressDetails +
                ", shippingMethodDisplayText='" + shippingMethodDisplayText + '\'' +
                ", showCompletePurchase=" + showCompletePurchase +
                ", savedCreditCards=" + savedCreditCards +
                ", hasShippingAddress=" + hasShippingAddress +
                ", isUpdating=" + isUpdating +
                ", isShippingRequired=" + isShippingRequired +
                ", hasSelectedPaymentOption=" + hasSelectedPaymentOption +
                ", hasErrors=" + hasErrors +
                ", errors=" + errors +
                '}';
    }
}
