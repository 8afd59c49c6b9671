/*
 * Grid card for a primary category type. It inflates its layout once at construction; connect then
 * binds an image loaded by Picasso from the type's URL, together with the type's display text.
 * Because the adapter reuses these cards, connect runs again on a recycled card and overwrites its
 * earlier content.
 */
package com.zenriza.pages.category_home_page;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.squareup.picasso.Picasso;
import com.zenriza.atoms.atom_text_label.TextLabelAtom;
import com.zenriza.pages.R;
import com.zenriza.utils.loginchecker.HomeCategoryPrimaryType;

public class CategoryPrimaryCard extends LinearLayout {
    ImageView imageView;
    TextLabelAtom textLabel;

    public CategoryPrimaryCard(Context context) {
        super(context);
        init();
    }

    public CategoryPrimaryCard(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public CategoryPrimaryCard(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        inflate(getContext(), R.layout.category_primary_card, this);
        imageView = (ImageView)findViewById(R.id.imageView);
        textLabel = (TextLabelAtom)findViewById(R.id.displayText);
    }

    public void connect(HomeCategoryPrimaryType category){
        // Picasso loads asynchronously into this ImageView and replaces any earlier request for
        // it, so a rebound card ends up showing the new image.
        Picasso.with(getContext()).load(category.imageUrl).into(imageView);
        textLabel.setText(category.displayText);
    }
}
