/*
 * Gson data holder for route parameters: a category and a content key.
 */
package com.zenriza.utils.loginchecker;

import com.google.gson.annotations.SerializedName;

public class RouteParams {
    @SerializedName("category")
    public String category;

    @SerializedName("contentKey")
    public String contentKey;

}
