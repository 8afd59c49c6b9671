/*
 * Gson-mapped data for one colour swatch: an id, two colour strings, a name, and disabled and
 * sold-out flags.
 */
package com.zenriza.cartridges.listing_detail_cartridge.classes;

import com.google.gson.annotations.SerializedName;

class LDColorChip {
    @SerializedName("uid")
    String uid;
    @SerializedName("colorA")
    String colorA;
    @SerializedName("colorB")
    String colorB;
    @SerializedName("name")
    String name;
    @SerializedName("disabled")
    boolean disabled;
    @SerializedName("soldOut")
    boolean soldOut;
}
