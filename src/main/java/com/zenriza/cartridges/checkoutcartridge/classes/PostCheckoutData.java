package com.zenriza.cartridges.checkoutcartridge.classes;

import com.google.gson.annotations.SerializedName;

/**
 * Represents type PostCheckoutData from the server
 */
public class PostCheckoutData {
    /**
     * Gson leaves this null when the response has no invoiceId key.
     */
    @SerializedName("invoiceId")
    public String invoiceId;
}
