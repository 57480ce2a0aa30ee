package com.zenvotec.vehicle.scheduling.adapter;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.zenvotec.vehicle.scheduling.util.LogUtils;

/**
 * Calls onLoadMore when the list is scrolled to its end. Item positions come from the list's
 * LinearLayoutManager.
 */
public abstract class PagingScrollListener extends RecyclerView.OnScrollListener {
    private int page = 1;
    private int totalItemCount = 0;
    private int previousTotal = 0;
    private int visibleItemCount = 0;
    private int firstVisibleItem = 0;
    private boolean loading = true;

    private LinearLayoutManager layoutManager;

    /**
     * Call this when the list is cleared or replaced. Otherwise a shorter list never exceeds
     * previousTotal, and loading stays on.
     */
    public void reset() {
        page = 1;
        totalItemCount = 0;
        previousTotal = 0;
        visibleItemCount = 0;
        firstVisibleItem = 0;
        loading = true;
    }

    public PagingScrollListener(LinearLayoutManager layoutManager) {
        this.layoutManager = layoutManager;
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);
        // the list's own layout manager: a list set up again gets a new one
        layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
        visibleItemCount = recyclerView.getChildCount();
        totalItemCount = layoutManager.getItemCount();
        firstVisibleItem = layoutManager.findFirstVisibleItemPosition();
        LogUtils.debugApp("firstVisibleItem: " + firstVisibleItem);
        LogUtils.debugApp("totalItemCount:" + totalItemCount);
        LogUtils.debugApp("visibleItemCount:" + visibleItemCount);
        // a grown item count means the previous page has arrived
        if (loading) {
            if (totalItemCount > previousTotal) {
                loading = false;
                previousTotal = totalItemCount;
            }
        }
        // request the next page once the end of the list is visible
        if (!loading && (totalItemCount - visibleItemCount) <= (firstVisibleItem)) {
            // Example: 20 items, 8 visible, first visible at 12 gives 20 - 8 <= 12, so a page is
            // requested. page starts at 1, so the first request is for page 2.
            page++;
            loading = true;
            onLoadMore(page);
        }
    }

    public abstract void onLoadMore(int page);
}
