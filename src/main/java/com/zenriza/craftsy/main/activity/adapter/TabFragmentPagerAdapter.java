/*
 * Supplies a ViewPager with fragments and their tab titles, kept in the order addTab was called,
 * so a page position is an index into that list.
 */
package com.zenriza.craftsy.main.activity.adapter;

import android.app.Fragment;
import android.app.FragmentManager;
import android.support.v13.app.FragmentPagerAdapter;

import java.util.ArrayList;
import java.util.List;

public class TabFragmentPagerAdapter extends FragmentPagerAdapter {

    private List<Tab> mTabList = new ArrayList<>();
    /**
     * baseId is never changed from 0, so item ids equal page positions. FragmentPagerAdapter uses
     * the id to find a fragment it has already added.
     */
    private int baseId = 0;

    public TabFragmentPagerAdapter(FragmentManager fm) {
        super(fm);
    }

    public void addTab(Fragment fragment, String title) {
        Tab tab = new Tab();
        tab.fragment = fragment;
        tab.title = title;
        mTabList.add(tab);
    }

    @Override
    public Fragment getItem(int i) {
        // The null check covers only null entries. An index outside the list still throws.
        return mTabList.get(i) == null ? null : mTabList.get(i).fragment;
    }

    @Override
    public int getCount() {
        return mTabList.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return mTabList.get(position) == null ? "" : mTabList.get(position).title;
    }

    @Override
    public long getItemId(int position) {
        return baseId + position;
    }

    private class Tab {

        public String title;
        public Fragment fragment;

    }
}
