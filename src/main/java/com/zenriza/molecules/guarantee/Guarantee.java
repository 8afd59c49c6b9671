/*
 * Builds a centered guarantee block from caller-supplied parts: init inflates a layout holding an
 * inner LinearLayout, and create empties that inner layout and refills it with the given image, a
 * header label and a paragraph label in that order. All styling of the two labels is fixed inside
 * create, so callers provide only the view and the strings. Calling create again replaces the
 * previous content rather than adding to it.
 */
package com.zenriza.molecules.guarantee;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.zenriza.atoms.atom_text_label.TextLabelAtom;
import com.zenriza.molecules.R;
import com.zenriza.utils.stylecommon.ViewIdGenerator;

public class Guarantee extends LinearLayout
{
    // region // DATA MEMBERS
    public static final String GUARANTEE_TEXT_HEADER = "WE HOPE YOU LOVE IT!";
    /**
     * Container inside the inflated layout that create clears and refills; bound by init in every
     * constructor.
     */
    private LinearLayout mainGuaranteeLayout;
    // endregion

    // region // CTOR && INIT
    public Guarantee(Context context)
    {
        super(context);
        init(null);
    }

    public Guarantee(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        init(attrs);
    }

    public Guarantee(Context context, AttributeSet attrs, int defStyleAttr)
    {
        super(context, attrs, defStyleAttr);
        init(attrs);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public Guarantee(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init(attrs);
    }

    private void init(AttributeSet attributeSet)
    {
        //inflate XML
        LayoutInflater inflater = LayoutInflater.from(getContext());
        // Attaches the inflated layout directly to this view, so the findViewById below searches
        // it.
        inflater.inflate(R.layout.guarantee_layout, this, true);

        //bind to views
        mainGuaranteeLayout = (LinearLayout) findViewById(R.id.mainGuaranteeLayout);
    }
    // endregion

    // region // PUBLIC METHODS
    public void create(View image, String header, String paragraph)
    {
        //clear everything from the main guarantee layout
        mainGuaranteeLayout.removeAllViews();

        // this is just enforcing a particular bit of formatting
        // so that callers can focus on content not fiddly formatting bits

        LayoutParams lp1 = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // The image is added as given, so it must not already have a parent; Android throws
        // IllegalStateException when a view that has a parent is added again.
        mainGuaranteeLayout.addView(image, lp1);

        TextLabelAtom headerAtom = new TextLabelAtom(getContext());
        // A freshly generated id gives each new label a distinct id, since the labels are created
        // anew on every call.
        headerAtom.setId(ViewIdGenerator.generateViewId());
        headerAtom.setText(header);
        headerAtom.setTextSize(16);
        headerAtom.setStyle(TextLabelAtom.Style.Header3);
        // Header and paragraph share the secondaryDark color and centered gravity; they differ in
        // size and in the header getting the Header3 style.
        headerAtom.setTextColor(ContextCompat.getColor(getContext(), R.color.secondaryDark));
        headerAtom.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL);
        LayoutParams lp2 = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        mainGuaranteeLayout.addView(headerAtom, lp2);

        TextLabelAtom paragraphAtom = new TextLabelAtom(getContext());
        paragraphAtom.setId(ViewIdGenerator.generateViewId());
        paragraphAtom.setText(paragraph);
        paragraphAtom.setTextSize(12);
        paragraphAtom.setTextColor(ContextCompat.getColor(getContext(), R.color.secondaryDark));
        paragraphAtom.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL);
        LayoutParams lp3 = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        mainGuaranteeLayout.addView(paragraphAtom, lp3);
    }
    // endregion
}
