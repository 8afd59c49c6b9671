/*
 * Adapter that flattens a HomeCategory into one grid list: primary types first, then a single
 * spacer slot, then secondary types. getCount, getView and getRoute share this index layout. With
 * 3 primary and 2 secondary types, positions 0-2 are primary, 3 is the spacer and 4-5 map to
 * secondary items 0-1. When there are no secondary types, the spacer is left out and the count
 * equals the primary count.
 */
package com.zenriza.pages.category_home_page;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.zenriza.utils.loginchecker.HomeCategory;
import com.zenriza.utils.loginchecker.Route;

public class CategoryHomePageViewAdapter extends BaseAdapter {
    private final Context mContext;
    private HomeCategory data;

    @Override
    public int getCount() {
        // No category set yet means an empty grid, so getView and getRoute are only reached once
        // data is present.
        if(data == null){ return 0; }
        if(data.secondaryTypes.size() <= 0){ return data.primaryTypes.size(); }
        return data.primaryTypes.size() + 1 + data.secondaryTypes.size();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    public Route getRoute(int position){
        if(position > data.primaryTypes.size()){
            // Subtracts the primary count and the spacer slot; position 5 with 3 primaries gives
            // offset 1.
            int offset = position - 1 - data.primaryTypes.size();
            return data.secondaryTypes.get(offset).route;
        }
        if(position < data.primaryTypes.size()) {
            return data.primaryTypes.get(position).route;
        }
        // Only the spacer position, which equals the primary count, reaches here.
        return null;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if(position < data.primaryTypes.size()){
            CategoryPrimaryCard categoryPrimaryCard;
            // A recycled view is reused only when its exact class matches, because the grid can
            // hand back any of the three card types.
            if (convertView != null && convertView.getClass() == CategoryPrimaryCard.class) {
                categoryPrimaryCard = (CategoryPrimaryCard) convertView;
            } else {
                categoryPrimaryCard = new CategoryPrimaryCard(parent.getContext());
            }
            categoryPrimaryCard.connect(data.primaryTypes.get(position));
            return categoryPrimaryCard;
        }
        if(position == data.primaryTypes.size()){
            if (convertView != null && convertView.getClass() == CategorySpacerCard.class) {
                return (CategorySpacerCard) convertView;
            } else {
                return new CategorySpacerCard(parent.getContext());
            }
        }
        CategorySecondaryCard categorySecondaryCard;
        if (convertView != null && convertView.getClass() == CategorySecondaryCard.class) {
            categorySecondaryCard = (CategorySecondaryCard) convertView;
        } else {
            categorySecondaryCard = new CategorySecondaryCard(parent.getContext());
        }
        // Same offset as getRoute: the spacer at index primaryTypes.size() is skipped.
        categorySecondaryCard.connect(data.secondaryTypes.get(position - data.primaryTypes.size() - 1));
        return categorySecondaryCard;
    }

    public void setCategory(HomeCategory newData) {
        data = newData;
        // Makes the grid query getCount and getView again for the new data.
        notifyDataSetChanged();
    }

    public CategoryHomePageViewAdapter(Context context) {
        mContext = context;
    }
}
