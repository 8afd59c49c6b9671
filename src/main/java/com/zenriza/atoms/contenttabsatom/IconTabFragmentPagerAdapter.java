/*
 * Backs a pager in which each tab holds a fragment, a title and an icon resource. addTab appends
 * tabs to a list, and every page position indexes that list in insertion order.
 */
package com.zenriza.atoms.contenttabsatom;

import android.app.Fragment;
import android.app.FragmentManager;
import android.support.annotation.DrawableRes;
import android.support.v13.app.FragmentPagerAdapter;

import java.util.ArrayList;
import java.util.List;

public class IconTabFragmentPagerAdapter extends FragmentPagerAdapter {

    private final List<Tab> mTabList = new ArrayList<>();

    public IconTabFragmentPagerAdapter(FragmentManager fm) {
        super(fm);
    }
    
    public void addTab(Fragment fragment, String title, @DrawableRes int drawableResId) {
        Tab tab = new Tab();
        tab.fragment = fragment;
        tab.title = title;
        tab.drawableResId = drawableResId;
        mTabList.add(tab);
    }

    @Override
    public Fragment getItem(int position) {
        // addTab always stores a new Tab, so entries are never null, and a position outside
        // 0..getCount()-1 throws from List.get.
        return mTabList.get(position) != null ? mTabList.get(position).fragment: null;
    }

    @Override
    public int getCount() {
        return mTabList.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return mTabList.get(position) != null ? mTabList.get(position).title: "";
    }

    /**
     * Lets a tab strip show an icon for each page, using the same position rules as getItem.
     */
    @DrawableRes
    public int getPageIconResId(int position) {
        return mTabList.get(position) != null ? mTabList.get(position).drawableResId: 0;
    }

    private class Tab {
        public Fragment fragment;
        public String title;
        public @DrawableRes int drawableResId;
    }
}
