/*
 * Gson data holder for a link to other content. LDAdditionalSuppliesNeeded shows linkText as a
 * checklist item and puts contentKey in the toast raised when that item is tapped.
 */
package com.zenriza.cartridges.listing_detail_cartridge.classes;

import com.google.gson.annotations.SerializedName;

class ContentLink {
    @SerializedName("contentType")
    public String contentType;

    @SerializedName("contentKey")
    public String contentKey;

    @SerializedName("linkText")
    public String linkText;

    @SerializedName("routeName")
    public String routeName;

    @Override
    public String toString() {
        return String.format("\nContent Type: %1s \nContent Key: %2s \nLinkText: %3s \nRoute Name: %4s", contentType, contentKey, linkText, routeName);
    }
}
