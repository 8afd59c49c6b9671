/*
 * Supplies the five tab fragments to the pager by position. It builds a new fragment on every
 * getItem call and remembers the last position requested. When notifyDataSetChanged makes the
 * pager ask for item positions again, getItemPosition calls update on a held fragment only if it
 * is the type for that remembered position, then defers to the base class. GlobalNavActivity calls
 * getItem before each page change so that the remembered position names the tab being shown.
 */
package com.zenriza.cartridges.global_nav;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import com.zenriza.cartridges.librarycartridge.MyLibraryFragment;
import com.zenriza.cartridges.rncartcartridge.RNCartFragment;
import com.zenriza.cartridges.rnglobalnavcartridge.RNGlobalNavFragment;
import com.zenriza.cartridges.userdatacartridge.MyCraftsyFragment;
import com.zenriza.datamanagers.librarydatamanager.LibraryType;
import com.zenriza.pages.searchpage.SearchFragment;

/**
 *
 * Provides the fragments for all tabs of the bottom navigation.
 */

public class GlobalNavViewPageAdapter extends FragmentStatePagerAdapter
{

    private final Context context;
    /**
     * Stays -1 until the first getItem call; while it is -1, no fragment matches and
     * getItemPosition updates nothing.
     */
    int cachedPosition = - 1;

    public GlobalNavViewPageAdapter(Context context, FragmentManager fm)
    {
        super(fm);
        this.context = context;
    }

    @Override
    public Fragment getItem(int position)
    {

        cachedPosition = position;

        Fragment fragment = null;
        // Any position outside 0 to 4 falls through and returns null.
        switch (position)
        {
            case 0:
                fragment = RNGlobalNavFragment.newInstance();
                break;

            case 1:
                fragment = SearchFragment.newInstance();
                break;

            case 2:
                fragment = MyLibraryFragment.newInstance(LibraryType.Favorites);
                break;

            case 3:
                fragment = MyCraftsyFragment.newInstance();
                break;

            case 4:
                fragment = RNCartFragment.newInstance();

        }

        return fragment;
    }

    @Override
    public int getItemPosition(Object item)
    {
        // For example, after getItem(2) only a MyLibraryFragment is updated; any other fragment
        // passes through unchanged.
        if (cachedPosition == 0 && item instanceof RNGlobalNavFragment) {
            ((RNGlobalNavFragment) item).update();
        } else if (cachedPosition == 1 && item instanceof SearchFragment) {
            ((SearchFragment) item).update();
        } else if (cachedPosition == 2 && item instanceof MyLibraryFragment) {
            ((MyLibraryFragment) item).update();
        } else if (cachedPosition == 3 && item instanceof MyCraftsyFragment) {
            ((MyCraftsyFragment) item).update();
        } else if (cachedPosition == 4 && item instanceof RNCartFragment) {
            ((RNCartFragment)item).update();
        }

        // The base class returns POSITION_UNCHANGED, so the pager keeps the existing fragments
        // instead of recreating them.
        return super.getItemPosition(item);
    }



    @Override
    public int getCount() {
        // Must equal the five tabs added to the bottom bar.
        return 5;
    }
}
