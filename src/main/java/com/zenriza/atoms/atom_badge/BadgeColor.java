/*
 * Badge fill colours, each mapped to a colour resource that Badge.onDraw resolves when painting.
 */
package com.zenriza.atoms.atom_badge;

import com.zenriza.atoms.R;

public enum BadgeColor {
    Brand(R.color.secondaryLight),
    Neutral(R.color.neutralMedium);

    final int colorRefId;

    BadgeColor(int colorRefId) {
        this.colorRefId = colorRefId;
    }
}
