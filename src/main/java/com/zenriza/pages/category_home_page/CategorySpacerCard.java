/*
 * Content-free card that the adapter places between the primary and secondary cards. It only
 * inflates its layout and holds no data, so the adapter returns a recycled one unchanged, and its
 * grid position resolves to no route.
 */
package com.zenriza.pages.category_home_page;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.zenriza.pages.R;

public class CategorySpacerCard extends LinearLayout {
    public CategorySpacerCard(Context context) {
        super(context);
        init();
    }

    public CategorySpacerCard(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public CategorySpacerCard(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        inflate(getContext(), R.layout.category_spacer_card, this);
    }
}
