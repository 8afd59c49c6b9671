package com.zenriza.cartridges.listing_detail_cartridge.classes;

import com.google.gson.annotations.SerializedName;

/**
 * Gson-mapped dropdown option: display text, an id, and a disabled flag.
 */
class LDSelectableDropDownSelection {
    @SerializedName("displayText")
    String displayText;
    @SerializedName("uid")
    String uid;
    @SerializedName("disabled")
    boolean disabled;
}
