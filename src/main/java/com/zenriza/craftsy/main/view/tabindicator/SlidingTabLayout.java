/*
 * Fills a horizontal LinearLayout strip inside the scroll view with one tab view per adapter page
 * when setViewPager is called. An internal page-change listener passes the pager's position and
 * scroll offset to the strip, which draws the indicator, updates the tabs' selected states, and
 * forwards each callback to an optional outside listener. The custom tab layout is read only while
 * tabs are built, so setCustomTabView has effect only if called before setViewPager; indicator
 * settings are read at each draw.
 */
package com.zenriza.craftsy.main.view.tabindicator;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zenriza.atoms.contenttabsatom.IconTabFragmentPagerAdapter;

/**
 * A row of tabs bound to a ViewPager: one tab per page, showing the page title and, for an
 * IconTabFragmentPagerAdapter, its icon. Tapping a tab selects its page; the selected tab is
 * marked selected and underlined by an indicator that follows the pager's scrolling.
 */
public class SlidingTabLayout extends HorizontalScrollView {

    /**
     * The strip is the scroll view's only child; the tabs are its children, in page order.
     */
    private final TabStrip mTabStrip;
    private int mTabViewLayoutId;
    private int mTabViewTextViewId;
    private int mTabViewImageViewId;
    private ViewPager mViewPager;
    private ViewPager.OnPageChangeListener mViewPagerPageChangeListener;

    public SlidingTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setHorizontalScrollBarEnabled(false);
        // fillViewport stretches the strip to the scroll view's width when the tabs would be
        // narrower.
        setFillViewport(true);
        mTabStrip = new TabStrip(context);
        addView(mTabStrip, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
    }

    /**
     * Each tab is inflated from layoutResId; textViewId and imageViewId name its title and icon
     * views, 0 for none.
     */
    public void setCustomTabView(int layoutResId, int textViewId, int imageViewId) {
        mTabViewLayoutId = layoutResId;
        mTabViewTextViewId = textViewId;
        mTabViewImageViewId = imageViewId;
    }

    public void setDividersTransparent() {
        // The dividers are still drawn, only invisible.
        mTabStrip.mDividerPaint.setColor(Color.TRANSPARENT);
        mTabStrip.invalidate();
    }

    /** The indicator takes the colours in turn, one per tab position. */
    public void setSelectedIndicatorColors(int... colors) {
        // With three colours, the tab at position 4 gets colors[4 % 3], which is colors[1].
        mTabStrip.mIndicatorColors = colors;
        mTabStrip.invalidate();
    }

    /** The indicator's height in dp. */
    public void setSelectedIndicatorThickness(int thickness) {
        // Converts dp to pixels and truncates: 3 dp at density 1.5 gives 4 px.
        mTabStrip.mIndicatorThickness = (int) (thickness * getResources().getDisplayMetrics().density);
        mTabStrip.invalidate();
    }

    public void setOnPageChangeListener(ViewPager.OnPageChangeListener listener) {
        // The outside listener gets every pager callback after the strip has handled it.
        mViewPagerPageChangeListener = listener;
    }

    public void setViewPager(ViewPager viewPager) {
        // The old tabs are cleared before the new pager's tabs are built.
        mTabStrip.removeAllViews();
        mViewPager = viewPager;
        if (viewPager != null) {
            viewPager.addOnPageChangeListener(new InternalViewPagerListener());
            // The pager's adapter must already be set, because populateTabStrip reads it straight
            // away.
            populateTabStrip();
        }
    }

    private void populateTabStrip() {
        PagerAdapter adapter = mViewPager.getAdapter();
        // Tabs reflect the adapter's pages at this moment; later adapter changes show only after
        // setViewPager is called again.
        for (int i = 0; i < adapter.getCount(); i++) {
            View tabView;
            TextView titleView = null;
            ImageView iconView = null;
            if (mTabViewLayoutId != 0) {
                // Inflating against the strip without attaching it lets the layout's attributes
                // resolve, while the tab is added later with its own weighted params.
                tabView = LayoutInflater.from(getContext()).inflate(mTabViewLayoutId, mTabStrip, false);
                if (mTabViewTextViewId != 0) {
                    titleView = (TextView) tabView.findViewById(mTabViewTextViewId);
                }
                if (mTabViewImageViewId != 0) {
                    iconView = (ImageView) tabView.findViewById(mTabViewImageViewId);
                }
            } else {
                // Without a custom layout, each tab is a plain centred TextView.
                titleView = new TextView(getContext());
                titleView.setGravity(Gravity.CENTER);
                tabView = titleView;
            }
            if (titleView != null) {
                titleView.setText(adapter.getPageTitle(i));
            }
            // Icons are set only for an IconTabFragmentPagerAdapter; the title doubles as the
            // icon's content description, so the tab still has a spoken label.
            if (iconView != null && adapter instanceof IconTabFragmentPagerAdapter) {
                iconView.setImageResource(((IconTabFragmentPagerAdapter) adapter).getPageIconResId(i));
                iconView.setContentDescription(adapter.getPageTitle(i));
            }
            // A final copy lets each click listener keep its own tab index.
            final int position = i;
            tabView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    mViewPager.setCurrentItem(position);
                }
            });
            // The selected state lets tab layouts style the current tab through state lists.
            tabView.setSelected(i == mViewPager.getCurrentItem());
            // Zero width with weight 1 gives every tab an equal share of the strip.
            mTabStrip.addView(tabView, new LinearLayout.LayoutParams(0, LayoutParams.MATCH_PARENT, 1f));
        }
        // Places the indicator under the current page, with no offset, before any scrolling
        // happens.
        mTabStrip.onPageScrolled(mViewPager.getCurrentItem(), 0f);
    }

    private class InternalViewPagerListener implements ViewPager.OnPageChangeListener {

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            // position is the page at the left and positionOffset runs from 0 to 1 toward the next
            // one, so the indicator slides as the user drags.
            mTabStrip.onPageScrolled(position, positionOffset);
            if (mViewPagerPageChangeListener != null) {
                mViewPagerPageChangeListener.onPageScrolled(position, positionOffset, positionOffsetPixels);
            }
        }

        @Override
        public void onPageSelected(int position) {
            // Selected states change only here, so during a drag the tabs keep their old states
            // until a page is selected.
            for (int i = 0; i < mTabStrip.getChildCount(); i++) {
                mTabStrip.getChildAt(i).setSelected(i == position);
            }
            // Snaps the indicator onto the newly selected tab.
            mTabStrip.onPageScrolled(position, 0f);
            if (mViewPagerPageChangeListener != null) {
                mViewPagerPageChangeListener.onPageSelected(position);
            }
        }

        @Override
        public void onPageScrollStateChanged(int state) {
            if (mViewPagerPageChangeListener != null) {
                mViewPagerPageChangeListener.onPageScrollStateChanged(state);
            }
        }
    }

    private static class TabStrip extends LinearLayout {
        private final Paint mIndicatorPaint = new Paint();
        private final Paint mDividerPaint = new Paint();
        private int[] mIndicatorColors = {Color.WHITE};
        private int mIndicatorThickness;
        private int mSelectedPosition;
        private float mSelectionOffset;

        TabStrip(Context context) {
            super(context);
            // LinearLayout skips onDraw by default; the indicator and dividers need it.
            setWillNotDraw(false);
            float density = getResources().getDisplayMetrics().density;
            // The default indicator is 2 dp tall.
            mIndicatorThickness = (int) (2 * density);
            mDividerPaint.setColor(Color.GRAY);
            mDividerPaint.setStrokeWidth(density);
        }

        void onPageScrolled(int position, float positionOffset) {
            mSelectedPosition = position;
            mSelectionOffset = positionOffset;
            invalidate();
        }

        @Override
        protected void onDraw(Canvas canvas) {
            int height = getHeight();
            int count = getChildCount();
            // The guard skips the indicator when the strip has no tabs or the position is past the
            // last tab.
            if (count > 0 && mSelectedPosition < count) {
                View selected = getChildAt(mSelectedPosition);
                float left = selected.getLeft();
                float right = selected.getRight();
                // Moves both edges toward the next tab: a tab spanning 100 to 200 followed by one
                // spanning 200 to 300, at offset 0.25, gives an indicator from 125 to 225.
                if (mSelectionOffset > 0f && mSelectedPosition < count - 1) {
                    View next = getChildAt(mSelectedPosition + 1);
                    left += mSelectionOffset * (next.getLeft() - left);
                    right += mSelectionOffset * (next.getRight() - right);
                }
                // The colour follows the left-hand page position, not the tab the indicator is
                // moving toward.
                mIndicatorPaint.setColor(mIndicatorColors[mSelectedPosition % mIndicatorColors.length]);
                // The indicator sits on the strip's bottom edge, mIndicatorThickness pixels tall.
                canvas.drawRect(left, height - mIndicatorThickness, right, height, mIndicatorPaint);
            }
            // A divider goes at the right edge of each tab but the last, from a quarter to three
            // quarters of the strip's height.
            for (int i = 0; i < count - 1; i++) {
                float x = getChildAt(i).getRight();
                canvas.drawLine(x, height / 4f, x, height * 3 / 4f, mDividerPaint);
            }
        }
    }
}
