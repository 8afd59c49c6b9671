/*
 * Renders a list of OutlineItem sections into an inner container: for each item, a Header2 label
 * with its header text, then each of its entry views in order. populate() clears the container
 * first, so each call replaces the previous content. An empty list just leaves the container
 * empty.
 */
package com.zenriza.molecules.outline;

import android.annotation.TargetApi;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.zenriza.atoms.atom_text_label.TextLabelAtom;
import com.zenriza.molecules.R;
import com.zenriza.utils.stylecommon.ViewIdGenerator;

import java.util.ArrayList;

public class Outline extends LinearLayout {

    public Outline(Context context) {
        super(context);
        init(null);
    }

    public Outline(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(attrs);
    }

    public Outline(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(attrs);
    }

    @TargetApi(21)
    public Outline(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init(attrs);
    }

    private LinearLayout mainOutlineLayout;

    private void init(AttributeSet attrs) {
        LayoutInflater.from(getContext()).inflate(R.layout.outline_layout, this, true);

        //mainOutlineLayout
        mainOutlineLayout = (LinearLayout) findViewById(R.id.mainOutlineLayout);
    }

    public void populate(ArrayList<OutlineItem> outlineItems) {
        // A null list throws NullPointerException at the loop.
        mainOutlineLayout.removeAllViews();
        for (OutlineItem outline : outlineItems) {
            TextLabelAtom header = new TextLabelAtom(getContext());
            header.setId(ViewIdGenerator.generateViewId());
            header.setText(outline.getHeader());
            header.setStyle(TextLabelAtom.Style.Header2);
            // Adds 2 pixels of padding above and below each section header.
            header.setPadding(0, 2, 0, 2);
            mainOutlineLayout.addView(header);
            LinearLayout.LayoutParams params;
            for (View view : outline.getEntries()) {
                // The entry's existing params are reused, and the cast assumes they are
                // LinearLayout.LayoutParams; any other type throws ClassCastException.
                if (view.getLayoutParams() != null) {
                    params = (LinearLayout.LayoutParams) view.getLayoutParams();
                } else {
                    params = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
                }
                // This overwrites all four margins on the entry's own params object, leaving only
                // a 40-pixel bottom gap.
                params.setMargins(0, 0, 0, 40);
                // addView throws IllegalStateException if the entry still has another parent;
                // entries from an earlier populate call were detached by removeAllViews.
                mainOutlineLayout.addView(view, params);
            }
        }
    }
}
