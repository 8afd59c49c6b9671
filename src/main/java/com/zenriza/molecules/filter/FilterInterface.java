/*
 * Callback that Filter2 calls with the itemId of a clicked child item.
 */
package com.zenriza.molecules.filter;

public interface FilterInterface {
    void onChildClick(String childId);
}
