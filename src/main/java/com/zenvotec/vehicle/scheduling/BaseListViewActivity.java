/*
 * Shared list screen for use-car applications. Subclasses set recyclerView and refreshLayout, call
 * initRecyclerView, fill the applications list, call updateAdapter, and override loadData to fetch
 * the current page. Tapping a row opens UseCarApplicationDetailActivity with a request code chosen
 * from sign, and a matching result code sends the list back to page 1 and reloads it. Paging and
 * pull-to-refresh are driven by BaseListPageListener and BaseListRefreshListener.
 */
package com.zenvotec.vehicle.scheduling;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.zenvotec.vehicle.scheduling.adapter.ApplyListAdapter;
import com.zenvotec.vehicle.scheduling.adapter.PagingScrollListener;
import com.zenvotec.vehicle.scheduling.model.CarApplicationInfo;

import java.util.ArrayList;
import java.util.List;

public class BaseListViewActivity extends BaseActivity implements ApplyListAdapter.OnApplyItemClickListener {
    protected ApplyListAdapter adapter;
    protected PagingScrollListener scrollListener;
    protected SwipeRefreshLayout refreshLayout;
    protected RecyclerView recyclerView;
    /**
     * Screen type set by subclasses through setSign. It selects the detail request code and is
     * handed to the adapter.
     */
    private int sign;
    private String status;
    /**
     * The adapter keeps this same list, so subclasses change it in place and never reassign it.
     */
    protected List<CarApplicationInfo> applications =  new ArrayList<>();
    /**
     * 1-based page number, reset to 1 whenever the list is reloaded from the start.
     */
    protected int page = 1;
    protected final int pageSize = 10;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * Empty here; each subclass fetches with its own filters.
     */
    protected void loadData() {
    }

    @Override
    public void onItemClick(int position, View view) {
        int sign = getSign();
        String status = getStatus();
        CarApplicationInfo info = applications.get(position);
        if (info != null) {
            Intent intent = new Intent(this, UseCarApplicationDetailActivity.class);
            intent.putExtra("EXTRA_APPLY_ID", info.getApplyId());
            intent.putExtra("EXTRA_AUDIT_ID", info.getAuditId());
            intent.putExtra("EXTRA_SIGN", sign);
            intent.putExtra("EXTRA_STATUS", status);
            intent.putExtra("EXTRA_IS_AUDITED", info.isAuditedByMyRole());
            intent.putExtra("EXTRA_MODULE_ID", info.getModule_id());
            intent.putExtra("EXTRA_IS_CHECK_MAN",info.getIs_check_man());

            // Sign 1 uses request code 2, sign 2 uses 1, sign 3 uses 3 and sign 4 uses 4; any
            // other sign opens nothing. onActivityResult reloads only when the result code equals
            // the request code, for example sign 2, then request 1, then result 1.
            if (sign == 1) {
                startActivityForResult(intent, 2);
            } else if (sign == 2) {
                startActivityForResult(intent, 1);
            } else if (sign == 3) {
                startActivityForResult(intent, 3);
            } else if (sign == 4) {
                startActivityForResult(intent, 4);
            }
        }
    }

    public int getSign() {
        return sign;
    }

    public String getStatus() {
        return status;
    }

    protected void initRecyclerView() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(layoutManager);

        // The paging listener is created once and kept. Clearing the RecyclerView's listeners
        // first stops a repeated setup from adding it twice.
        if (scrollListener == null) {
            scrollListener = new BaseListPageListener(this, layoutManager);
        }
        recyclerView.clearOnScrollListeners();
        recyclerView.addOnScrollListener(scrollListener);

        refreshLayout.setOnRefreshListener(new BaseListRefreshListener(this));
    }

    protected void updateAdapter() {
        // The adapter is built on first use with the sign current at that moment. Later calls only
        // notify it of changes to applications.
        if (adapter == null) {
            adapter = new ApplyListAdapter(applications, sign);
            adapter.setOnApplyItemClickListener(this);
            recyclerView.setAdapter(adapter);
        } else {
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 1 && resultCode == 1
                || requestCode == 3 && resultCode == 3
                || requestCode == 2 && resultCode == 2
                || requestCode == 4 && resultCode == 4) {
            page = 1;
            loadData();
        }

    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setSign(int sign) {
        this.sign = sign;
    }
}
