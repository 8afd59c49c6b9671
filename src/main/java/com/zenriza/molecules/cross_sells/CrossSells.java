/*
 * Shows a row of cross-sell cards that scrolls horizontally, with an optional header above it.
 * init inflates the layout and keeps a reference to its inner container. Each call to
 * addViewsToSlideshow empties that container and rebuilds it from scratch: first a header label if
 * text is given, then a new RecyclerView with a horizontal LinearLayoutManager and a
 * CrossSellsAdapter over the supplied views.
 */
package com.zenriza.molecules.cross_sells;

import android.annotation.TargetApi;
import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.zenriza.atoms.atom_text_label.TextLabelAtom;
import com.zenriza.molecules.R;
import com.zenriza.utils.stylecommon.PixelUtil;
import com.zenriza.utils.stylecommon.ViewIdGenerator;

import java.util.ArrayList;

public class CrossSells extends LinearLayout {

    /**
     * The inflated container that addViewsToSlideshow clears and refills on each call.
     */
    private LinearLayout mainCrossSellLayout;

    private TextLabelAtom header;
    private RecyclerView slideshowMultiple;


    public CrossSells(Context context) {
        super(context);
        init(null);
    }

    public CrossSells(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(attrs);
    }

    public CrossSells(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(attrs);
    }

    @TargetApi(21)
    public CrossSells(Context context, AttributeSet attrs, int defStyle, int defStyleAttr) {
        super(context, attrs, defStyle, defStyleAttr);
        init(attrs);
    }

    private void init(AttributeSet attrs) {
        LayoutInflater.from(getContext()).inflate(R.layout.cross_sells_layout, this, true);

        mainCrossSellLayout = (LinearLayout) findViewById(R.id.mainCrossSellLayout);
    }


    public void addViewsToSlideshow(String headerString, ArrayList<View> viewsToAdd, boolean scrollToFront) {
        // Emptying the container first keeps repeated calls from stacking headers and rows. The
        // header and RecyclerView fields are then pointed at the newly built views.
        mainCrossSellLayout.removeAllViews();

        //Adds a new header to the main layout if present
        if (headerString != null && !headerString.isEmpty()) {
            // Added only when the text is non-null and non-empty. Otherwise the RecyclerView
            // becomes the container's first child.
            header = new TextLabelAtom(getContext());
            header.setId(ViewIdGenerator.generateViewId());
            header.setText(headerString);
            header.setStyle(TextLabelAtom.Style.Header2);
            header.setAlternateTextColor(TextLabelAtom.AlternateTextColor.Brand);
            LinearLayout.LayoutParams headerLayoutParams = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            // 20dp under the header separates it from the card row.
            headerLayoutParams.setMargins(0, 0, 0, PixelUtil.dpToPixel(20, getContext()));
            mainCrossSellLayout.addView(header, headerLayoutParams);
        }

        //Create the new RecyclerView containing the cross sells
        slideshowMultiple = new RecyclerView(getContext());
        slideshowMultiple.setId(ViewIdGenerator.generateViewId());

        //Horizontal layout manager so the cross sells scroll sideways
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext(), HORIZONTAL, false);

        // The third argument, false, keeps the normal item order, with the first card at the start
        // of the row.
        slideshowMultiple.setLayoutManager(linearLayoutManager);

        //Sets the adapter holding the cross sell views
        slideshowMultiple.setAdapter(new CrossSellsAdapter(getContext(), viewsToAdd));

        //Adds the new recycler view to the main mainCrossSellLayout layout
        LinearLayout.LayoutParams slideshowLayoutParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        // Full width with wrap-content height, so the row is as tall as its cards.
        mainCrossSellLayout.addView(slideshowMultiple, slideshowLayoutParams);
    }

}
