package com.zenriza.craftsy.main.view;

import android.widget.AbsListView;

/**
 * Asks for the next page when the list is scrolled to within visibleThreshold items of its end.
 * A new request is made only after the list has grown since the last one.
 */
public abstract class EndlessScrollListener implements AbsListView.OnScrollListener {

    private final int mVisibleThreshold;
    private int mCurrentPage = 0;
    private int mPreviousTotalItemCount = 0;
    private boolean mLoading = true;

    public EndlessScrollListener(int visibleThreshold) {
        mVisibleThreshold = visibleThreshold;
    }

    public abstract void onLoadMore(int page, int totalItemsCount);

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        if (totalItemCount < mPreviousTotalItemCount) {
            mCurrentPage = 0;
            mPreviousTotalItemCount = totalItemCount;
            mLoading = totalItemCount == 0;
        }
        if (mLoading && totalItemCount > mPreviousTotalItemCount) {
            mLoading = false;
            mPreviousTotalItemCount = totalItemCount;
            mCurrentPage++;
        }
        if (!mLoading && firstVisibleItem + visibleItemCount + mVisibleThreshold >= totalItemCount) {
            mLoading = true;
            onLoadMore(mCurrentPage + 1, totalItemCount);
        }
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
    }
}
