/*
 * Draws one circle per ViewPager page in a centered horizontal row, with the current page's circle
 * larger. setViewPager builds the circles from the adapter's count and installs a page listener
 * that resets every circle to the normal size, then enlarges the selected one. The setters convert
 * dp to pixels.
 */
package com.zenriza.craftsy.main.view;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.zenriza.craftsy.main.R;

/**
 * Circle page indicator for a v4 ViewPager.
 *
 */
public class CircleViewPagerIndicator extends LinearLayout {
    private static final String TAG = CircleViewPagerIndicator.class.getSimpleName();

    /**
     * Circle count captured in setViewPager; the listener loops over this many children.
     */
    private int mPageCount;
    private int mCircleSizePx;
    private int mCircleSizeSelectedPx;

    public CircleViewPagerIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_HORIZONTAL|Gravity.CENTER_VERTICAL);

        // Set default dimensions
        setCircleSize(6);
        // The defaults are 6 dp and 12 dp; call the setters before setViewPager so that newly
        // built circles use other sizes.
        setCircleSelectedSize(12);
    }

    /**
     * Set ViewPager to use as a base for this indicator
     */
    public void setViewPager(ViewPager pager){
        // The pager must already have an adapter; its count is read once, here.
        mPageCount = pager.getAdapter().getCount();
        for(int i=0; i<mPageCount;i++){
            View circle = new View(getContext());
            circle.setBackgroundResource(R.drawable.circle_white);
            LayoutParams parms = new LayoutParams(mCircleSizePx, mCircleSizePx);

            if(pager.getCurrentItem() == i) {
                parms.height = mCircleSizeSelectedPx;
                parms.width = mCircleSizeSelectedPx;
            }

            // Every circle gets a 6 dp margin on all four sides, whatever the circle sizes.
            int padding = dpToPx(6);
            parms.setMargins(padding,padding,padding,padding);
            circle.setLayoutParams(parms);
            addView(circle);
        }
        // setOnPageChangeListener holds a single listener, so this replaces any listener set
        // earlier the same way on the pager.
        pager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {}

            @Override
            public void onPageSelected(int i) {
                // Resetting all circles avoids having to track which one was selected before.
                for(int j=0; j<mPageCount; j++){
                    View previousCircle = CircleViewPagerIndicator.this.getChildAt(j);
                    updateCircleSize(previousCircle,mCircleSizePx);
                }
                View circle = CircleViewPagerIndicator.this.getChildAt(i);
                updateCircleSize(circle, mCircleSizeSelectedPx);
            }

            @Override
            public void onPageScrollStateChanged(int i) {}
        });
    }

    /**
     * Set size of displayed circles
     * @param dpSize - size in dp units
     */
    public void setCircleSize(int dpSize){
        mCircleSizePx = dpToPx(dpSize);
    }

    /**
     * Set size of selected page circle
     * @param dpSize - size in dp units
     */
    public void setCircleSelectedSize(int dpSize){
        mCircleSizeSelectedPx = dpToPx(dpSize);
    }

    private int dpToPx(int dp) {
        // The float result is truncated: at density 1.5, 6 dp gives 9 px and 12 dp gives 18 px.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, getResources().getDisplayMetrics());
    }

    private void updateCircleSize(View circle, int sizePx){
        ViewGroup.LayoutParams parms = circle.getLayoutParams();
        parms.height = sizePx;
        parms.width = sizePx;
        circle.setLayoutParams(parms);
    }
}
