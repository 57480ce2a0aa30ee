/*
 * Paging scroll listener for the over-date notice list: when more rows are needed, it stores the
 * next page number on the activity and loads that page with 10 rows.
 */
package com.zenvotec.vehicle.scheduling;

import android.support.v7.widget.LinearLayoutManager;

import com.zenvotec.vehicle.scheduling.adapter.PagingScrollListener;

class OverDatePageListener extends PagingScrollListener {
    final OverDateNoticeActivity activity;

    OverDatePageListener(OverDateNoticeActivity base, LinearLayoutManager layoutManager) {
        super(layoutManager);
        this.activity = base;
    }

    @Override
    public void onLoadMore(int nextPage) {
        activity.pageIndex = nextPage;
        activity.loadPage(activity.pageIndex, 10);
    }
}
