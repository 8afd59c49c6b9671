/*
 * Shows a wrapped ListAdapter's items several to a row: the row count is the item count divided by
 * the items per row, rounded up, and each row is a horizontal LinearLayout whose cells come from
 * the wrapped adapter's getView. Slots past the last item in the final row hold plain empty Views,
 * which keep the widths equal. Data-set observers are registered on the wrapped adapter, so its
 * change notices reach the list directly.
 */
package com.zenriza.craftsy.main.ui;

import android.content.Context;
import android.database.DataSetObserver;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListAdapter;

/**
 * Shows the items of a wrapped adapter several to a list row, side by side with equal widths and
 * the given spacing between them. A row's item and id are those of its first item.
 */
public class MultiItemRowListAdapter implements ListAdapter {

    private final Context mContext;
    private final ListAdapter mAdapter;
    private final int mItemsPerRow;
    private final int mCellSpacing;

    public MultiItemRowListAdapter(Context context, ListAdapter adapter, int itemsPerRow, int cellSpacing) {
        mContext = context;
        mAdapter = adapter;
        mItemsPerRow = itemsPerRow;
        mCellSpacing = cellSpacing;
    }

    @Override
    public int getCount() {
        // Rounds up: 7 items at 3 per row give (7 + 2) / 3 = 3 rows, and the last row holds one
        // item and two fillers. itemsPerRow must be above zero.
        return (mAdapter.getCount() + mItemsPerRow - 1) / mItemsPerRow;
    }

    @Override
    public Object getItem(int position) {
        // Row to first item index: at 3 per row, row 2 maps to item 6.
        return mAdapter.getItem(position * mItemsPerRow);
    }

    @Override
    public long getItemId(int position) {
        return mAdapter.getItemId(position * mItemsPerRow);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled row keeps its cells, so each slot can offer its old cell back to the wrapped
        // adapter for rebinding.
        LinearLayout row = convertView instanceof LinearLayout ? (LinearLayout) convertView : null;
        if (row == null) {
            row = new LinearLayout(mContext);
            row.setOrientation(LinearLayout.HORIZONTAL);
        }
        for (int i = 0; i < mItemsPerRow; i++) {
            int itemPosition = position * mItemsPerRow + i;
            // Cells are matched to slots by child index; a fresh row has none yet.
            View oldCell = i < row.getChildCount() ? row.getChildAt(i) : null;
            View cell;
            if (itemPosition < mAdapter.getCount()) {
                // An empty filler cell is never handed to the wrapped adapter for reuse.
                View reusable = oldCell != null && oldCell.getClass() != View.class ? oldCell : null;
                // Only a view whose class is exactly View counts as a filler, so any real item
                // view, being a subclass, is offered for reuse.
                cell = mAdapter.getView(itemPosition, reusable, row);
            } else {
                // A filler slot keeps a filler already there; otherwise it gets a new one.
                cell = oldCell != null && oldCell.getClass() == View.class ? oldCell : new View(mContext);
            }
            // When the adapter returns the same object, it is already in place with its params;
            // only a different view replaces the slot at the same index.
            if (cell != oldCell) {
                if (oldCell != null) {
                    row.removeViewAt(i);
                }
                // Zero width with weight 1 splits the row equally; the spacing goes only before
                // the second and later cells.
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f);
                params.leftMargin = i > 0 ? mCellSpacing : 0;
                row.addView(cell, i, params);
            }
        }
        return row;
    }

    @Override
    public void registerDataSetObserver(DataSetObserver observer) {
        mAdapter.registerDataSetObserver(observer);
    }

    @Override
    public void unregisterDataSetObserver(DataSetObserver observer) {
        mAdapter.unregisterDataSetObserver(observer);
    }

    @Override
    public boolean hasStableIds() {
        return mAdapter.hasStableIds();
    }

    @Override
    public int getItemViewType(int position) {
        // One view type lets the list recycle any row view for any row, which works because
        // getView rebuilds cells slot by slot.
        return 0;
    }

    @Override
    public int getViewTypeCount() {
        return 1;
    }

    @Override
    public boolean isEmpty() {
        return mAdapter.isEmpty();
    }

    @Override
    public boolean areAllItemsEnabled() {
        return true;
    }

    @Override
    public boolean isEnabled(int position) {
        return true;
    }
}
