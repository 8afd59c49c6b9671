/*
 * Gson model of one outline entry: bullet strings, text and an icon, which toString prints.
 */
package com.zenriza.cartridges.listing_detail_cartridge.classes;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.Arrays;

class OutlineEntries {
    @SerializedName("bullets")
    public final ArrayList<String> bullets;
    @SerializedName("text")
    public String text;
    @SerializedName("icon")
    public String icon;

    public OutlineEntries() {
        // Gson calls this no-argument constructor, so with no "bullets" key the list stays empty
        // and toString can call toArray on it.
        bullets = new ArrayList<>();
    }

    public String toString() {
        return String.format("\nBullets: %1s \nText: %2s \nIcon: %3s", Arrays.toString(bullets.toArray()), text, icon);
    }
}
