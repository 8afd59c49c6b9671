/*
 * Spaces the cells of a RecyclerView grid by giving every item half the spacing on each side and
 * the full spacing on any side that touches the edge of the grid. Gaps between cells and gaps at
 * the borders then come out equal.
 */
package com.zenriza.organisms.filtergalleryorganism;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/************************************************************
 * Decorates RecyclerView with margins
 ************************************************************/

public class GridItemSpacingDecorator extends RecyclerView.ItemDecoration {
    private final int columnCount;
    private final int spaceInPixels;

    public GridItemSpacingDecorator(int columnCount, int spaceInDp, float scale) {
        this.columnCount = columnCount;
        // Converts dp to pixels by truncation, so 8 dp at a scale of 2.625 gives 21 pixels.
        this.spaceInPixels = (int) (spaceInDp * scale);
    }

    public GridItemSpacingDecorator(int columnCount, int spaceInPixels) {
        this.columnCount = columnCount;
        this.spaceInPixels = spaceInPixels;
    }


    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // Two neighbouring cells each add half, which makes one full gap between them; an odd
        // space such as 9 gives 4 per side and an inner gap of 8.
        int halfSpace = spaceInPixels / 2;
        outRect.top = halfSpace;
        outRect.left = halfSpace;
        outRect.right = halfSpace;
        outRect.bottom = halfSpace;

        //first row
        if (parent.getChildAdapterPosition(view) < this.columnCount) {
            outRect.top = spaceInPixels;
        } //last row
        // Compares whole row indices: with 3 columns and 7 items, position 6 is in row 6/3 = 2,
        // and (7-1)/3 is also 2, so only position 6 gets the full bottom margin.
        if (parent.getChildAdapterPosition(view) / this.columnCount == (parent.getAdapter().getItemCount() - 1) / this.columnCount) {
            outRect.bottom = spaceInPixels;
        } //first column
        if (parent.getChildAdapterPosition(view) % this.columnCount == 0) {
            outRect.left = spaceInPixels;
        } //last column
        // The last column is found from the position alone, so in a short final row the last item
        // keeps a half right margin, as position 6 does with 3 columns.
        if ((parent.getChildAdapterPosition(view) + 1) % this.columnCount == 0) {
            outRect.right = spaceInPixels;
        }
    }
}
