/*
 * Supplies a tab pager with fragments, titles and icon resources from an ordered list that addTab
 * fills. Each pager position indexes that list, so tabs appear in the order they were added.
 * PagerSlidingTabStrip reads the icons through getPageIconResId.
 */
package com.zenriza.craftsy.main.activity.adapter;

import android.app.Fragment;
import android.app.FragmentManager;
import android.support.v13.app.FragmentPagerAdapter;

import com.astuetz.PagerSlidingTabStrip;

import java.util.ArrayList;
import java.util.List;

public class IconTabFragmentPagerAdapter extends FragmentPagerAdapter implements PagerSlidingTabStrip.IconTabProvider {

    private List<Tab> mTabList;

    public IconTabFragmentPagerAdapter(FragmentManager fm) {
        super(fm);
        mTabList = new ArrayList<>();
    }

    /**
     * Appends a tab; its position is the count before the call.
     */
    public void addTab(Fragment fragment, String title, int drawableResId) {
        Tab tab = new Tab();
        tab.fragment = fragment;
        tab.title = title;
        tab.drawableResId = drawableResId;
        mTabList.add(tab);
    }

    @Override
    public Fragment getItem(int position) {
        Fragment fragment = null;
        // An out-of-range position throws from List.get before this check, and entries added
        // through addTab are never null.
        if (mTabList.get(position) != null) {
            fragment = mTabList.get(position).fragment;
        }
        return fragment;
    }

    @Override
    public int getCount() {
        return mTabList.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        String title = "";
        if (mTabList.get(position) != null) {
            title = mTabList.get(position).title;
        }
        return title;
    }

    @Override
    public int getPageIconResId(int position) {
        int resId = 0;
        if (mTabList.get(position) != null) {
            resId = mTabList.get(position).drawableResId;
        }
        return resId;
    }

    /**
     * Groups the three values for one tab.
     */
    private class Tab {
        public Fragment fragment;
        public String title;
        public int drawableResId;
    }
}
