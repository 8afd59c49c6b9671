/*
 * One listing under the bio links. LDBio reads only its url and skips entries where it is null.
 */
package com.zenriza.cartridges.listing_detail_cartridge.classes;

import com.google.gson.annotations.SerializedName;

class BioListing {
    @SerializedName("url")
    String url;
}
