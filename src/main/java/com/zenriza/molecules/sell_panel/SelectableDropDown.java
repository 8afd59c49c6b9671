/*
 * Label, hint adapter, selected position and listener that SellPanel passes to DropDown.populate.
 */
package com.zenriza.molecules.sell_panel;

import android.widget.AdapterView;

public class SelectableDropDown {
    public String label;
    public int positionOfSelected;
    public HintAdapter arrayAdapter;
    public AdapterView.OnItemSelectedListener onItemSelectedListener;
}
