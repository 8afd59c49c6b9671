/*
 * Gson data holder for one primary category entry: content key, text, image URL and navigation
 * Route.
 */
package com.zenriza.utils.loginchecker;

import com.google.gson.annotations.SerializedName;

public class HomeCategoryPrimaryType {
    /**
     * Filled from the JSON key totalHits and kept as a String.
     */
    @SerializedName("totalHits")
    public String totalResults;

    @SerializedName("contentKey")
    public String contentKey;


    @SerializedName("displayText")
    public String displayText;

    @SerializedName("imageUrl")
    public String imageUrl;

    @SerializedName("route")
    public Route route;
}
