package com.zenriza.cartridges.listing_detail_cartridge.classes;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

/**
 * Gson-mapped colour picker data: a label, the ids of the selected chips, and the list of
 * available chips.
 */
class LDSelectableColors {
    @SerializedName("label")
    String label;
    @SerializedName("selectedChips")
    ArrayList<String> selectedChips;
    @SerializedName("colorChips")
    ArrayList<LDColorChip> colorChips;
}
