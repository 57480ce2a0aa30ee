/*
 * Pull-to-refresh on the message tab: goes back to page 1 with 10 items per page and hides the
 * spinner without waiting for the reply.
 */
package com.zenvotec.vehicle.scheduling.fragment;

import android.support.v4.widget.SwipeRefreshLayout;

class MsgRefreshListener implements SwipeRefreshLayout.OnRefreshListener {
    final MsgFragment owner;

    MsgRefreshListener(MsgFragment fragment) {
        owner = fragment;
    }

    @Override
    public void onRefresh() {
        owner.pageIndex = 1;
        owner.loadPage(owner.pageIndex, 10);
        owner.refreshLayout.setRefreshing(false);
    }
}
