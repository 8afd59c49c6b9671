package com.zenriza.craftsy.main.view;

import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;

/**
 * Asks for the next page when a grid is scrolled (or laid out) to within a few rows of its last
 * item. A new request is made only after the grid has grown since the last one.
 */
public abstract class EndlessScrollRecyclerGridListener extends RecyclerView.OnScrollListener {

    private static final int VISIBLE_THRESHOLD = 5;
    private final GridLayoutManager mLayoutManager;
    private int mCurrentPage = 0;
    private int mPreviousTotal = 0;
    private boolean mLoading = true;

    public EndlessScrollRecyclerGridListener(GridLayoutManager layoutManager) {
        mLayoutManager = layoutManager;
    }

    public abstract void onLoadMore(int currentPage);

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        int totalItemCount = mLayoutManager.getItemCount();
        if (mLoading && totalItemCount > mPreviousTotal) {
            mLoading = false;
            mPreviousTotal = totalItemCount;
        }
        int lastVisible = mLayoutManager.findLastVisibleItemPosition();
        if (!mLoading && lastVisible + VISIBLE_THRESHOLD * mLayoutManager.getSpanCount() >= totalItemCount) {
            mLoading = true;
            onLoadMore(++mCurrentPage);
        }
    }
}
