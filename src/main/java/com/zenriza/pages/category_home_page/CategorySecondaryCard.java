/*
 * Text-only grid card for a secondary category type; the layout is inflated once per instance and
 * connect sets the label, so a recycled card only gets new text.
 */
package com.zenriza.pages.category_home_page;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.zenriza.atoms.atom_text_label.TextLabelAtom;
import com.zenriza.pages.R;
import com.zenriza.utils.loginchecker.HomeCategorySecondaryType;

public class CategorySecondaryCard extends LinearLayout {
    TextLabelAtom textLabel;

    public CategorySecondaryCard(Context context) {
        super(context);
        init();
    }

    public CategorySecondaryCard(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public CategorySecondaryCard(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        inflate(getContext(), R.layout.category_secondary_card, this);
        // The label lives inside the inflated layout, so init has to run before connect can set
        // it.
        textLabel = (TextLabelAtom)findViewById(R.id.displayText);
    }

    public void connect(HomeCategorySecondaryType category) {
        textLabel.setText(category.displayText);
    }
}
