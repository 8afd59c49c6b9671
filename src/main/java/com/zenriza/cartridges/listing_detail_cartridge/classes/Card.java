/*
 * Gson target for one card in a card collection. It pairs an id and display type with the
 * DisplayData that LDBaseballCardCollection uses to fill a summary card.
 */
package com.zenriza.cartridges.listing_detail_cartridge.classes;

import com.google.gson.annotations.SerializedName;

class Card {

    @SerializedName("displayData")
    public DisplayData displayData;

    @SerializedName("displayType")
    public String displayType;

    @SerializedName("id")
    public String id;

    @Override
    public String toString() {
        return String.format("\nDisplay Type: %1s \nID: %2s \nDisplay Data: %3s", displayType, id, displayData);
    }
}
