/*
 * A compound view that inflates shipping_layout into itself and then shows one Checklist, built
 * from a title header, the caller's options and a footer view, inside the inflated
 * mainShippingLayout container. Both populate variants clear the container first and build the
 * header through createHeader. The first variant uses a styled label that runs the caller's click
 * listener as the footer. The second uses a collapsed Truncater whose button text is the same in
 * both states. Every constructor runs init, so the container exists before any populate call.
 */
package com.zenriza.molecules.shipping;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.zenriza.atoms.atom_text_label.TextLabelAtom;
import com.zenriza.atoms.atom_truncater.Truncater;
import com.zenriza.atoms.checklist.Checklist;
import com.zenriza.atoms.checklist.ChecklistItem;
import com.zenriza.molecules.R;
import com.zenriza.utils.stylecommon.ViewIdGenerator;

import java.util.ArrayList;

public class Shipping extends LinearLayout {
    private LinearLayout mainShippingLayout;

    public Shipping(Context context) {
        super(context);
        init(null);
    }

    public Shipping(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(attrs);
    }

    public Shipping(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(attrs);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public Shipping(Context context, AttributeSet attrs, int defStyleAttr, int
            defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init(attrs);
    }

    private void init(AttributeSet attrs) {
        LayoutInflater inflater = LayoutInflater.from(getContext());
        inflater.inflate(R.layout.shipping_layout, this, true);

        // populate calls methods on this field without a null check, so shipping_layout must
        // contain a LinearLayout with this id.
        mainShippingLayout = (LinearLayout) findViewById(R.id.mainShippingLayout);

    }

    public void populate(String title, ArrayList<ChecklistItem> options, String buttonText, View.OnClickListener onClickListener){
        // Clearing first means a repeated populate call replaces the earlier checklist instead of
        // stacking a second one below it.
        mainShippingLayout.removeAllViews();
        Checklist checklist = new Checklist(getContext());
        TextLabelAtom button = new TextLabelAtom(getContext());
        button.setId(ViewIdGenerator.generateViewId());
        button.setText(buttonText);
        button.setStyle(TextLabelAtom.Style.Header1);
        button.setTextSize(14);
        button.setPadding(30,15,0,0);
        button.setTextColor(ContextCompat.getColor(getContext(), R.color.primary));
        // The caller's listener goes straight onto the footer label, so a tap on the button text
        // is handled outside this class.
        button.setOnClickListener(onClickListener);


        // The header, the options and the footer are passed together, and the Checklist does its
        // own arranging of them.
        checklist.populate(createHeader(title),options,button);
        mainShippingLayout.addView(checklist);

    }

    public void populate(String title, ArrayList<ChecklistItem> options, String buttonText){
        // This is the same clear-and-replace step as the other variant, so switching between the
        // two variants leaves only one checklist.
        mainShippingLayout.removeAllViews();
        Checklist checklist = new Checklist(getContext());

        Truncater truncater = new Truncater(getContext());


        truncater.setId(ViewIdGenerator.generateViewId());
        truncater.setTruncatedButtonText(buttonText);
        // Both states get the same text, so the button label does not change when the Truncater is
        // toggled.
        truncater.setExpandedButtonText(buttonText);
        truncater.setTruncationHeight(150);
        truncater.setPadding(60,15,0,0);
        // The Truncater starts collapsed on every populate call.
        truncater.setIsExpanded(false);

        checklist.populate(createHeader(title),options,truncater);
        mainShippingLayout.addView(checklist);

    }

    /**
     * Both populate variants share this Header2 label with the Brand alternate text colour, so
     * their headings look alike.
     */
    private TextLabelAtom createHeader(String title){
        TextLabelAtom atom = new TextLabelAtom(getContext());
        atom.setId(ViewIdGenerator.generateViewId());
        atom.setText(title);
        atom.setStyle(TextLabelAtom.Style.Header2);
        atom.setAlternateTextColor(TextLabelAtom.AlternateTextColor.Brand);
        return atom;
    }
}
