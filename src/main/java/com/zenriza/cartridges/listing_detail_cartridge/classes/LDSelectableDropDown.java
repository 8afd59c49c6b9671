package com.zenriza.cartridges.listing_detail_cartridge.classes;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

/**
 * Gson-mapped dropdown data; the current selection has the same shape as each of the available
 * values.
 */
class LDSelectableDropDown {
    @SerializedName("type")
    String type;
    @SerializedName("label")
    String label;
    @SerializedName("selection")
    LDSelectableDropDownSelection selection;
    @SerializedName("values")
    ArrayList<LDSelectableDropDownSelection> values;
}
