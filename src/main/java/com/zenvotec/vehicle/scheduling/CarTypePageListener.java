/*
 * Loads more car types for CarTypeSelectActivity when the paging scroll listener asks. It stores
 * the page number in the activity and requests that page with a fixed size of 10.
 */
package com.zenvotec.vehicle.scheduling;

import android.support.v7.widget.LinearLayoutManager;

import com.zenvotec.vehicle.scheduling.adapter.PagingScrollListener;

class CarTypePageListener extends PagingScrollListener {
    final CarTypeSelectActivity activity;

    CarTypePageListener(CarTypeSelectActivity activity, LinearLayoutManager layoutManager) {
        super(layoutManager);
        this.activity = activity;
    }

    @Override
    public void onLoadMore(int currentPage) {
        activity.page = currentPage;
        activity.loadPage(activity.page, 10);
    }
}
