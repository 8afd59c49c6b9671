/*
 * Top-level Gson shape of the post-purchase JSON; the screen reads only viewModel from it.
 */
package com.zenriza.cartridges.post_purchase_cartridge.classes;

import com.google.gson.annotations.SerializedName;

public class PostPurchase {
    @SerializedName("initialLoad")
    public boolean initialLoad;

    @SerializedName("viewModel")
    public PostPurchaseViewModel viewModel;
}
