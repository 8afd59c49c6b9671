package com.zenriza.molecules.bio;

/**
 * The interface that all Bio headers must implement when working with the Bio Molecule
 */
public interface BioHeaderType {
    /**
     * Gets the Bio text to display on the appropriate {@link com.zenriza.atoms.atom_text_label.TextLabelAtom}
     *
     * @return The bio text to display
     */
    String getBioText();

    /**
     * Gets the By line text to display on the appropriate {@link com.zenriza.atoms.atom_text_label.TextLabelAtom}
     *
     * @return The by line text to display
     */
    String getByLine();

    /**
     * Gets the Display Name text to display on the appropriate {@link com.zenriza.atoms.atom_text_label.TextLabelAtom}
     *
     * @return The display name text to display
     */
    String getDisplayName();

    /**
     * Gets the url of the image to load onto the {@link com.zenriza.atoms.atom_avatar.AvatarView}
     *
     * @return The url of the image to display
     */
    String getImageUrl();
}
