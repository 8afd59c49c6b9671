package com.zenriza.molecules.sizing;

import java.util.ArrayList;

/**
 * One row of a sizing chart: the text of each cell, left to right.
 */
public class SizingItem {
    private ArrayList<String> category;

    public ArrayList<String> getCategory() {
        return category;
    }
}
