/*
 * Gson data holder that names a navigation route and its parameters.
 */
package com.zenriza.utils.loginchecker;

import com.google.gson.annotations.SerializedName;

public class Route {
    @SerializedName("routeParams")
    public RouteParams routeParams;

    @SerializedName("routeName")
    public String routeName;
    }
