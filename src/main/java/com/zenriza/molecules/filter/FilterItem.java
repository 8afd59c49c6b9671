/*
 * Immutable description of one checkbox row for Filter: an id, a label, optional counter text and
 * the initial selection. The three-argument constructor defaults to unselected.
 */
package com.zenriza.molecules.filter;

/**
 * Filter item
 */

public class FilterItem {
    public final String itemId;
    public final String itemName;
    public final String itemCounter;
    public final boolean isSelected;

    public FilterItem(String itemId, String itemName, String itemCounter, boolean isSelected) {
        this.itemId = itemId;
        this.itemName = itemName;
        this.itemCounter = itemCounter;
        this.isSelected = isSelected;
    }

    public FilterItem(String itemId, String itemName, String itemCounter) {
        this.itemId = itemId;
        this.itemName = itemName;
        this.itemCounter = itemCounter;
        this.isSelected = false;
    }

}
