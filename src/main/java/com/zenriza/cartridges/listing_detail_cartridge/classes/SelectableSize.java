/*
 * Gson model of one size option: display text, size value and a disabled flag.
 */
package com.zenriza.cartridges.listing_detail_cartridge.classes;

import com.google.gson.annotations.SerializedName;

class SelectableSize {
    @SerializedName("displayText")
    String displayText;
    @SerializedName("size")
    String size;
    @SerializedName("disabled")
    boolean disabled;
}
