/*
 * Color chip group: a chip is shown selected if its uid is in selectedUids, sold out if in
 * soldOutUids or disabledUids.
 */
package com.zenriza.molecules.sell_panel;

import com.zenriza.molecules.molecule_color_chips.ColorChipClickListener;

import java.util.ArrayList;

public class SelectableColor {
    public String label;
    public ArrayList<SelectableColorChip> colorchips;
    public ColorChipClickListener onClickListener;
    public ArrayList<String> selectedUids;
    public ArrayList<String> soldOutUids;
    public ArrayList<String> disabledUids;
}
