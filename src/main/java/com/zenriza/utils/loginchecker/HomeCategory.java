/*
 * Gson data holder for one home-screen category, filled from JSON keys of the same names, with
 * lists of primary and secondary sub-types.
 */
package com.zenriza.utils.loginchecker;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class HomeCategory {
    @SerializedName("primaryTypes")
    public ArrayList<HomeCategoryPrimaryType> primaryTypes;

    @SerializedName("secondaryTypes")
    public ArrayList<HomeCategorySecondaryType> secondaryTypes;

    @SerializedName("displayText")
    public String displayText;

    @SerializedName("imageUrl")
    public String imageUrl;
}
