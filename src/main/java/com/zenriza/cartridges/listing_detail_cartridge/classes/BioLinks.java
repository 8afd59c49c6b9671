/*
 * Groups a bio's links: three single text links and a list of listings, whose urls LDBio turns
 * into project preview image urls.
 */
package com.zenriza.cartridges.listing_detail_cartridge.classes;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

class BioLinks {
    @SerializedName("more")
    BioLink more;

    @SerializedName("external")
    BioLink external;

    @SerializedName("contact")
    BioLink contact;

    @SerializedName("listings")
    ArrayList<BioListing> listings;
}
