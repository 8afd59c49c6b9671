/*
 * Gson model of a supply entry: its text and an optional ContentLink, which toString prints.
 */
package com.zenriza.cartridges.listing_detail_cartridge.classes;

import com.google.gson.annotations.SerializedName;

class SupplyEntries {

    @SerializedName("text")
    public String text;
    @SerializedName("contentLink")
    public ContentLink contentLink;


    public String toString() {
        return String.format("\nText: %1s \nContent Link: %2s", text, contentLink);
    }
}
