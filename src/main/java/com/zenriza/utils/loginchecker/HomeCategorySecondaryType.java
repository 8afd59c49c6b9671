/*
 * Gson data holder for a secondary category entry, with no image or hit count.
 */
package com.zenriza.utils.loginchecker;

import com.google.gson.annotations.SerializedName;

public class HomeCategorySecondaryType {

    @SerializedName("contentKey")
    public String contentKey;

    @SerializedName("displayText")
    public String displayText;

    @SerializedName("route")
    public Route route;

}
