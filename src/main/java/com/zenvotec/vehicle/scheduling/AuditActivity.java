/*
 * Lists use-car applications awaiting or past a supervisor's approval, in two tabs that share one
 * paged list inherited from BaseListViewActivity. Each tab sets statusFilter and restarts at page
 * 1. loadAudits then clears the list before asking SchedulingApi for the page, and
 * AuditListCallback receives the status the request used. Sign 2 makes item taps open the detail
 * screen with request code 1, and a result of 1 reloads from page 1.
 */
package com.zenvotec.vehicle.scheduling;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.zenvotec.vehicle.scheduling.api.SchedulingApi;

public class AuditActivity extends BaseListViewActivity {

    private TextView approvedView;
    private TextView noApproveView;

    private int roleId = -1;

    /**
     * Status values sent to the server: "-1" for the pending tab, "0,1" for the already-decided
     * tab.
     */
    private final String noApproveFilter = "-1";
    private final String approvedFilter = "0,1";
    String statusFilter = noApproveFilter;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_audit);
        // Must run before the first updateAdapter, because the adapter takes the sign when it is
        // created.
        super.setSign(2);
        final String title = getIntent().getStringExtra("EXTRA_TITLE");
        if (title == null || title.isEmpty()) {
            initTitleBar("主管审批");
        } else {
            initTitleBar(title);
        }

        noApproveView = findViewById(R.id.btnNoApprove);
        approvedView = findViewById(R.id.btnApproved);

        noApproveView.setOnClickListener(this);
        approvedView.setOnClickListener(this);

        noApproveView.setSelected(true);
        approvedView.setSelected(false);

        recyclerView = findViewById(R.id.rvAudit);
        refreshLayout = findViewById(R.id.swipeRefresh);

        initRecyclerView();
        // When the extra is absent the role stays -1, and loadAudits sends an empty role string.
        roleId = getIntent().getIntExtra("EXTRA_ROLE_ID", -1);

        loadAudits(statusFilter, page, pageSize);
    }

    @Override
    protected void loadData() {
        super.loadData();
        loadAudits(statusFilter, page, pageSize);
    }

    private void loadAudits(String status, int page, int pageSize) {
        // Page 1 means a fresh load. The old rows, the paging position and the shown list are
        // reset before the request rather than after it.
        if (page == 1) {
            applications.clear();
            if (scrollListener != null) {
                scrollListener.reset();
            }
            updateAdapter();
        }
        SchedulingApi.getAuditList(status,
                page,
                pageSize,
                roleId >= 0 ? String.valueOf(roleId) : "",
                new AuditListCallback(AuditActivity.this, status));
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        int id = v.getId();
        switch (id) {
            case R.id.btnNoApprove:
                noApproveView.setSelected(true);
                approvedView.setSelected(false);
                // Resetting page before loadAudits makes the tab switch clear the other tab's
                // rows.
                page = 1;
                statusFilter = noApproveFilter;
                loadAudits(statusFilter, page, pageSize);
                break;
            case R.id.btnApproved:
                approvedView.setSelected(true);
                noApproveView.setSelected(false);
                page = 1;
                statusFilter = approvedFilter;
                loadAudits(statusFilter, page, pageSize);
                break;
        }
    }
}
