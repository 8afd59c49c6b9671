/*
 * Shows a horizontal row of equal-width text tabs and, in onDraw, paints a thin divider before
 * every tab but the first and a bar under the selected one. setTabTitles rebuilds the children and
 * wires each tab's tap to setCurrentItem followed by onPageSelected on the stored listener, while
 * setCurrentItem alone only updates the selected state and redraws. The indicator and divider
 * color setters store values for the next draw, and the text color setter also restyles the tabs
 * that already exist.
 */
package com.zenriza.atoms.contenttabsatom;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zenriza.utils.stylecommon.PixelUtil;

import java.util.List;

/**
 * A row of text tabs with an indicator under the selected one and dividers between them. It runs
 * without a ViewPager: a tap on a tab selects it and reports onPageSelected to the listener.
 */
public class SlidingTabLayout extends LinearLayout {
    private final Paint paint = new Paint();
    private int[] indicatorColors = {0xFFFFFFFF};
    private int[] dividerColors = {0x20000000};
    private int tabTextColor = 0xFFFFFFFF;
    private int currentItem;
    private ViewPager.OnPageChangeListener onPageChangeListener;

    public SlidingTabLayout(Context context) {
        this(context, null);
    }

    public SlidingTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        // LinearLayout normally skips onDraw, so without this the dividers and the indicator would
        // never be painted.
        setWillNotDraw(false);
    }

    public void setTabTitles(List<String> titles) {
        removeAllViews();
        for (int i = 0; i < titles.size(); i++) {
            final int position = i;
            TextView tab = new TextView(getContext());
            tab.setText(titles.get(i));
            tab.setGravity(Gravity.CENTER);
            tab.setTextColor(tabTextColor);
            // 12dp on every side, converted to pixels for the current screen density.
            int padding = PixelUtil.dpToPixel(12, getContext());
            tab.setPadding(padding, padding, padding, padding);
            tab.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    setCurrentItem(position);
                    if (onPageChangeListener != null) onPageChangeListener.onPageSelected(position);
                }
            });
            // Width 0 with weight 1 splits the row evenly, so three tabs each take a third.
            addView(tab, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        }
        // Keeps the old selection when it still exists and otherwise clamps it into range: with 3
        // titles a current item of 4 becomes 2, and with no titles it becomes 0.
        setCurrentItem(Math.min(currentItem, Math.max(titles.size() - 1, 0)));
    }

    public void setTabTextColor(int color) {
        tabTextColor = color;
        // The stored color is also applied to tabs made by later setTabTitles calls.
        for (int i = 0; i < getChildCount(); i++) ((TextView) getChildAt(i)).setTextColor(color);
    }

    public void setSelectedIndicatorColors(int... colors) {
        indicatorColors = colors;
        invalidate();
    }

    public void setDividerColors(int... colors) {
        dividerColors = colors;
        invalidate();
    }

    public void setOnPageChangeListener(ViewPager.OnPageChangeListener listener) {
        onPageChangeListener = listener;
    }

    /** Selects a tab without reporting it to the listener. */
    public void setCurrentItem(int position) {
        currentItem = position;
        for (int i = 0; i < getChildCount(); i++) getChildAt(i).setSelected(i == position);
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int thickness = PixelUtil.dpToPixel(3, getContext());
        for (int i = 0; i < getChildCount(); i++) {
            View tab = getChildAt(i);
            if (i > 0) {
                // Colors cycle by tab index, so with two divider colors tabs 1, 3 and 5 get the
                // second color and tabs 2 and 4 the first.
                paint.setColor(dividerColors[i % dividerColors.length]);
                // A 1-pixel line at the tab's left edge spanning the middle half of the height,
                // for example from 12 to 36 in a 48-pixel row.
                canvas.drawRect(tab.getLeft(), getHeight() / 4, tab.getLeft() + 1, getHeight() * 3 / 4, paint);
            }
            if (i == currentItem) {
                paint.setColor(indicatorColors[i % indicatorColors.length]);
                // A 3dp bar across the selected tab's full width, resting on the bottom edge.
                canvas.drawRect(tab.getLeft(), getHeight() - thickness, tab.getRight(), getHeight(), paint);
            }
        }
    }
}
