/*
 * Lists merge-car applications for one of three statuses in a paged, refreshable list, with
 * optional time and site filters; the list, adapter and paging fields come from
 * BaseMergeListViewActivity. Each status tab resets the filters and queries again from page 1,
 * while the query button keeps the filters and first checks the time order; onResume also reloads
 * page 1. queryList reads the filters straight from the views and sends them with a
 * MergeCarListCallback that holds the status. The time fields open a wheel picker that is built
 * fresh for each tap, and onTimeSet writes back to whichever field pickingStartTime marks.
 */
package com.zenvotec.vehicle.scheduling;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;

import com.zenvotec.vehicle.scheduling.api.SchedulingApi;
import com.zenvotec.vehicle.scheduling.util.TimeUtils;
import com.zenvotec.vehicle.scheduling.view.timepicker.listener.OnTimeSetListener;
import com.zenvotec.vehicle.scheduling.view.timepicker.WheelTimePickerDialog;
import com.zenvotec.vehicle.scheduling.view.timepicker.data.TimeType;

public class MergeCarListActivity extends BaseMergeListViewActivity implements OnTimeSetListener {
    private TextView completedButton;
    private TextView startTimeText;
    private TextView endTimeText;
    private WheelTimePickerDialog timePicker;
    /**
     * Set by the tap on a time field just before the picker is shown, so that onTimeSet knows
     * which field to fill.
     */
    private boolean pickingStartTime;
    private long startTimeMillis;
    private long endTimeMillis;
    int mergeStatus = 1;  // 合并状态   1：未合并   2：已合并   3：已完成
    private TextView beforeMergeButton;
    private TextView mergeButton;
    /**
     * Full formatted text of the last picked start time, used as the picker's starting point;
     * before any pick it is the current time.
     */
    private String startTimeLabel = TimeUtils.getCurrentTime();
    /**
     * Full text of the picked start time, used only for the order check; it stays "请选择" until a
     * pick of at least 16 characters.
     */
    private String selectedStartTime = "请选择";
    private String selectedEndTime = "请选择";
    private String endTimeLabel = TimeUtils.getCurrentTime();
    private EditText startSiteEdit;
    private EditText destSiteEdit;

    private void bindViews() {
        findViewById(R.id.btnQuery).setOnClickListener(this);
        beforeMergeButton = findViewById(R.id.btn_before_merge);
        mergeButton = findViewById(R.id.btn_merge);
        completedButton = findViewById(R.id.btn_completed);
        beforeMergeButton.setOnClickListener(this);
        mergeButton.setOnClickListener(this);
        completedButton.setOnClickListener(this);
        // The not-merged tab starts selected, which matches the initial mergeStatus of 1.
        beforeMergeButton.setSelected(true);
        mergeButton.setSelected(false);
        completedButton.setSelected(false);
        recyclerView = findViewById(R.id.rvApplicationList);
        refreshLayout = findViewById(R.id.swipeRefresh);
        startTimeText = findViewById(R.id.tvStartTime);
        startSiteEdit = findViewById(R.id.etStartSite);
        destSiteEdit = findViewById(R.id.etDesSite);
        startTimeText.setOnClickListener(this);
        endTimeText = findViewById(R.id.tvEndTime);
        endTimeText.setOnClickListener(this);
    }

    private void loadCurrentPage() {
        // Uses whatever value the base class's page field holds, so paging code can raise it
        // before calling loadData.
        this.queryList(this.mergeStatus, this.page, pageSize);
    }

    @Override
    protected void loadData() {
        super.loadData();
        loadCurrentPage();
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        switch (view.getId()) {
            // Each status tab selects only itself, sets its status and resets the sites and the
            // time text to "请选择", so queryList sends empty filters, then reloads page 1. The
            // stored time labels are kept, so the picker reopens at the last pick.
            case R.id.btn_before_merge:
                beforeMergeButton.setSelected(true);
                mergeButton.setSelected(false);
                completedButton.setSelected(false);
                mergeStatus = 1;
                page = 1;
                startSiteEdit.setText("");
                destSiteEdit.setText("");
                startTimeText.setText("请选择");
                endTimeText.setText("请选择");
                mergeCarList.clear();
                this.updateAdapter();
                queryList(mergeStatus, page, pageSize);
                break;
            case R.id.btn_merge:
                beforeMergeButton.setSelected(false);
                mergeButton.setSelected(true);
                completedButton.setSelected(false);
                mergeStatus = 2;
                page = 1;
                startSiteEdit.setText("");
                destSiteEdit.setText("");
                startTimeText.setText("请选择");
                endTimeText.setText("请选择");
                mergeCarList.clear();
                this.updateAdapter();
                queryList(mergeStatus, page, pageSize);
                break;
            case R.id.btn_completed:
                beforeMergeButton.setSelected(false);
                mergeButton.setSelected(false);
                completedButton.setSelected(true);
                mergeStatus = 3;
                page = 1;
                startSiteEdit.setText("");
                destSiteEdit.setText("");
                startTimeText.setText("请选择");
                endTimeText.setText("请选择");
                mergeCarList.clear();
                this.updateAdapter();
                queryList(mergeStatus, page, pageSize);
                break;
            case R.id.btnQuery:
                // The order check runs only when both times are shown as picked; otherwise the query
                // goes out from page 1 with whatever filters are set.
                if (!startTimeText.getText().toString().equals("请选择") && !endTimeText.getText().toString().equals("请选择") && !TimeUtils.isEndAfterStart(selectedStartTime, selectedEndTime)) {
                    showToast("结束时间不得早于开始时间");
                    return;
                } else {
                    page = 1;
                    queryList(mergeStatus, page, pageSize);
                }
                break;
            case R.id.tvStartTime:
                pickingStartTime = true;
                // The picker opens at the last picked start time, or at the current time before
                // any pick.
                startTimeMillis = TimeUtils.parseToMillis(startTimeLabel);
                // buildTimePicker builds the dialog that the next line shows, so the two calls must
                // stay in this order.
                buildTimePicker(startTimeMillis);
                this.timePicker.show(this.getSupportFragmentManager(), "all");
                break;
            case R.id.tvEndTime:
                pickingStartTime = false;
                endTimeMillis = TimeUtils.parseToMillis(endTimeLabel);
                buildTimePicker(endTimeMillis);
                this.timePicker.show(this.getSupportFragmentManager(), "all");
                break;
            default:
                break;
        }
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_merge_car_list);
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        initTitleBar("合并拼车");
        bindViews();
        this.initRecyclerView();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Coming back to this screen always reloads the list from page 1.
        page = 1;
        loadCurrentPage();
    }

    private void queryList(int status, int page, int pageSize) {
        // Page 1 means a new query, so the list is emptied, the scroll listener is reset when
        // present and the adapter is refreshed before the request. Any other page leaves the
        // current list in place.
        if (page == 1) {
            mergeCarList.clear();
            if (scrollListener != null) {
                this.scrollListener.reset();
            }
            this.updateAdapter();
        }
        // The placeholder text becomes an empty filter; otherwise the shown 16-character text is
        // sent, not the full label.
        String startTime = startTimeText.getText().toString().equals("请选择") ? "" : startTimeText.getText().toString();
        String endTime = endTimeText.getText().toString().equals("请选择") ? "" : endTimeText.getText().toString();
        SchedulingApi.getMergeCarList(startTime, endTime, startSiteEdit.getText().toString(), destSiteEdit.getText().toString(), status, page, pageSize, new MergeCarListCallback(this, status));
    }

    private void buildTimePicker(long currentTime) {
        WheelTimePickerDialog.TimePickerBuilder builder = new WheelTimePickerDialog.TimePickerBuilder();
        builder.setOnTimeSetListener(this);
        builder.setCancelText("取消");
        builder.setConfirmText("确定");
        builder.setTitleText("请选择时间");
        builder.setYearText("年");
        builder.setMonthText("月");
        builder.setDayText("日");
        builder.setHourText("时");
        builder.setMinuteText("分");
        builder.setCyclic(false);
        builder.setCurrentMillis(currentTime);
        builder.setThemeColor(this.getResources().getColor(R.color.darkorange));
        builder.setType(TimeType.ALL);
        builder.setTextColor(this.getResources().getColor(R.color.timetimepicker_default_text_color));
        builder.setSelectedTextColor(this.getResources().getColor(R.color.darkorange));
        builder.setTextSize(12);
        // Only times from now up to 63072000000 ms (730 days) ahead can be picked, and both bounds
        // are taken when the picker is built.
        builder.setMinMillis(System.currentTimeMillis());
        builder.setMaxMillis(System.currentTimeMillis() + 63072000000L);
        this.timePicker = builder.build();
    }

    @Override
    public void onTimeSet(WheelTimePickerDialog dialog, long millis) {
        // The label and millis are always stored, but only a label of 16 or more characters
        // updates the shown text and the value used for the order check; a 19-character label, for
        // example, shows its first 16.
        if (this.pickingStartTime) {
            this.startTimeLabel = TimeUtils.formatMillis(millis);
            this.startTimeMillis = millis;
            if (this.startTimeLabel.length() >= 16) {
                selectedStartTime = startTimeLabel;
                this.startTimeText.setText(this.startTimeLabel.substring(0, 16));
            }
        } else {
            this.endTimeLabel = TimeUtils.formatMillis(millis);
            this.endTimeMillis = millis;
            if (this.endTimeLabel.length() >= 16) {
                this.selectedEndTime = this.endTimeLabel;
                this.endTimeText.setText(this.endTimeLabel.substring(0, 16));
            }
        }
    }
}
