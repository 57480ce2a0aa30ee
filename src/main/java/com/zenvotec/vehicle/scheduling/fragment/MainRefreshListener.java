/*
 * Handles a pull on the home tab by asking the application to refresh the main menu, then stops
 * the spinner at once without waiting.
 */
package com.zenvotec.vehicle.scheduling.fragment;

import android.support.v4.widget.SwipeRefreshLayout;

import com.zenvotec.vehicle.scheduling.YXApplication;

class MainRefreshListener implements SwipeRefreshLayout.OnRefreshListener {
    final MainFragment owner;

    MainRefreshListener(MainFragment fragment) {
        owner = fragment;
    }

    @Override
    public void onRefresh() {
        YXApplication.getInstance().refreshMainMenu();
        owner.refreshLayout.setRefreshing(false);
    }
}
