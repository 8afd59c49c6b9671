package com.zenriza.molecules.outline;

import android.view.View;

import java.util.ArrayList;

/**
 * One outline section: a header and the views listed under it.
 */
public class OutlineItem {
    private final String header;
    private final ArrayList<View> entries;

    public OutlineItem(String header, ArrayList<View> entries) {
        this.header = header;
        this.entries = entries;
    }

    public String getHeader() {
        return header;
    }

    public ArrayList<View> getEntries() {
        return entries;
    }
}
