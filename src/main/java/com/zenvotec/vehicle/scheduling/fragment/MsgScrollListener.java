/*
 * Loads more message pages: the page number that PagingScrollListener passes to onLoadMore becomes
 * MsgFragment.pageIndex, and that page is fetched with 10 items.
 */
package com.zenvotec.vehicle.scheduling.fragment;

import android.support.v7.widget.LinearLayoutManager;

import com.zenvotec.vehicle.scheduling.adapter.PagingScrollListener;

class MsgScrollListener extends PagingScrollListener {
    final MsgFragment owner;

    MsgScrollListener(MsgFragment fragment, LinearLayoutManager layoutManager) {
        super(layoutManager);
        owner = fragment;
    }

    @Override
    public void onLoadMore(int currentPage) {
        owner.pageIndex = currentPage;
        owner.loadPage(owner.pageIndex, 10);
    }
}
