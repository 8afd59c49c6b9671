/*
 * Gson model of a selected color: name, two color strings, a quantity and a uid, all read as
 * strings.
 */
package com.zenriza.cartridges.listing_detail_cartridge.classes;

import com.google.gson.annotations.SerializedName;

class SelectedColor {
    @SerializedName("name")
    String name;
    @SerializedName("colorA")
    String colorA;
    @SerializedName("colorB")
    String colorB;
    @SerializedName("quantity")
    String quantity;
    @SerializedName("uid")
    String uid;
}
