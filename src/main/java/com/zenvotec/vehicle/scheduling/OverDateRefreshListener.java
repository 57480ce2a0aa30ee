/*
 * Pull-to-refresh for the over-date notice list: it reloads page 1 with 10 rows and hides the
 * spinner as soon as that load has been started.
 */
package com.zenvotec.vehicle.scheduling;

import android.support.v4.widget.SwipeRefreshLayout;

class OverDateRefreshListener implements SwipeRefreshLayout.OnRefreshListener {
    final OverDateNoticeActivity activity;

    OverDateRefreshListener(OverDateNoticeActivity base) {
        this.activity = base;
    }

    @Override
    public void onRefresh() {
        activity.pageIndex = 1;
        activity.loadPage(activity.pageIndex, 10);
        activity.swipeRefreshLayout.setRefreshing(false);
    }
}
