/*
 * Wraps a horizontally scrolling RecyclerView around a caller-supplied list of views, inside a
 * layout inflated from slideshow_multiple_layout. Construction only inflates the layout and finds
 * the container. The list itself is built in addViewsToSlideshow, which throws away and rebuilds
 * the RecyclerView on every call, so the container holds at most one list at a time.
 */
package com.zenriza.molecules.slideshow_multiple;

import android.annotation.TargetApi;
import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.zenriza.molecules.R;
import com.zenriza.molecules.cross_sells.CrossSellsAdapter;
import com.zenriza.utils.stylecommon.ViewIdGenerator;

import java.util.ArrayList;

public class SlideshowMultiple extends LinearLayout {

    private LinearLayout mainSlideshowMultipleLayout;
    private RecyclerView slideshowMultiple;

    public SlideshowMultiple(Context context) {
        super(context);
        init(null);
    }

    public SlideshowMultiple(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(attrs);
    }

    public SlideshowMultiple(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(attrs);
    }

    @TargetApi(android.os.Build.VERSION_CODES.LOLLIPOP)
    public SlideshowMultiple(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init(attrs);
    }

    /**
     * Every constructor calls this. The inflate attaches the layout to this view, so the container
     * lookup that follows must come after it.
     */
    private void init(AttributeSet attrs){

        LayoutInflater.from(getContext()).inflate(R.layout.slideshow_multiple_layout, this, true);
        mainSlideshowMultipleLayout = (LinearLayout) findViewById(R.id.mainSlideshowMultipleLayout);
    }

    /**
     * Replaces any earlier list, because the container is emptied first. Calling this twice shows
     * only the newest views rather than two stacked lists.
     */
    public void addViewsToSlideshow(ArrayList<View> views, boolean enableInfiniteScrolling) {

        mainSlideshowMultipleLayout.removeAllViews();

        slideshowMultiple = new RecyclerView(getContext());
        slideshowMultiple.setId(ViewIdGenerator.generateViewId());
        slideshowMultiple.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));

        CrossSellsAdapter crossSellsAdapter = new CrossSellsAdapter(getContext(), views);
        slideshowMultiple.setAdapter(crossSellsAdapter);

        mainSlideshowMultipleLayout.addView(slideshowMultiple);
    }

}
