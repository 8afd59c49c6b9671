/*
 * Gson model pairing a route name with its ProjectRouteParams, printed by toString.
 */
package com.zenriza.cartridges.listing_detail_cartridge.classes;

import com.google.gson.annotations.SerializedName;

class ProjectsRoute {
    @SerializedName("routeName")
    public String routeName;
    @SerializedName("routeParams")
    public ProjectRouteParams routeParams;

    public String toString() {
        return String.format("\nRoute Name: %1s \nRoute Params: %2s", routeName, routeParams);
    }
}
