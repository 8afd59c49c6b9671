/*
 * Shows a how-it-works section: init inflates a layout with an inner LinearLayout, and populate
 * empties it and adds a newly built Checklist that receives a freshly created header label
 * together with the caller's items. Each populate call replaces the earlier checklist and header.
 */
package com.zenriza.molecules.how_it_works;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

import com.zenriza.atoms.atom_text_label.TextLabelAtom;
import com.zenriza.atoms.checklist.Checklist;
import com.zenriza.atoms.checklist.ChecklistItem;
import com.zenriza.molecules.R;
import com.zenriza.utils.stylecommon.ViewIdGenerator;

import java.util.ArrayList;

public class HowItWorks extends LinearLayout {

    // region // DATA MEMBERS
    private LinearLayout mainHowItWorksLayout;
    /**
     * Header from the most recent populate call, replaced on each call; null until populate runs.
     */
    private TextLabelAtom header;

    // endregion

    // region // CTOR && INIT
    public HowItWorks(Context context) {
        super(context);
        init(null);
    }
    public HowItWorks(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(attrs);
    }
    public HowItWorks(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(attrs);
    }
    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public HowItWorks(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init(attrs);
    }

    private void init(AttributeSet attrs)
    {
        //inflate XML
        LayoutInflater inflater = LayoutInflater.from(getContext());
        inflater.inflate(R.layout.how_it_works_layout, this, true);

        //bind to views
        mainHowItWorksLayout = (LinearLayout) findViewById(R.id.mainHowItWorksLayout);
    }
    // endregion

    /**
     * Rebuilds the layout as a checklist headed by the given title.
     */
    public void populate(String inTitle, ArrayList<ChecklistItem> mItems)
    {
        // remove
        mainHowItWorksLayout.removeAllViews();

        Checklist checklist = new Checklist(getContext());

        header = new TextLabelAtom(getContext());
        // A generated id keeps the new header distinct from any earlier one.
        header.setId(ViewIdGenerator.generateViewId());
        header.setText(inTitle);
        header.setStyle(TextLabelAtom.Style.Header2);
        header.setAlternateTextColor(TextLabelAtom.AlternateTextColor.Brand);

        // The header is handed to the checklist rather than added here, so its placement relative
        // to the items is up to Checklist.
        checklist.populate(header, mItems);

        // Added with default layout params, after the checklist has been populated.
        mainHowItWorksLayout.addView(checklist);
    }
}
