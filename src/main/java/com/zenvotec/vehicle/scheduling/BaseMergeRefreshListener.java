/*
 * Pull-to-refresh handler for BaseMergeListViewActivity. It resets page to 1, reloads, and hides
 * the spinner as soon as loadData returns.
 */
package com.zenvotec.vehicle.scheduling;

import android.support.v4.widget.SwipeRefreshLayout;

class BaseMergeRefreshListener implements SwipeRefreshLayout.OnRefreshListener {
    final BaseMergeListViewActivity activity;

    BaseMergeRefreshListener(BaseMergeListViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRefresh() {
        activity.page = 1;
        activity.loadData();
        activity.refreshLayout.setRefreshing(false);
    }
}
