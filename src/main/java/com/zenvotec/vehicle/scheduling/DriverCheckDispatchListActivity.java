/*
 * Lists a driver's dispatch orders under two tabs, pending and history, on top of the shared paged
 * list activity. The driver's mobile number from the application object is sent with every
 * request, so without it the screen closes at once. loadData from the base class and both tab
 * clicks go through loadDispatchList, which passes the reply to a callback built with the status
 * that was asked for.
 */
package com.zenvotec.vehicle.scheduling;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.zenvotec.vehicle.scheduling.api.SchedulingApi;
import com.zenvotec.vehicle.scheduling.util.StringUtils;

/**
 * 司机端派车单列表页面
 * 功能说明：
 * 1、派车单列表
 */
public class DriverCheckDispatchListActivity extends BaseListViewActivity {
    private TextView notCompletedTab; // 未完成
    private TextView historyTab; // 历史

    /**
     * Status sent with each request: "3" for the pending tab, where the screen starts, and an
     * empty string for the history tab.
     */
    String statusFilter = "3";
    private String phoneNumber;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        phoneNumber = YXApplication.getInstance().getMobile();
        // Checked before setContentView, so finish() returns before any view is looked up.
        if (StringUtils.isEmpty(phoneNumber)) {
            showToast("手机号为空，无法查看数据！");
            finish();
            return;
        }
        this.setSign(4);
        setContentView(R.layout.activity_driver_check_dispatch_list);
        String title = getIntent().getStringExtra("EXTRA_TITLE");
        if (title != null && !title.isEmpty())
            initTitleBar(title);
        else initTitleBar("派车单");
        setBackStyle(false);

        notCompletedTab = (TextView) findViewById(R.id.btnNotCompleted);
        historyTab = (TextView) findViewById(R.id.btnHistory);
        notCompletedTab.setOnClickListener(this);
        historyTab.setOnClickListener(this);
        notCompletedTab.setSelected(true);
        historyTab.setSelected(false);

        recyclerView = (RecyclerView) findViewById(R.id.rvDispatch);
        refreshLayout = (SwipeRefreshLayout) findViewById(R.id.swipeRefresh);
        initRecyclerView();
        loadData();
    }

    private void loadDispatchList(String phone_num, String status,int page_index, int pagesize){
        // Page 1 means a fresh list: the old rows and the scroll listener's paging state are
        // cleared, and the empty list is shown before the request goes out.
        if (page_index == 1) {
            applications.clear();
            if (scrollListener != null) scrollListener.reset();
            updateAdapter();
        }
        SchedulingApi.getMyCarApplyList(phone_num, status, page_index, pagesize, new DriverCheckDispatchListCallback(this, status));
    }

    @Override
    protected void loadData(){
        super.loadData();
        loadDispatchList(phoneNumber, statusFilter, page, pageSize);
    }

    @Override
    public void onClick(View view){
        super.onClick(view);
        switch (view.getId()){
            case R.id.btnNotCompleted:
                notCompletedTab.setSelected(true);
                historyTab.setSelected(false);
                statusFilter = "3";
                // Switching tabs resets paging to page 1, so the list is rebuilt for the new
                // filter.
                page = 1;
                loadDispatchList(phoneNumber, statusFilter, page, pageSize);
                break;

            case R.id.btnHistory:
                historyTab.setSelected(true);
                notCompletedTab.setSelected(false);
                statusFilter = "";
                page = 1;
                loadDispatchList(phoneNumber, statusFilter, page, pageSize);
                break;
        }
    }

}
