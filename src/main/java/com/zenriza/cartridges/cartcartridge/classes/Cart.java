package com.zenriza.cartridges.cartcartridge.classes;

import com.google.gson.annotations.SerializedName;

//Model representation of the top level of the cart data store from the RN side
public class Cart {

    /**
     * These names must match the keys of the RN cart store, or Gson leaves the fields at their
     * defaults.
     */
    @SerializedName("initialLoad")
    public boolean initialLoad;
    @SerializedName("viewModel")
    public CartViewModel viewModel;

    public Cart() {

    }

    @Override
    public String toString() {

        return String.format("Initial Load: %1s \n" +
                        "View Model: %2s", this.initialLoad,
                this.viewModel);
    }
}
