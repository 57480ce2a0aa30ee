/*
 * Connects paging scroll events to BaseListViewActivity. The requested page number is stored in
 * activity.page before loadData is called, so the load runs with the new page already set.
 */
package com.zenvotec.vehicle.scheduling;

import android.support.v7.widget.LinearLayoutManager;

import com.zenvotec.vehicle.scheduling.adapter.PagingScrollListener;

class BaseListPageListener extends PagingScrollListener {
    final BaseListViewActivity activity;

    BaseListPageListener(BaseListViewActivity activity, LinearLayoutManager layoutManager) {
        super(layoutManager);
        this.activity = activity;
    }

    @Override
    public void onLoadMore(int currentPage) {
        activity.page = currentPage;
        activity.loadData();
    }
}
