/*
 * Gson model pairing a route name with its RouteParams, which toString prints.
 */
package com.zenriza.cartridges.listing_detail_cartridge.classes;

import com.google.gson.annotations.SerializedName;

class Route {
    @SerializedName("routeName")
    public String routeName;
    @SerializedName("routeParams")
    public RouteParams routeParams;

    public String toString() {
        return String.format("\nRoute Name: %1s \nRoute Params: %2s", routeName, routeParams);
    }
}
