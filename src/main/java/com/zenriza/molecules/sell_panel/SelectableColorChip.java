/*
 * Chip colors, name and uid; a null colorB reuses colorA when rendered.
 */
package com.zenriza.molecules.sell_panel;

public class SelectableColorChip {
    public String colorA;
    public String colorB;
    public String name;
    public String uid;
}
