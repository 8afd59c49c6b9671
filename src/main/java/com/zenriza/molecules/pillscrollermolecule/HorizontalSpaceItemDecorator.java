/*
 * Gives every RecyclerView item a fixed right-hand gap in pixels, so neighbouring items in a
 * horizontal list sit apart, and leaves the other three offsets unchanged.
 */
package com.zenriza.molecules.pillscrollermolecule;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Adds spacing between items
 */
class HorizontalSpaceItemDecorator extends RecyclerView.ItemDecoration {

    private final int horizontalSpace;

    public HorizontalSpaceItemDecorator(int horizontalSpace) {
        this.horizontalSpace = horizontalSpace;
    }

    @Override
    public void getItemOffsets(
            Rect outRect,
            View view,
            RecyclerView parent,
            RecyclerView.State state) {

        // The last item also gets this gap after it.
        outRect.right = horizontalSpace;
    }

}  // end HorizontalSpaceItemDecorator class
