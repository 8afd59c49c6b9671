/*
 * Shows filter groups in an ExpandableListView backed by FilterExpandableListAdapter, dropping any
 * group whose child list is empty. The first populate call sets up the list and creates the
 * adapter. Later calls only swap the adapter's data, so the click handler and the FilterInterface
 * from the first call stay in force.
 */
package com.zenriza.molecules.filter;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ExpandableListView;

import java.util.ArrayList;

public class Filter2 extends ExpandableListView {

    private FilterExpandableListAdapter filterExpandableListAdapter;

    public Filter2(Context context) {
        super(context);
        init(null);
    }

    public Filter2(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(attrs);
    }

    public Filter2(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(attrs);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public Filter2(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init(attrs);
    }

    public void init(AttributeSet attrs) {

    }

    public void populate(final ArrayList<FilterParentItem> filterParentItems, final FilterInterface filterInterface) {

        ArrayList<FilterParentItem> filteredFilterParentItems = new ArrayList<>();

        // Groups with no children are skipped, so adapter group positions refer to this filtered
        // list, not the caller's list.
        for (FilterParentItem filterParentItem : filterParentItems) {
            if (filterParentItem.getChildItemList().size() > 0) {
                filteredFilterParentItems.add(filterParentItem);
            }
        }

        if (filterExpandableListAdapter != null) {
            filterExpandableListAdapter.setItemList(filteredFilterParentItems);
        } else {


            // The divider and the built-in group indicator are removed once; the adapter draws its
            // own arrow in each group row.
            this.setDivider(null);
            this.setGroupIndicator(null);

            this.setOnChildClickListener(new OnChildClickListener() {
                @Override
                public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
                    FilterExpandableListAdapter filterExpandableListAdapter = (FilterExpandableListAdapter) Filter2.this.getExpandableListAdapter();
                    FilterChildItem filterChildItem = filterExpandableListAdapter.getChild(groupPosition, childPosition);
                    // The adapter draws children with a null or empty counter as disabled, and a
                    // click on them is ignored here; for other children, only the item id reaches
                    // the callback.
                    if (filterChildItem.itemCounter != null && !filterChildItem.itemCounter.isEmpty()) {
                        filterInterface.onChildClick(filterChildItem.itemId);
                    }


                    // Returning false leaves the click unconsumed by this handler.
                    return false;
                }
            });

            filterExpandableListAdapter =
                    new FilterExpandableListAdapter(this.getContext(), filteredFilterParentItems);
            this.setAdapter(filterExpandableListAdapter);
        }

    }
}
