package com.zenriza.cartridges.checkoutcartridge.classes;

import com.google.gson.annotations.SerializedName;

/**
 * Represents the response from the server, holding the initial load flag next to the view model
 */
public class Checkout {
    @SerializedName("initialLoad")
    public boolean initialLoad;
    @SerializedName("viewModel")
    public CheckoutViewModel viewModel;

    @Override
    public String toString() {
        // %1s and %2s set minimum widths of 1 and 2, not argument positions. The arguments are
        // used in order.
        return String.format("Initial Load: %1s \nView Model: %2s", initialLoad, viewModel);
    }
}
