/*
 * Hosts a swipeable slideshow: each setup call replaces the inflated mainSlideshowLayout contents
 * with a new ViewPager that fills it and is backed by a SlideshowAdapter. The adapter is built
 * either from ready-made views or from SlideshowItem data. Infinite scrolling is used only when it
 * is requested and there are more items than the pager keeps alive around the current page. The
 * listener, getter and navigation methods all use the current viewPager, so one of the two add
 * methods must run first. A listener added earlier stays on the old pager and is not carried over
 * when an add method builds a new one.
 */
package com.zenriza.molecules.slideshow;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.zenriza.molecules.R;
import com.zenriza.utils.stylecommon.ViewIdGenerator;

import java.util.ArrayList;

public class Slideshow extends LinearLayout {

    /**
     * This is replaced on every add call, and the other methods read the adapter and position from
     * whichever pager is current.
     */
    private ViewPager viewPager;

    private LinearLayout mainSlideshowLayout;

    /**
     * This holds the result of the size check, not the caller's request, so it can be false even
     * when enableInfiniteScrolling was true.
     */
    private boolean isInfiniteScrolling;

    public Slideshow(Context context) {
        super(context);
        init(null);
    }

    public Slideshow(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(attrs);
    }

    public Slideshow(Context context, AttributeSet attrs, int
            defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(attrs);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public Slideshow(Context context, AttributeSet attrs, int defStyleAttr, int
            defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init(attrs);
    }

    private void init(AttributeSet attrs) {
        LayoutInflater inflater = LayoutInflater.from(getContext());
        inflater.inflate(R.layout.slideshow_layout, this, true);

        mainSlideshowLayout = (LinearLayout) findViewById(R.id
                .mainSlideshowLayout);
    }

    public void addViewsToSlideshow(ArrayList<View> viewsForSlideshow,
                                    boolean enableInfiniteScrolling) {
        // Removing the old pager first keeps exactly one ViewPager in the container after each
        // call.
        mainSlideshowLayout.removeAllViews();
        viewPager = new ViewPager(getContext());
        viewPager.setId(ViewIdGenerator.generateViewId());

        // The infinite scrolling flag passed in determines whether or not it's requested
        // The isInfiniteScrolling flag is the one that determines the actual behaviour (as infinite scrolling
        // has limitations on when it can be implemented)
        isInfiniteScrolling = (viewsForSlideshow.size() > viewPager
                .getOffscreenPageLimit() + 1) && enableInfiniteScrolling;

        SlideshowAdapter adapter =
                new SlideshowAdapter(viewsForSlideshow, isInfiniteScrolling);
        // The adapter gets the already-decided flag, so the page count and position folding follow
        // isInfiniteScrolling.
        viewPager.setAdapter(adapter);
        ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams
                (ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams
                        .MATCH_PARENT);
        viewPager.setLayoutParams(layoutParams);
        mainSlideshowLayout.addView(viewPager);
    }

    public void addItemsToSlideshow(ArrayList<SlideshowItem> slideshowItems, boolean enableInfiniteScrolling) {
        mainSlideshowLayout.removeAllViews();
        viewPager = new ViewPager(getContext());
        viewPager.setId(ViewIdGenerator.generateViewId());

        // The infinite scrolling flag passed in determines whether or not it's requested
        // The isInfiniteScrolling flag is the one that determines the actual behaviour (as infinite scrolling
        // has limitations on when it can be implemented)
        isInfiniteScrolling = (slideshowItems.size() > viewPager
                .getOffscreenPageLimit() + 1) && enableInfiniteScrolling;

        SlideshowAdapter adapter =
                new SlideshowAdapter(getContext(), slideshowItems, isInfiniteScrolling);
        viewPager.setAdapter(adapter);
        ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams
                (ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams
                        .MATCH_PARENT);
        viewPager.setLayoutParams(layoutParams);
        mainSlideshowLayout.addView(viewPager);
    }

    public void addListenerToSlideshow(ViewPager.OnPageChangeListener
                                               onPageChangeListener) {
        // The listener attaches to the current pager only, so it must be added again after each
        // addViewsToSlideshow or addItemsToSlideshow call.
        viewPager.addOnPageChangeListener(onPageChangeListener);
    }

    public ArrayList<SlideshowItem> getSlideshowItems() {
        // This returns null when the slideshow was built with addViewsToSlideshow, because that
        // adapter holds views instead of items.
        return ((SlideshowAdapter) viewPager.getAdapter()).getSlideshowItems();
    }

    public ArrayList<View> getSlideshowViews() {
        // This returns null when the slideshow was built with addItemsToSlideshow.
        return ((SlideshowAdapter) viewPager.getAdapter()).getViews();
    }

    public boolean isInfiniteScrolling() {
        return isInfiniteScrolling;
    }

    /**
     * This is a linear scan that moves to the first item whose id matches. If no id matches, the
     * current page stays the same.
     */
    public void moveToItem(long itemId) {
        ArrayList<SlideshowItem> slideshowItems = getSlideshowItems();
        for (int i = 0; i < slideshowItems.size(); i++)
            if (slideshowItems.get(i).getItemId() == itemId) {
                viewPager.setCurrentItem(i);
                break;  // get out of the loop if we've found the matching ID
            }
    }

    public void moveToItemIndex(int index) {
        // This check is against the adapter count, which is Integer.MAX_VALUE in infinite mode, so
        // there any index passes.
        if (viewPager.getAdapter().getCount() > index)
            viewPager.setCurrentItem(index);
    }
}
