/*
 * Spinner side lengths in dp, whose order matches the loadingSpinnerSize attribute ordinal.
 */
package com.zenriza.atoms.atom_loading_spinner;

public enum LoadingSpinnerSize {
    Small(10),
    Medium(16),
    Large(24),
    XLarge(34),
    XXLarge(46);

    final int size;

    LoadingSpinnerSize(int size) {
        this.size = size;
    }
}
