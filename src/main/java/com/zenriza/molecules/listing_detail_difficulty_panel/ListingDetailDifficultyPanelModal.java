/*
 * Fills a modal layout that holds one description label for each difficulty level. After
 * construction, callers set each description on its own through the matching setter, in any order.
 * The class keeps no state beyond the three label references.
 */
package com.zenriza.molecules.listing_detail_difficulty_panel;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.zenriza.atoms.atom_text_label.TextLabelAtom;
import com.zenriza.molecules.R;

public class ListingDetailDifficultyPanelModal extends LinearLayout {
    private TextLabelAtom beginnerDescription;
    private TextLabelAtom intermediateDescription;
    private TextLabelAtom advancedDescription;

    public ListingDetailDifficultyPanelModal(Context context) {
        super(context);
        init(null);
    }

    public ListingDetailDifficultyPanelModal(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(attrs);
    }

    public ListingDetailDifficultyPanelModal(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(attrs);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public ListingDetailDifficultyPanelModal(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init(attrs);
    }

    /**
     * The labels are looked up right after inflation, so the setters below rely on the constructor
     * having run this first.
     */
    private void init(AttributeSet attrs) {
        inflate(getContext(), R.layout.listing_detail_difficulty_panel_modal_layout, this);

        beginnerDescription = (TextLabelAtom)findViewById(R.id.beginnerDescription);
        intermediateDescription = (TextLabelAtom)findViewById(R.id.intermediateDescription);
        advancedDescription = (TextLabelAtom)findViewById(R.id.advancedDescription);
    }

    public void setBeginnerDescriptionText(String text) {
        beginnerDescription.setText(text);
    }

    public void setIntermediateDescriptionText(String text) {
        intermediateDescription.setText(text);
    }

    public void setAdvancedDescriptionText(String text) {
        advancedDescription.setText(text);
    }
}
