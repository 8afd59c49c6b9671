/*
 * Three avatar diameters in dp, which AvatarView reads for sizing.
 */
package com.zenriza.atoms.atom_avatar;

public enum AvatarSize {
    Small(44),
    Medium(64),
    Large(84);

    final int sizeInDp;

    AvatarSize(int sizeInDp) {
        this.sizeInDp = sizeInDp;
    }
}
