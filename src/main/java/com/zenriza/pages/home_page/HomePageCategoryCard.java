/*
 * Renders one home category as a card, with an image loaded by Picasso from a URL and a text
 * label. Every constructor inflates the same layout. connect fills the card and can be called
 * again when the card is reused for another category.
 */
package com.zenriza.pages.home_page;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.squareup.picasso.Picasso;
import com.zenriza.atoms.atom_text_label.TextLabelAtom;
import com.zenriza.pages.R;
import com.zenriza.utils.loginchecker.HomeCategory;

public class HomePageCategoryCard extends RelativeLayout {
    ImageView imageView;
    TextLabelAtom textLabel;

    public HomePageCategoryCard(Context context) {
        super(context);
        init();
    }

    public HomePageCategoryCard(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public HomePageCategoryCard(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    /**
     * Inflates into this layout, so the image and label are found as children of the card itself.
     */
    private void init() {
        inflate(getContext(), R.layout.home_page_category_card, this);
        this.imageView = (ImageView)this.findViewById(R.id.imageView);
        this.textLabel = (TextLabelAtom)this.findViewById(R.id.textLabel);
    }

    public void connect(HomeCategory homeCategory) {
        // Picasso loads the image asynchronously; calling into with the same view replaces any
        // earlier request, which matters when a recycled card shows a new category.
        Picasso.with(getContext()).load(homeCategory.imageUrl).into(this.imageView);
        this.textLabel.setText(homeCategory.displayText);

    }
}
