/*
 * Wraps one TextView, coloured with the primary colour resource, in a FrameLayout. Every
 * constructor calls init to create the TextView, and setText then replaces its content.
 */
package com.zenriza.molecules.pricefilteroptionmolecule;

import android.annotation.TargetApi;
import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.zenriza.molecules.R;

public class PriceRangeFilterOption extends FrameLayout {

    private TextView textView;

    public PriceRangeFilterOption(Context context) {
        super(context);
        init();
    }

    public PriceRangeFilterOption(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public PriceRangeFilterOption(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    @TargetApi(android.os.Build.VERSION_CODES.LOLLIPOP)
    public PriceRangeFilterOption(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init();
    }

    private void init() {
        // Wrap-content sizing keeps the child only as large as its text needs.
        LayoutParams layoutParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);

        // Create text view
        textView = new TextView(getContext());
        addView(textView, layoutParams);
        textView.setTextColor(ContextCompat.getColor(getContext(), R.color.primary));
    }

    /**
     * init leaves the TextView empty, so nothing shows until this is called.
     */
    public void setText(String text) {
        textView.setText(text);
    }

}
