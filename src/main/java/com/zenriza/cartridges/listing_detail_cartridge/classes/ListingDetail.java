/*
 * Top-level Gson model of a listing detail: its id, out-of-stock flag, ordered components and
 * validation messages, which toString joins into one text.
 */
package com.zenriza.cartridges.listing_detail_cartridge.classes;

import com.google.gson.annotations.SerializedName;
import com.zenriza.cartridges.listing_detail_cartridge.ListingDetailComponents;

import java.util.ArrayList;

public class ListingDetail {

    @SerializedName("listingId")
    public String listingId;
    @SerializedName("isOutOfStock")
    public boolean isOutOfStock;
    @SerializedName("components")
    public ArrayList<ListingDetailComponents> components;
    @SerializedName("componentValidationMessages")
    public ArrayList<LDComponentValidationMessages> componentValidationMessages;

    public String toString() {
        return String.format("Listing ID: %1s \nOut of Stock: %2s \nComponents: %3s \nComponent Validation Messages: %4s",
                             listingId,
                             isOutOfStock,
                             components,
                             componentValidationMessages);
    }
}
