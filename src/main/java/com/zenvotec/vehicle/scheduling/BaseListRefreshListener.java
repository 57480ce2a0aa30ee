/*
 * Pull-to-refresh handler for BaseListViewActivity. It resets page to 1, reloads, and hides the
 * refresh spinner as soon as loadData returns.
 */
package com.zenvotec.vehicle.scheduling;

import android.support.v4.widget.SwipeRefreshLayout;

class BaseListRefreshListener implements SwipeRefreshLayout.OnRefreshListener {
    final BaseListViewActivity activity;

    BaseListRefreshListener(BaseListViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRefresh() {
        activity.page = 1;
        activity.loadData();
        activity.refreshLayout.setRefreshing(false);
    }
}
