/*
 * Gson model of an outline section: a header plus its list of OutlineEntries, which toString
 * prints.
 */
package com.zenriza.cartridges.listing_detail_cartridge.classes;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

class OutlineSections {
    @SerializedName("header")
    public String header;
    @SerializedName("outlineEntries")
    public ArrayList<OutlineEntries> outlineEntries;

    public String toString() {
        return String.format("\nHeader: %1s \nOutline Entries: %2s", header, outlineEntries);
    }
}
