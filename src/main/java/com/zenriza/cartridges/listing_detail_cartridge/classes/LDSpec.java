package com.zenriza.cartridges.listing_detail_cartridge.classes;

import com.google.gson.annotations.SerializedName;

/**
 * One row of a spec list: a label and its text.
 */
class LDSpec {
    @SerializedName("label")
    public String label;
    @SerializedName("text")
    public String text;

    public String toString() {
        return String.format("\nLabel: %1s \nText: %2s", label, text);
    }
}
