package com.zenriza.molecules.listing_detail_difficulty_panel;

import android.app.Activity;
import android.os.Bundle;

import com.zenriza.molecules.R;

/**
 * Shows what each difficulty level means; the difficulty panel's info icon opens it with no
 * extras, so the texts are fixed.
 */
public class TestListingDetailDifficultyPanelModalActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ListingDetailDifficultyPanelModal modal = new ListingDetailDifficultyPanelModal(this);
        modal.setBeginnerDescriptionText(getString(R.string.difficulty_beginner_description));
        modal.setIntermediateDescriptionText(getString(R.string.difficulty_intermediate_description));
        modal.setAdvancedDescriptionText(getString(R.string.difficulty_advanced_description));
        setContentView(modal);
    }
}
