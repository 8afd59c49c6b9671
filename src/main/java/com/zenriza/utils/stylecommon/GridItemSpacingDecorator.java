package com.zenriza.utils.stylecommon;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Each side gets half the spacing so neighbours add up to the full gap, and outer edges get the
 * full gap. With 16px: 8+8 between items, 16 at the borders.
 */
public class GridItemSpacingDecorator extends RecyclerView.ItemDecoration {
    private final int spaceInPixels;
    private final int columnCount;

    /**
     * columnCount must be above zero, or the modulo checks in getItemOffsets throw.
     */
    public GridItemSpacingDecorator(final int columnCount, final int spaceInPixels) {
        this.columnCount = columnCount;
        this.spaceInPixels = spaceInPixels;
    }

    public GridItemSpacingDecorator(final int columnCount, final int dp, final float density) {
        super();

        this.columnCount = columnCount;
        // Truncates rather than rounds: 8dp at density 1.33 gives 10px.
        spaceInPixels = (int)(dp * density);
    }

    @Override
    public void getItemOffsets(final Rect outRect, final View view, final RecyclerView parent, final RecyclerView.State state) {
        outRect.top = spaceInPixels / 2;
        outRect.left = spaceInPixels / 2;
        outRect.right = spaceInPixels / 2;
        outRect.bottom = spaceInPixels / 2;

        // Indicates that we are on the top row
        if (parent.getChildAdapterPosition(view) < columnCount) {
            outRect.top = spaceInPixels;
        }

        // Indicates that we are on the last row
        if (parent.getChildAdapterPosition(view) / columnCount == (parent.getAdapter().getItemCount() - 1) / columnCount) {
            outRect.bottom = spaceInPixels;
        }

        // Indicates that we are on the first column
        if (parent.getChildAdapterPosition(view) % columnCount == 0) {
            outRect.left = spaceInPixels;
        }

        // Indicates that we are on the last column
        if ((parent.getChildAdapterPosition(view) + 1) % columnCount == 0) {
            outRect.right = spaceInPixels;
        }
    }
}
