/*
 * Gson model of a table: a title, heading strings and rows.
 */
package com.zenriza.cartridges.listing_detail_cartridge.classes;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

class Table {
    @SerializedName("title")
    public String title;
    /**
     * Each inner list is one row of cell strings.
     */
    @SerializedName("rows")
    public ArrayList<ArrayList<String>> rows;
    @SerializedName("headings")
    public ArrayList<String> headings;

    public String toString() {
        return String.format("\nTitle: %1s \nRows: %2s \nHeadings: %3s", title, rows, headings);
    }
}
