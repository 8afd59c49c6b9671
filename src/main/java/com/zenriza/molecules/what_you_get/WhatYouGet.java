/*
 * Displays a checklist under a brand-colored Header2 title, inside a layout inflated from
 * what_you_get_layout. Construction only inflates the layout and finds the container. On each
 * call, populate creates a fresh header and Checklist and lets Checklist.populate lay out the
 * items beneath the header.
 */
package com.zenriza.molecules.what_you_get;

import android.annotation.TargetApi;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

import com.zenriza.atoms.atom_text_label.TextLabelAtom;
import com.zenriza.atoms.checklist.Checklist;
import com.zenriza.atoms.checklist.ChecklistItem;
import com.zenriza.molecules.R;
import com.zenriza.utils.stylecommon.ViewIdGenerator;

import java.util.ArrayList;

public class WhatYouGet extends LinearLayout {

    private LinearLayout mainWhatYouGetLayout;
    /**
     * Holds the header made by the most recent populate call and stays null until then.
     */
    private TextLabelAtom header;

    public WhatYouGet(Context context) {
        super(context);
        init(null);
    }

    public WhatYouGet(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(attrs);
    }

    public WhatYouGet(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(attrs);
    }

    @TargetApi(android.os.Build.VERSION_CODES.LOLLIPOP)
    public WhatYouGet(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init(attrs);
    }

    private void init(AttributeSet attrs){

        LayoutInflater.from(getContext()).inflate(R.layout.what_you_get_layout, this, true);

        mainWhatYouGetLayout = (LinearLayout) findViewById(R.id.mainWhatYouGetLayout);

    }

    /**
     * Clears the container first, so each call shows only the latest title and items. Unlike
     * Supplies, this leaves the checklist in its default, non-compact mode, and the header uses
     * the Brand alternate color.
     */
    public void populate(String title, ArrayList<ChecklistItem> items) {

        mainWhatYouGetLayout.removeAllViews();

        Checklist checklist = new Checklist(getContext());

        header = new TextLabelAtom(getContext());
        header.setId(ViewIdGenerator.generateViewId());
        header.setText(title);
        header.setStyle(TextLabelAtom.Style.Header2);
        header.setAlternateTextColor(TextLabelAtom.AlternateTextColor.Brand);

        checklist.populate(header, items);

        mainWhatYouGetLayout.addView(checklist);

    }

}
