/*
 * Lists over-date items in a vertical RecyclerView, with pull-to-refresh and paging through
 * listener objects that call back into this activity. reload clears the list, sets pageIndex to 1
 * and calls loadPage. loadPage resets the list and the paging listener on page 1, then requests
 * the user task statistics. OverDateStatisticsCallback receives the activity. The adapter wraps
 * overDateItems itself, so changes to that list appear after updateAdapter.
 */
package com.zenvotec.vehicle.scheduling;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.Toast;

import com.zenvotec.vehicle.scheduling.adapter.OverDateAdapter;
import com.zenvotec.vehicle.scheduling.adapter.PagingScrollListener;
import com.zenvotec.vehicle.scheduling.communication.result.UserTaskStatisticsResult;
import com.zenvotec.vehicle.scheduling.api.SchedulingApi;
import com.zenvotec.vehicle.scheduling.util.StringUtils;

import java.util.ArrayList;
import java.util.List;

public class OverDateNoticeActivity extends BaseActivity {

    /**
     * The adapter is built on this exact list instance, so it must be changed in place and never
     * replaced.
     */
    List<UserTaskStatisticsResult.TaskInfo.OverDataItem> overDateItems = new ArrayList<>();

    private RecyclerView recyclerView;
    private OverDateAdapter adapter;
    SwipeRefreshLayout swipeRefreshLayout;
    private PagingScrollListener scrollListener;
    /**
     * The page number, set back to 1 by reload.
     */
    int pageIndex = 1;
    private final int pageSize = 10;

    /**
     * The first call creates the adapter and attaches it, and later calls only notify it. This
     * needs recyclerView to be set first, which initViews does.
     */
    final void updateAdapter() {
        if (adapter == null) {
            adapter = new OverDateAdapter(overDateItems);
            recyclerView.setAdapter(adapter);
        } else {
            adapter.notifyDataSetChanged();
        }
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_over_date_notice);
        initTitleBar("到期提醒");
        initViews();
        // reload runs after initViews because updateAdapter uses recyclerView.
        reload();
    }

    private void initViews() {
        recyclerView = (RecyclerView) findViewById(R.id.rvMsg);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(linearLayoutManager);
        // The paging listener is created once and reused, so its state survives later calls to
        // initViews.
        if (scrollListener == null) {
            scrollListener = new OverDatePageListener(this, linearLayoutManager);
        }

        recyclerView.addOnScrollListener(scrollListener);

        swipeRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.swipeRefresh);
        swipeRefreshLayout.setOnRefreshListener(new OverDateRefreshListener(this));
    }

    public void reload() {
        overDateItems.clear();
        updateAdapter();
        pageIndex = 1;
        loadPage(pageIndex, pageSize);
    }


    final void loadPage(int pageIndex, int pageSize) {
        // Page 1 starts over: it empties the list and resets the paging listener's state before
        // the request goes out.
        if (pageIndex == 1) {
            overDateItems.clear();
            if (scrollListener != null) {
                scrollListener.reset();
            }
            updateAdapter();
        }

        SchedulingApi.getUserTaskStatistics(new OverDateStatisticsCallback(this));
    }

    @Override
    public void showToast(String msg) {
        // Blank or null messages are skipped, so empty error text shows no toast.
        if (!StringUtils.isBlank(msg)) {
            Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
        }
    }
}
