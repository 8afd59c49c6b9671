/*
 * Callback that receives a chip's view model after a click has toggled its selection.
 */
package com.zenriza.molecules.molecule_color_chips;

public interface ColorChipClickListener {
    void onColorChipClicked(ColorChipViewModel viewModel);
}
