/*
 * Adds a fixed gap, in the pixels passed in, to the right of every RecyclerView item, including
 * the last one.
 */
package com.zenriza.craftsy.main.view;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

public class HorizontalSpaceItemDecoration extends RecyclerView.ItemDecoration {

    private final int mSpaceWidth;

    public HorizontalSpaceItemDecoration(int verticalSpaceWidth) {
        this.mSpaceWidth = verticalSpaceWidth;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent,
                               RecyclerView.State state) {
        outRect.right = mSpaceWidth;
    }
}
