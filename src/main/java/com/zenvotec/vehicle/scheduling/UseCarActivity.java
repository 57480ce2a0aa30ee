/*
 * Activity for car-use applications with two modes: a paged list of the user's applications split
 * into "not completed" and "completed" tabs, and a confirm form for a new application. The form's
 * state (times, the chosen audit flow index, car type, car and driver choices, selection mode)
 * sits in fields. Dialogs, sub-activities and the wheel time picker fill those fields through
 * listener objects, onActivityResult and onTimeSet. Choices must come in order: a use-vehicle type
 * (audit flow), then the car type, then car and driver, with the order of those two set by
 * selectByCarMode. Submit checks the fields in a fixed order, maps the dispatch label to a code
 * and sends everything through SchedulingApi.submitCarApply.
 */
package com.zenvotec.vehicle.scheduling;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.zenvotec.vehicle.scheduling.api.SchedulingApi;
import com.zenvotec.vehicle.scheduling.communication.result.AuditFlowResult;
import com.zenvotec.vehicle.scheduling.communication.result.CarApplyDetailResult;
import com.zenvotec.vehicle.scheduling.database.FormCarOrgsDao;
import com.zenvotec.vehicle.scheduling.litepal.FormCarOrgs;
import com.zenvotec.vehicle.scheduling.model.Car;
import com.zenvotec.vehicle.scheduling.model.CarType;
import com.zenvotec.vehicle.scheduling.model.DriverInfo;
import com.zenvotec.vehicle.scheduling.util.StringUtils;
import com.zenvotec.vehicle.scheduling.util.TimeUtils;
import com.zenvotec.vehicle.scheduling.view.timepicker.WheelTimePickerDialog;
import com.zenvotec.vehicle.scheduling.view.timepicker.data.TimeType;
import com.zenvotec.vehicle.scheduling.view.timepicker.listener.OnTimeSetListener;

import java.util.ArrayList;
import java.util.List;

/**
 * The base activity supplies page, pageSize, applications, scrollListener, recyclerView,
 * refreshLayout and updateAdapter, which are used here without being declared. Implementing
 * OnTimeSetListener lets the wheel picker built in buildTimePicker report picked times back to
 * onTimeSet.
 */
public class UseCarActivity extends BaseListViewActivity implements OnTimeSetListener {
    static final String TAG = UseCarActivity.class.getSimpleName();
    private EditText desSiteInput;
    private EditText startSiteInput;
    private EditText useReasonInput;
    private EditText middleSiteInput;
    private EditText carryNameInput;
    private EditText carryMobileInput;
    private TextView startTimeView;
    private TextView endTimeView;
    private TextView passengerCountView;
    TextView vehTeamView;
    TextView dispatchTypeView;
    TextView useVehTypeView;
    TextView carTypeView;
    TextView carNumView;
    TextView carNumView2;
    TextView driverNameView;
    TextView driverNameView2;
    TextView costUsedView;
    TextView costRemainView;
    TextView costRateView;
    TextView costIndexView;
    Button submitButton;
    private TextView completedTab;
    private TextView noCompletedTab;
    private LinearLayout confirmLayout;
    private RelativeLayout applicationListLayout;
    private ImageView headBackground;
    /**
     * Indexed by selectedFlowIndex. The click guards check that the list is non-null and the index
     * is non-negative before any lookup.
     */
    List<AuditFlowResult.AuditFlowInfo> auditFlows;
    ArrayList<FormCarOrgs> vehTeams = new ArrayList<>();
    ArrayList<CarType> carTypes = new ArrayList<>();
    ArrayList<String> dispatchTypeNames = new ArrayList<>();
    ArrayList<String> useVehTypeNames = new ArrayList<>();
    CarType carType;
    private Car selectedCar;
    private DriverInfo selectedDriver;
    /**
     * The "请选择" placeholder marks a time as unset: the car-type and submit guards compare against
     * this exact literal. The field is replaced either by the TimeSelectActivity result or by
     * onTimeSet.
     */
    private String startTime = "请选择";
    private String endTime = "请选择";
    private long startTimeMillis;
    private long endTimeMillis;
    private boolean pickingStart;
    private WheelTimePickerDialog timePicker;
    /**
     * -1 means no use-vehicle type chosen. The add-application click resets it, so the car-type,
     * car and driver clicks are blocked until a type is picked again.
     */
    int selectedFlowIndex = -1;
    int selectedTeamIndex = -1;
    /**
     * 0 means no car or driver. Picking one side can reset the other side's id to 0, depending on
     * selectByCarMode.
     */
    int selectedCarId;
    int selectedDriverId;
    // status codes queried for the "not completed" and "completed" tabs
    private final String pendingStatuses = "1,2,3,5,6,8,10";
    private final String completedStatuses = "7,4,9,11";
    /**
     * Holds whichever status list the visible tab uses, so loadData refreshes or pages within that
     * tab.
     */
    String currentStatuses = "1,2,3,5,6,8,10";
    /**
     * Formatted picker results. Each is parsed back to millis as the default position the next
     * time the picker opens, starting from the current time.
     */
    private String startTimeText = TimeUtils.getCurrentTime();
    private String endTimeText = TimeUtils.getCurrentTime();
    /**
     * True means the plate is picked first and the driver second; false reverses that order. The
     * car and driver click guards, the result handling and openDispatchSelect all read it.
     */
    boolean selectByCarMode = true;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 1001 && resultCode == 2001) {
            startTime = data.getStringExtra("EXTRA_START_TIME");
            endTime = data.getStringExtra("EXTRA_END_TIME");
            // With both times present, the flows and teams are loaded and the form is shown.
            // Otherwise the time screen is relaunched, and this repeats on each incomplete return.
            if (!StringUtils.isEmpty(startTime) && !StringUtils.isEmpty(endTime)) {
                loadAuditFlows("");
                loadVehTeams();
                showConfirmPage();
            } else {
                showToast("请将时间选择完整");
                startActivityForResult(new Intent(this, TimeSelectActivity.class), 1001);
            }
        } else if (requestCode == 1002 && resultCode == 2002) {
            carType = (CarType) data.getSerializableExtra("EXTRA_CAR_TYPE");
            if (carType != null) {
                carTypeView.setText(carType.getCarTypeName());
            } else {
                showToast("请选择车辆类型");
                // Reopening car type selection reads auditFlows at selectedFlowIndex, so this path
                // depends on a flow already being chosen.
                openCarTypeSelect();
            }
        } else if (requestCode == 3 && resultCode == 3 && data.getSerializableExtra("SELECTED_RESULT") != null) {
            selectedCar = (Car) data.getSerializableExtra("SELECTED_RESULT");
            selectedCarId = selectedCar.getId();
            DriverInfo driver = (DriverInfo) data.getSerializableExtra("SELECTED_RESULT_OTHER_INFO");
            // The extra driver is taken only when one is returned. selectedDriverId is left as it
            // was here.
            if (driver != null) {
                selectedDriver = driver;
            }
            if (selectedCar != null && !StringUtils.isEmpty(selectedCar.getLpn())) {
                carNumView.setText(selectedCar.getLpn());
                carNumView2.setText(selectedCar.getLpn());
            }
            // In car-first mode, a new car invalidates the driver choice: both labels go back to
            // the placeholder and the id to 0. For example, if a driver with id 7 was picked
            // before and the car is changed, submit then sends driverId 0 even though
            // selectedDriver is still non-null.
            if (selectByCarMode) {
                driverNameView.setText("请选择");
                driverNameView2.setText("请选择");
                selectedDriverId = 0;
            }
        } else if (requestCode == 1 && resultCode == 1 && data.getSerializableExtra("SELECTED_RESULT") != null) {
            selectedDriver = (DriverInfo) data.getSerializableExtra("SELECTED_RESULT");
            selectedDriverId = selectedDriver.getId();
            Car car = (Car) data.getSerializableExtra("SELECTED_RESULT_OTHER_INFO");
            if (car != null) {
                selectedCar = car;
            }
            if (selectedDriver != null && !StringUtils.isEmpty(selectedDriver.getName())) {
                driverNameView.setText(selectedDriver.getName());
                driverNameView2.setText(selectedDriver.getName());
            }
            // The mirror case: in driver-first mode, a new driver clears the car label and sets
            // selectedCarId to 0.
            if (!selectByCarMode) {
                carNumView.setText("请选择");
                carNumView2.setText("请选择");
                selectedCarId = 0;
            }
        }
    }

    @Override
    public void onClick(View v) {
        // The base class sees the click first; the switch here handles only this screen's view
        // ids.
        super.onClick(v);
        switch (v.getId()) {
            case R.id.btnNoCompleted:
                noCompletedTab.setSelected(true);
                completedTab.setSelected(false);
                // Going back to page 1 makes loadApplicationList empty the list and reset the
                // scroll listener before fetching the other status set.
                page = 1;
                currentStatuses = pendingStatuses;
                loadApplicationList(currentStatuses, page, pageSize);
                break;
            case R.id.btnCompleted:
                completedTab.setSelected(true);
                noCompletedTab.setSelected(false);
                page = 1;
                currentStatuses = completedStatuses;
                loadApplicationList(currentStatuses, page, pageSize);
                break;
            case R.id.btnAddApplication:
                // Only the flow choice and its label are reset here. carType, selectedCar and
                // selectedDriver keep their earlier values into the new form.
                selectedFlowIndex = -1;
                useVehTypeView.setText("请选择");
                loadAuditFlows("");
                loadVehTeams();
                showConfirmPage();
                break;
            case R.id.tvStartTime:
                // pickingStart tells onTimeSet which pair of fields to write. A fresh picker is
                // built each time, starting at the last picked time for that end.
                pickingStart = true;
                startTimeMillis = TimeUtils.parseToMillis(startTimeText);
                buildTimePicker(startTimeMillis);
                timePicker.show(getSupportFragmentManager(), "all");
                break;
            case R.id.tvEndTime:
                pickingStart = false;
                endTimeMillis = TimeUtils.parseToMillis(endTimeText);
                buildTimePicker(endTimeMillis);
                timePicker.show(getSupportFragmentManager(), "all");
                break;
            case R.id.tvSelectVehTeam:
                // The dialog gets the team list last read by loadVehTeams. That list is empty
                // until the add-application click or a time result has run.
                SelectVehicleDialog vehTeamDialog = new SelectVehicleDialog(UseCarActivity.this, vehTeams, new CarOrgSelectListener(this));
                vehTeamDialog.show(getSupportFragmentManager(), "MyDialog");
                break;
            case R.id.tvSelectDispatchType:
                OptionSelectDialogFragment dispatchTypeDialog = new OptionSelectDialogFragment(UseCarActivity.this, "请选择派车类型", dispatchTypeNames, new UseCarItemSelectListener(this));
                dispatchTypeDialog.show(getSupportFragmentManager(), "MyDialog");
                break;
            case R.id.tvSelectUseVehType:
                OptionSelectDialogFragment useVehTypeDialog = new OptionSelectDialogFragment(UseCarActivity.this, "请选择用车类型", useVehTypeNames, new UseCarOptionSelectListener(this));
                useVehTypeDialog.show(getSupportFragmentManager(), "MyDialog");
                break;
            case R.id.tvSelectCarType:
                // Checked in order: flow, then start time, then end time; the first missing one
                // shows a toast and stops.
                if (auditFlows == null || selectedFlowIndex < 0) {
                    showToast("请先选择用车类型");
                    return;
                }
                if (startTime.equals("请选择")) {
                    showToast("请选择开始时间");
                    return;
                }
                if (endTime.equals("请选择")) {
                    showToast("请选择结束时间");
                    return;
                }
                int flowId = auditFlows.get(selectedFlowIndex).getId();
                // Idle car types are queried for the chosen window and flow id (sent as a string)
                // with arguments 0 and 20. IdleCarTypeCallback handles the reply.
                SchedulingApi.getIdleCarTypeList(startTime, endTime, flowId + "", 0, 20, new IdleCarTypeCallback(this));
                break;
            case R.id.tvCarNum:
            case R.id.tvCarNum2:
                if (auditFlows == null || selectedFlowIndex < 0) {
                    showToast("请先选择用车类型");
                    return;
                }
                if (carType == null) {
                    showToast("请先选择车辆类型");
                    return;
                }
                // In driver-first mode, a car can be picked only after the second driver label
                // holds a real name, not the placeholder or empty text.
                if (!selectByCarMode && (driverNameView2.getText().toString().length() == 0 || driverNameView2.getText().toString().equals("请选择"))) {
                    showToast("请优先选择驾驶员");
                    return;
                }
                // Type 3 with request code 3 matches the 3/3 branch of onActivityResult.
                openDispatchSelect(3, 3);
                break;
            case R.id.tvDriverName:
            case R.id.tvDriverName2:
                if (auditFlows == null || selectedFlowIndex < 0) {
                    showToast("请先选择用车类型");
                    return;
                }
                if (carType == null) {
                    showToast("请先选择车辆类型");
                    return;
                }
                // In car-first mode, a driver can be picked only after the first plate label holds
                // a plate.
                if (selectByCarMode && (carNumView.getText().toString().length() == 0 || carNumView.getText().toString().equals("请选择"))) {
                    showToast("请优先选择车牌号");
                    return;
                }
                // Type 1 with request code 1 matches the 1/1 branch of onActivityResult.
                openDispatchSelect(1, 1);
                break;
            case R.id.btnSubmit:
                // Validation order: both times set, the end checked against the start, start and
                // destination sites, passenger count, escort name and phone, flow, car type, then
                // reason. The first failure shows a toast and returns without sending.
                if (startTime.equals("请选择")) {
                    showToast("请选择开始时间");
                    return;
                }
                if (endTime.equals("请选择")) {
                    showToast("请选择结束时间");
                    return;
                }
                if (!TimeUtils.isEndAfterStart(startTime, endTime)) {
                    showToast("结束时间不得早于开始时间");
                    return;
                }
                String startSite = startSiteInput.getText().toString().trim();
                String desSite = desSiteInput.getText().toString().trim();
                String useReason = useReasonInput.getText().toString().trim();
                String passengerCount = passengerCountView.getText().toString().trim();
                String middleSite = middleSiteInput.getText().toString().trim();
                String carryName = carryNameInput.getText().toString().trim();
                String carryMobile = carryMobileInput.getText().toString().trim();
                if (StringUtils.isEmpty(startSite)) {
                    showToast("请填写出发地");
                    return;
                }
                if (StringUtils.isEmpty(desSite)) {
                    showToast("请填写目的地");
                    return;
                }
                if (StringUtils.isEmpty(passengerCount)) {
                    showToast("请选择乘客人数");
                    return;
                }
                // The count label must parse as an integer greater than zero, so "0" is rejected
                // here.
                if (Integer.valueOf(passengerCount) <= 0) {
                    showToast("请填写乘客人数");
                    return;
                }
                if (StringUtils.isEmpty(carryName)) {
                    showToast("请填写带车人姓名");
                    return;
                }
                if (StringUtils.isEmpty(carryMobile)) {
                    showToast("请填写带车人电话");
                    return;
                }
                // Only the length is checked: "12345" fails, and any text of 11 or more characters
                // passes.
                if (carryMobile.length() < 11) {
                    showToast("请填写正确的带车人电话");
                    return;
                }
                if (selectedFlowIndex == -1) {
                    showToast("请选择用车类型");
                    return;
                }
                if (carType == null) {
                    showToast("请选择车辆类型");
                    return;
                }
                if (StringUtils.isEmpty(useReason)) {
                    showToast("请填写申请原因");
                    return;
                }
                // The id from getCarType is sent as the car type, the same value
                // openDispatchSelect passes as vm_id.
                int carTypeId = carType.getCarType();
                int selectedFlowId = 0;
                if (auditFlows != null && selectedFlowIndex >= 0) {
                    selectedFlowId = auditFlows.get(selectedFlowIndex).getId();
                }
                // The car and driver ids are sent only when the matching object exists; otherwise
                // 0 goes out. A reset id of 0 is sent as 0 even when the object is still set.
                int carId = 0;
                if (selectedCar != null) {
                    carId = selectedCarId;
                }
                int driverId = 0;
                if (selectedDriver != null) {
                    driverId = selectedDriverId;
                }
                // dispatch code: 1 fixed, 2 merged carpool, 0 otherwise
                String dispatchType = dispatchTypeView.getText().toString();
                int dispatchCode = 0;
                if (dispatchType.equals("固定派车")) {
                    dispatchCode = 1;
                } else if (dispatchType.equals("普通用车")) {
                    dispatchCode = 0;
                } else if (dispatchType.equals("合并拼车")) {
                    dispatchCode = 2;
                }
                // The final argument 0 is the userType sent with every application from this
                // screen.
                requestCarApply(dispatchCode, startSite, desSite, middleSite, passengerCount, carryName, carryMobile, carTypeId, selectedFlowId, carId, driverId, startTime, endTime, useReason, 0);
                break;
        }
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // bindViews must run before initPage, because initPage uses the views it finds. If the
        // application's getNeedCar() returns 0, the mode radio group and both car/driver rows are
        // hidden.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_use_car);
        setSign(1);
        bindViews();
        initPage();
        if (YXApplication.getInstance().getNeedCar() == 0) {
            findViewById(R.id.radioGroup1).setVisibility(View.GONE);
            findViewById(R.id.llyt_lpn_driver).setVisibility(View.GONE);
            findViewById(R.id.llyt_lpn_driver2).setVisibility(View.GONE);
        }
    }

    /**
     * Called here only with an empty org id string, alongside the two -1 arguments.
     * AuditFlowCallback receives the reply.
     */
    final void loadAuditFlows(String carOrgIds) {
        SchedulingApi.getAuditFlow(-1L, carOrgIds, -1, new AuditFlowCallback(this));
    }

    /**
     * Replaces the list at once with every row the DAO returns from local storage, with no network
     * call.
     */
    private void loadVehTeams() {
        vehTeams = FormCarOrgsDao.getInstance().findAll();
    }

    /**
     * Passes the flow id as a string and the chosen window; the choice returns through request
     * code 1002.
     */
    private void openCarTypeSelect() {
        Intent intent = new Intent(this, CarTypeSelectActivity.class);
        intent.putExtra("EXTRA_FLOW_IDS", auditFlows.get(selectedFlowIndex).getId() + "");
        intent.putExtra("EXTRA_FROM_TIME", startTime);
        intent.putExtra("EXTRA_TO_TIME", endTime);
        startActivityForResult(intent, 1002);
    }

    /**
     * Besides finding views, this fills dispatchTypeNames once. A second call would add the three
     * options again. The title comes from "EXTRA_TITLE" when it is non-empty, otherwise from the
     * default text.
     */
    private void bindViews() {
        costIndexView = findViewById(R.id.tv_cost_index);
        costUsedView = findViewById(R.id.tv_cost_used);
        costRemainView = findViewById(R.id.tv_cost_remain);
        costRateView = findViewById(R.id.tv_cost_rate);
        dispatchTypeNames.add("正常派车");
        dispatchTypeNames.add("固定派车");
        dispatchTypeNames.add("合并拼车");
        String title = getIntent().getStringExtra("EXTRA_TITLE");
        if (title != null && !title.isEmpty()) {
            initTitleBar(title);
        } else {
            initTitleBar("用车申请");
        }
        vehTeamView = (TextView) findViewById(R.id.tvSelectVehTeam);
        vehTeamView.setOnClickListener(this);
        dispatchTypeView = (TextView) findViewById(R.id.tvSelectDispatchType);
        dispatchTypeView.setOnClickListener(this);
        useVehTypeView = (TextView) findViewById(R.id.tvSelectUseVehType);
        useVehTypeView.setOnClickListener(this);
        confirmLayout = findViewById(R.id.llUseCarConfirm);
        applicationListLayout = findViewById(R.id.rlApplicationList);
        recyclerView = findViewById(R.id.rvApplicationList);
        refreshLayout = findViewById(R.id.swipeRefresh);
        headBackground = findViewById(R.id.imgHeadBG);
        ScrollView scrollView = findViewById(R.id.scrollView);
        // Starts the form scroll view at the top.
        scrollView.smoothScrollTo(0, 0);
        startTimeView = (TextView) findViewById(R.id.tvStartTime);
        startTimeView.setOnClickListener(this);
        endTimeView = (TextView) findViewById(R.id.tvEndTime);
        endTimeView.setOnClickListener(this);
        carTypeView = (TextView) findViewById(R.id.tvSelectCarType);
        carTypeView.setOnClickListener(this);
        carNumView = (TextView) findViewById(R.id.tvCarNum);
        carNumView2 = (TextView) findViewById(R.id.tvCarNum2);
        carNumView.setOnClickListener(this);
        carNumView2.setOnClickListener(this);
        driverNameView = (TextView) findViewById(R.id.tvDriverName);
        driverNameView2 = (TextView) findViewById(R.id.tvDriverName2);
        driverNameView.setOnClickListener(this);
        driverNameView2.setOnClickListener(this);
        desSiteInput = (EditText) findViewById(R.id.etDesSite);
        startSiteInput = (EditText) findViewById(R.id.etStartSite);
        useReasonInput = (EditText) findViewById(R.id.etUseCarReason);
        middleSiteInput = (EditText) findViewById(R.id.etMiddleSite);
        carryNameInput = (EditText) findViewById(R.id.etCarryName);
        carryMobileInput = (EditText) findViewById(R.id.etCarryMobile);
        passengerCountView = (TextView) findViewById(R.id.tvCount);
        submitButton = (Button) findViewById(R.id.btnSubmit);
        submitButton.setOnClickListener(this);
        noCompletedTab = (TextView) findViewById(R.id.btnNoCompleted);
        completedTab = (TextView) findViewById(R.id.btnCompleted);
        TextView addBtn = (TextView) findViewById(R.id.btnAddApplication);
        noCompletedTab.setOnClickListener(this);
        completedTab.setOnClickListener(this);
        addBtn.setOnClickListener(this);
        RadioButton radioLpn = findViewById(R.id.radio_lpn);
        RadioButton radioDriver = findViewById(R.id.radio_driver);
        LinearLayout layoutLpn = findViewById(R.id.llyt_lpn_driver);
        LinearLayout layoutDriver = findViewById(R.id.llyt_lpn_driver2);
        // The two radio buttons get different listener classes. Both receive this activity and the
        // two car/driver rows they show and hide.
        radioLpn.setOnCheckedChangeListener(new UseCarCheckedListener(this, layoutLpn, layoutDriver, radioLpn, radioDriver));
        radioDriver.setOnCheckedChangeListener(new UseCarModeSwitchListener(this, layoutLpn, layoutDriver, radioLpn, radioDriver));
    }

    /**
     * Switches to list mode and always opens on the not-completed tab, page 1.
     */
    final void initPage() {
        setTitleText("用车申请");
        setBackStyle(false);
        confirmLayout.setVisibility(View.GONE);
        applicationListLayout.setVisibility(View.VISIBLE);
        headBackground.setVisibility(View.VISIBLE);
        noCompletedTab.setSelected(true);
        completedTab.setSelected(false);
        initRecyclerView();
        page = 1;
        currentStatuses = pendingStatuses;
        loadApplicationList(currentStatuses, page, pageSize);
    }

    /**
     * Clears only the text inputs. The passenger count, car type, and car and driver labels keep
     * their values. OrgCostCallback fetches the cost figures for the user's org, which fill the
     * cost views.
     */
    private void showConfirmPage() {
        setTitleText("确认申请");
        applicationListLayout.setVisibility(View.GONE);
        headBackground.setVisibility(View.GONE);
        confirmLayout.setVisibility(View.VISIBLE);
        setBackStyle(true);
        desSiteInput.setText("");
        startSiteInput.setText("");
        middleSiteInput.setText("");
        carryNameInput.setText("");
        carryMobileInput.setText("");
        useReasonInput.setText("");
        startTimeView.setText(startTime);
        endTimeView.setText(endTime);
        SchedulingApi.getOrgCost(YXApplication.getInstance().getUserOrgId(), new OrgCostCallback(this));
    }

    @Override
    protected void loadData() {
        super.loadData();
        loadApplicationList(currentStatuses, page, pageSize);
    }

    /**
     * A new dialog is built each time it opens, starting at defaultTimeMillis. The minimum is the
     * current moment, so past times cannot be picked.
     */
    private void buildTimePicker(long defaultTimeMillis) {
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
        builder.setCurrentMillis(defaultTimeMillis);
        builder.setThemeColor(getResources().getColor(R.color.darkorange));
        builder.setType(TimeType.ALL);
        builder.setTextColor(getResources().getColor(R.color.timetimepicker_default_text_color));
        builder.setSelectedTextColor(getResources().getColor(R.color.darkorange));
        builder.setTextSize(12);
        builder.setMinMillis(System.currentTimeMillis());
        // selectable range ends two years from now
        builder.setMaxMillis(System.currentTimeMillis() + 63072000000L);
        timePicker = builder.build();
    }

    @Override
    public void onTimeSet(WheelTimePickerDialog dialog, long millisSeconds) {
        if (pickingStart) {
            startTimeText = TimeUtils.formatMillis(millisSeconds);
            startTimeMillis = millisSeconds;
            if (startTimeText.length() >= 16) {
                startTime = startTimeText;
                startTimeView.setText(startTime.substring(0, 16));
            }
        } else {
            endTimeText = TimeUtils.formatMillis(millisSeconds);
            endTimeMillis = millisSeconds;
            if (endTimeText.length() >= 16) {
                endTime = endTimeText;
                endTimeView.setText(endTime.substring(0, 16));
            }
        }
    }

    /**
     * Builds the dispatch context (window, flow, car type and passenger count, with an empty count
     * as 0) into a fresh result's data object for DispatchCarSelectActivity.
     */
    private void openDispatchSelect(int type, int requestCode) {
        CarApplyDetailResult result = new CarApplyDetailResult();
        CarApplyDetailResult.CarApplyInfo data = result.getData();
        data.setStart_time(startTime);
        data.setEnd_time(endTime);
        data.setFlow_id(auditFlows.get(selectedFlowIndex).getId());
        data.setVm_id(carType.getCarType());
        if (passengerCountView.getText().toString().length() > 0) {
            data.setPassenger_nums(Integer.parseInt(passengerCountView.getText().toString()));
        } else {
            data.setPassenger_nums(0);
        }
        Intent intent = new Intent(this, DispatchCarSelectActivity.class);
        intent.putExtra("EXTRA_DISPATCH_INFO", data);
        intent.putExtra("EXTRA_SELECT_TYPE", type);
        // EXTRA_SELECT_ID sends the counterpart already chosen, but only on the second step. A car
        // pick gets the driver id in driver-first mode and 0 in car-first mode; a driver pick gets
        // the car id in car-first mode and 0 otherwise.
        if (type == 3) {
            if (selectByCarMode) {
                intent.putExtra("EXTRA_SELECT_ID", 0);
            } else {
                intent.putExtra("EXTRA_SELECT_ID", selectedDriverId);
            }
        }
        if (type == 1) {
            if (!selectByCarMode) {
                intent.putExtra("EXTRA_SELECT_ID", 0);
            } else {
                intent.putExtra("EXTRA_SELECT_ID", selectedCarId);
            }
        }
        intent.putExtra("EXTRA_FROM", 1);
        startActivityForResult(intent, requestCode);
    }

    /**
     * Forwards every argument to submitCarApply, with ApplyCarCallback receiving the reply. The
     * startTime and endTime parameters shadow the fields of the same name.
     */
    private void requestCarApply(int dispatchType, String startSite, String desSite, String middleSite, String passengerCount, String carryName, String carryMobile, int carTypeId, int flowId, int carId, int driverId, String startTime, String endTime, String useReason, int userType) {
        SchedulingApi.submitCarApply(dispatchType, startSite, desSite, middleSite, passengerCount, carryName, carryMobile, carTypeId, flowId, carId, driverId, startTime, endTime, useReason, userType, new ApplyCarCallback(this));
    }

    private void loadApplicationList(String status, int page, int count) {
        // On the first page, the old rows are cleared and the adapter refreshed before the
        // request. This way a tab switch never shows the other tab's rows while it waits.
        if (page == 1) {
            applications.clear();
            if (scrollListener != null) {
                scrollListener.reset();
            }
            updateAdapter();
        }
        // Sends the status list, the constant "1" and six empty filters. CarApplyListCallback gets
        // the same status string the request used.
        SchedulingApi.getCarApplyList(status, "1", "", "", "", "", "", "", page, count, new CarApplyListCallback(this, status));
    }
}
