/*
 * Maps each spinner color choice to a color resource; the declaration order gives the ordinal read
 * from the loadingSpinnerColor attribute.
 */
package com.zenriza.atoms.atom_loading_spinner;

import com.zenriza.atoms.R;

public enum LoadingSpinnerColor {
    PrimaryColor(R.color.primary),
    SecondaryColor(R.color.secondary),
    NeutralColor(R.color.neutralLight);

    final int spinnerColorId;

    LoadingSpinnerColor(int spinnerColorId) {
        this.spinnerColorId = spinnerColorId;
    }
}
