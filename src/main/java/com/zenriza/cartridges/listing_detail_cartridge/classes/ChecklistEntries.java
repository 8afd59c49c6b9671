/*
 * Gson data holder for one checklist bullet: its bullet type, text and icon. toString formats the
 * three fields for logging.
 */
package com.zenriza.cartridges.listing_detail_cartridge.classes;

import com.google.gson.annotations.SerializedName;

class ChecklistEntries {

    @SerializedName("bulletType")
    public String bulletType;

    @SerializedName("text")
    public String text;

    @SerializedName("icon")
    public String icon;

    @Override
    public String toString() {
        return String.format("\nBullet Type: %1s \nText: %2s \nIcon: %3s", bulletType, text, icon);
    }
}
