/*
 * Three skill levels whose constant names also serve as label text and XML values.
 */
package com.zenriza.molecules.listing_detail_difficulty_panel;

public enum ListingDetailDifficultyPanelDifficulty {
    Beginner,
    Intermediate,
    Advanced,
}
