package com.zenriza.cartridges.listing_detail_cartridge.classes;

import com.google.gson.annotations.SerializedName;

/**
 * Route parameters of a listing: the id of the listing the route opens.
 */
class RouteParams {
    @SerializedName("id")
    public long id;

    public String toString() {
        return String.format("\nID: %1d", id);
    }
}
