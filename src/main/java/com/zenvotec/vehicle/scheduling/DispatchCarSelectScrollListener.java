/*
 * Paging scroll listener for the car selection list. When PagingScrollListener asks for more, it
 * records the page number on the activity and loads that page with a fixed page size of 10.
 */
package com.zenvotec.vehicle.scheduling;

import android.support.v7.widget.LinearLayoutManager;

import com.zenvotec.vehicle.scheduling.adapter.PagingScrollListener;

class DispatchCarSelectScrollListener extends PagingScrollListener {
    final DispatchCarSelectActivity activity;

    DispatchCarSelectScrollListener(DispatchCarSelectActivity activity, LinearLayoutManager manager){
        super(manager);
        this.activity = activity;
    }
    @Override
    public void onLoadMore(int currentPage) {
        activity.page = currentPage;
        activity.loadPage(activity.page, 10);
    }
}
