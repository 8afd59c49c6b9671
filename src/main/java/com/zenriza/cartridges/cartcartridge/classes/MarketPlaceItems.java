/*
 * Package-private Gson model of one marketplace cart entry, holding only its cart line id.
 */
package com.zenriza.cartridges.cartcartridge.classes;

import com.google.gson.annotations.SerializedName;

class MarketPlaceItems {

    @SerializedName("cartLineId")
    public String cartLineId;

    public MarketPlaceItems() {

    }

    @Override
    public String toString() {

        return String.format("Cart Line ID: %1s", this.cartLineId);
    }
}
