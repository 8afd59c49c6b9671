/*
 * Displays a compact checklist under a header label, inside a layout inflated from
 * supplies_layout. The layout is only inflated at construction. On each call, populate builds a
 * new header and checklist and hands both to Checklist.populate, which renders the items.
 */
package com.zenriza.molecules.supplies;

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

public class Supplies extends LinearLayout {

    private LinearLayout mainSuppliesLayout;

    private TextLabelAtom header;
    private TextLabelAtom footer;

    public Supplies(Context context) {
        super(context);
        init(null);
    }

    public Supplies(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(attrs);
    }

    public Supplies(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(attrs);
    }

    @TargetApi(android.os.Build.VERSION_CODES.LOLLIPOP)
    public Supplies(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init(attrs);
    }

    private void init(AttributeSet attrs){

        LayoutInflater.from(getContext()).inflate(R.layout.supplies_layout, this, true);

        mainSuppliesLayout = (LinearLayout) findViewById(R.id.mainSuppliesLayout);

    }

    /**
     * Empties the container before adding the new checklist, so repeated calls replace the content
     * rather than append to it. The header gets a generated id and no alternate color. The header
     * field is overwritten on each call with the latest label.
     */
    public void populate(String title, ArrayList<ChecklistItem> items) {

        mainSuppliesLayout.removeAllViews();

        Checklist checklist = new Checklist(getContext());
        // Compact mode sets this apart from WhatYouGet, which builds the same checklist without
        // it.
        checklist.setCompact(true);

        header = new TextLabelAtom(getContext());
        header.setId(ViewIdGenerator.generateViewId());
        header.setText(title);
        header.setStyle(TextLabelAtom.Style.Header2);
        header.setAlternateTextColor(TextLabelAtom.AlternateTextColor.None);

        checklist.populate(header, items);

        mainSuppliesLayout.addView(checklist);

    }

}
