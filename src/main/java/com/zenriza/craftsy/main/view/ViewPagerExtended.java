/*
 * Blocks swiping by refusing touch events, both when intercepting and when handling them, while
 * the flag is off; the flag starts on.
 */
package com.zenriza.craftsy.main.view;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * A ViewPager whose swiping between pages can be switched off; pages still change through
 * setCurrentItem.
 */
public class ViewPagerExtended extends ViewPager {

    private boolean mSwipeEnabled = true;

    public ViewPagerExtended(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setSwipeEnabled(boolean swipeEnabled) {
        mSwipeEnabled = swipeEnabled;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        // When swiping is off, the super call is skipped, so the pager never starts tracking a
        // drag.
        return mSwipeEnabled && super.onInterceptTouchEvent(event);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return mSwipeEnabled && super.onTouchEvent(event);
    }
}
