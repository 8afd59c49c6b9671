/*
 * Holds one text entry from the "links" object of a bio.
 */
package com.zenriza.cartridges.listing_detail_cartridge.classes;

import com.google.gson.annotations.SerializedName;

class BioLink {
    @SerializedName("text")
    String text;
}
