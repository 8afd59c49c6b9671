/*
 * Gson model of one sort option: display text, id, key, direction and whether it is selected, all
 * printed by toString.
 */
package com.zenriza.cartridges.listing_detail_cartridge.classes;

import com.google.gson.annotations.SerializedName;

class SortOptions {
    @SerializedName("displayText")
    public String displayText;
    @SerializedName("sortId")
    public String sortId;
    @SerializedName("sortKey")
    public String sortKey;
    @SerializedName("sortDir")
    public String sortDir;
    /**
     * With no "selected" key, Gson leaves this false.
     */
    @SerializedName("selected")
    public boolean selected;

    public String toString() {
        return String.format("\nDisplay Text: %1s \nSort ID: %2s \nSort Key: %3s \nSort Direction: %4s \nSelected: %5s",
                             displayText,
                             sortId,
                             sortKey,
                             sortDir,
                             selected);
    }
}
