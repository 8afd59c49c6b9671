/*
 * Wraps an inflated card layout holding a title text view and an image view inside a FrameLayout,
 * and lets callers set the title, set the image drawable or reach the image view directly. Every
 * constructor runs init, which inflates the layout and caches both child views, so the setters and
 * the getter can be used as soon as construction returns.
 */
package com.zenriza.molecules.galleritemmolecule;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.zenriza.molecules.R;

/**
 * Baseball card with just an image and a title
 */
public class BaseballCardImageTitleOnly extends FrameLayout {
// ---------------------------------------------------------------------------------------------------------------------
//                                                      DATA MEMBERS
// ---------------------------------------------------------------------------------------------------------------------

    private TextView titleText;
    private ImageView imageView;


// ---------------------------------------------------------------------------------------------------------------------
//                                                   CTOR && INIT
// ---------------------------------------------------------------------------------------------------------------------
    public BaseballCardImageTitleOnly(Context context) {
        super(context);
        init();
    }

    public BaseballCardImageTitleOnly(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public BaseballCardImageTitleOnly(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init(){
        //inflate XML
        LayoutInflater inflater = LayoutInflater.from(getContext());
        // Inflating with this as parent but attachToRoot false lets the layout's root take layout
        // params from this FrameLayout, and the explicit addView below is what actually attaches
        // it; without addView the card would stay empty.
        View view = inflater.inflate(R.layout.baseball_card_image_title_only, this, false);
        addView(view);

        //bind to views
        titleText = (TextView) view.findViewById(R.id.baseball_card_image_title_only_title_text);
        // Both lookups search the inflated root, so the ids must exist in that layout or the
        // cached fields end up null and the setters below throw.
        imageView = (ImageView) view.findViewById(R.id.baseball_card_image_title_only_image_view);
    }


/* ---------------------------------------------------------------------------------------------------------------------
                                                       ACCESSORS
---------------------------------------------------------------------------------------------------------------------*/

    public void setTitleText(String inTitle){
        titleText.setText(inTitle);
    }
    public void setImageViewDrawable(Drawable inDrawable){
        imageView.setImageDrawable(inDrawable);
    }

    /**
     * Returns the cached child so callers can load images into it by means other than
     * setImageViewDrawable.
     */
    public ImageView getImageView() { return imageView; }
}
