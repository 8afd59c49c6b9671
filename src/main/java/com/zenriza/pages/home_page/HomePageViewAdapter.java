/*
 * Feeds an array of home categories to a grid, building or reusing a HomePageCategoryCard for each
 * position. The array is replaced whole through setCategories, which tells the grid to redraw.
 */
package com.zenriza.pages.home_page;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.zenriza.utils.loginchecker.HomeCategory;

public class HomePageViewAdapter extends BaseAdapter {
    private final Context mContext;
    private HomeCategory[] data;

    /**
     * No bounds check; a position outside the array throws ArrayIndexOutOfBoundsException.
     */
    public HomeCategory getHomeCategory(int position) {
        return data[position];
    }

    public void setCategories(HomeCategory[] homeCategories) {
        data = homeCategories;
        // Without this call the grid would keep showing the old categories until it next asked for
        // a count.
        notifyDataSetChanged();
    }

    public HomePageViewAdapter(Context context){
        mContext = context;
    }

    @Override
    public int getCount() {
        // Before any categories are set, the grid shows nothing instead of failing on a null
        // array.
        return data == null ? 0 : data.length;
    }

    @Override
    public Object getItem(int position) {
        // Always null, so callers fetch items through getHomeCategory instead.
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    // create or reuse a category card for each item referenced by the Adapter
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        HomePageCategoryCard ret;
        if (convertView == null) {
            ret = new HomePageCategoryCard(parent.getContext());
        } else {
            // Only this adapter's cards come back as convertView, so the cast holds.
            ret = (HomePageCategoryCard)convertView;
        }

        ret.connect(data[position]);

        return ret;
    }
}
