/*
 * SellPanel renders dropDown if non-null, else color, else nothing.
 */
package com.zenriza.molecules.sell_panel;

public class Selectable {
    public SelectableColor color;
    public SelectableDropDown dropDown;
}
