/*
 * Fleet dispatch list with three tabs, each sending its own fixed comma-separated status filter to
 * getCarApplyList. A tab click marks that tab selected and the other two not, stores its filter
 * and reloads from page 1. The overridden loadData reloads with the stored filter and the current
 * page. The applications list, paging state, scroll listener and adapter update come from
 * BaseListViewActivity.
 */
package com.zenvotec.vehicle.scheduling;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.zenvotec.vehicle.scheduling.api.SchedulingApi;

/**
 * 车队派车
 */
public class DispatchCarListActivity extends BaseListViewActivity
{
    // 未派车
    private TextView noDispatchTab;

    // 已用车
    private TextView usingCarTab;

    // 已完成
    private TextView completedTab;

    /**
     * Filter of the selected tab, sent with every request. It starts as the first tab's "8",
     * matching the tab selected in onCreate.
     */
    String statusFilter = "8";

    @Override
    public void onClick(View v)
    {
        super.onClick(v);
        switch (v.getId())
        {
            // The three cases differ only in the tab marked and the filter stored. Each restarts
            // at page 1, which clears the rows of the previous tab before loading.
            case R.id.btnNoDispatch:
            {
                noDispatchTab.setSelected(true);
                usingCarTab.setSelected(false);
                completedTab.setSelected(false);
                statusFilter = "8";
                page = 1;
                loadList(statusFilter, page, pageSize);
                break;
            }
            case R.id.btnUsingCar:
            {
                noDispatchTab.setSelected(false);
                usingCarTab.setSelected(true);
                completedTab.setSelected(false);
                statusFilter = "6,10,5,3";
                page = 1;
                loadList(statusFilter, page, pageSize);
                break;
            }
            case R.id.btnCompleted:
            {
                noDispatchTab.setSelected(false);
                usingCarTab.setSelected(false);
                completedTab.setSelected(true);
                statusFilter = "7,9,4,11";
                page = 1;
                loadList(statusFilter, page, pageSize);
                break;
            }
        }
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        setSign(3);

        setContentView(R.layout.activity_dispatch__car_list);

        // A non-empty EXTRA_TITLE replaces the default title; null or empty keeps the default.
        String title = getIntent().getStringExtra("EXTRA_TITLE");
        if (title == null || title.isEmpty())
        {
            initTitleBar("车队派车");
        }
        else
        {
            initTitleBar(title);
        }

        recyclerView = (RecyclerView) findViewById(R.id.rvDispatchCar);
        refreshLayout = (SwipeRefreshLayout) findViewById(R.id.swipeRefresh);

        noDispatchTab = (TextView) findViewById(R.id.btnNoDispatch);
        usingCarTab = (TextView) findViewById(R.id.btnUsingCar);
        completedTab = (TextView) findViewById(R.id.btnCompleted);

        noDispatchTab.setOnClickListener(this);
        usingCarTab.setOnClickListener(this);
        completedTab.setOnClickListener(this);

        noDispatchTab.setSelected(true);
        usingCarTab.setSelected(false);
        completedTab.setSelected(false);

        initRecyclerView();

        loadList(statusFilter, page, pageSize);
    }

    private void loadList(String statusIds, int page, int pageSize)
    {
        // Page 1 empties applications, resets paging and updates the adapter before the request,
        // so the screen shows an empty list until the response arrives.
        if (page == 1)
        {
            applications.clear();

            if (scrollListener != null)
            {
                scrollListener.reset();
            }

            updateAdapter();
        }

        // The callback is built with the filter of this request. "2" and the six empty strings are
        // fixed arguments to getCarApplyList.
        DispatchCarListCallback callback = new DispatchCarListCallback(this, statusIds);
        SchedulingApi.getCarApplyList(statusIds, "2", "", "", "", "", "", "", page, pageSize, callback);
    }

    @Override
    protected void loadData()
    {
        super.loadData();

        // Reloads with the current tab's filter and the current page, using the same page size as
        // the tab switches.
        loadList(statusFilter, page, pageSize);
    }
}
