/*
 * Shows one car-use application and lets the user act on it: view it, modify it, cancel it,
 * approve or reject it, dispatch it, return the car, or run the one-day three check. onCreate
 * binds the views, reads the intent extras and, when an apply id is present, requests the detail
 * record asynchronously. bindApplyInfo then fills the screen and uses sign and the record's status
 * to choose which action buttons to reveal. Modifying is a two-press cycle on one button:
 * enterEditMode unlocks the fields, and submitModify validates them, locks them again and sends
 * the update. Time, vehicle type, car and driver pickers report back through onActivityResult
 * using matched request and result codes. Those results update the shared selection state
 * (vehicleTypeId, carId, driverId, isLpnSelectMode), which later picker launches and the update
 * request read.
 */
package com.zenvotec.vehicle.scheduling;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.zenvotec.vehicle.scheduling.api.SchedulingApi;
import com.zenvotec.vehicle.scheduling.communication.result.AuditFlowResult;
import com.zenvotec.vehicle.scheduling.communication.result.CarApplyDetailResult;
import com.zenvotec.vehicle.scheduling.database.FormCarOrgsDao;
import com.zenvotec.vehicle.scheduling.litepal.FormCarOrgs;
import com.zenvotec.vehicle.scheduling.model.Car;
import com.zenvotec.vehicle.scheduling.model.CarType;
import com.zenvotec.vehicle.scheduling.model.DriverInfo;
import com.zenvotec.vehicle.scheduling.util.CommonDialog;
import com.zenvotec.vehicle.scheduling.util.ConfirmDialog;
import com.zenvotec.vehicle.scheduling.util.SafeSpeakDialog;
import com.zenvotec.vehicle.scheduling.util.StringUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Every clickable view in the layout, including the call buttons inside inflated audit rows, is
 * registered with this activity as its listener, so onClick routes them all by view id.
 */
public class UseCarApplicationDetailActivity extends BaseActivity{
    static final String TAG = "UseCarApplicationDetailActivity";

    /**
     * Shown only when sign is 4 and the intent's status string is "3". Tapping it opens the
     * one-day three check screen for the dispatched car.
     */
    private Button threeCheckButton;

    /**
     * Radio group that switches between choosing the car first and choosing the driver first. It
     * is hidden when the application's getNeedCar() is 0, made visible again in edit mode
     * otherwise, and hidden after a modify is submitted.
     */
    private RadioGroup vehicleModeGroup;

    /**
     * The pair below stays hidden unless the record carries a non-empty send-decline reason and
     * its status is 9.
     */
    private TextView declineReasonTitleText;
    private TextView declineReasonText;
    /**
     * Receives one inflated audit row per audit record, and sometimes a sender-talk row as well.
     */
    private LinearLayout auditsLayout;
    /**
     * Visible only when the record has a carry mobile number, and hidden while editing. Tapping it
     * offers to call the number currently in carryMobileEdit.
     */
    ImageView getVehicleMobileIcon;
    private ImageView driverMobileIcon;
    /**
     * Its tag holds the applicant's mobile number, which onClick reads back when the button is
     * pressed.
     */
    private Button callButton;

    /**
     * Visible only while editing.
     */
    LinearLayout vehicleListLayout;
    /**
     * Shows the org name from the record. Entering edit mode resets it to the "please select"
     * placeholder, and while editing it opens the vehicle-team dialog.
     */
    TextView teamText;
    TextView useVehTypeText;
    private TextView statusText;
    private TextView applyNameText;
    private TextView applyDepartmentText;
    /**
     * Shows the vehicle model name. While editing it triggers an idle-car-type query for the
     * current time window.
     */
    TextView useCarTypeText;
    private TextView startTimeText;
    private TextView endTimeText;
    private TextView applyTimeText;
    /**
     * carNumText/carNum2Text and driverNameText/driverName2Text are two copies of the same car and
     * driver values in two layouts. Every write here updates both members of a pair together.
     */
    TextView carNumText;
    TextView driverNameText;
    TextView carNum2Text;
    TextView driverName2Text;
    /**
     * Shows the driver's mobile number. The driver call icon reads its number from here.
     */
    TextView driverMobileText;

    /**
     * These edit fields start read-only through setEditTextEditable. Only enterEditMode unlocks
     * them, and submitModify locks them again.
     */
    private EditText passengerCountEdit;
    private EditText startSiteEdit;
    private EditText destinationEdit;
    private EditText useReasonEdit;
    private EditText middleSiteEdit;
    private EditText carryNameEdit;
    private EditText carryMobileEdit;

    /**
     * Both dialogs are created on first use and reused afterwards. onDestroy dismisses them if
     * they are still showing.
     */
    private Dialog rejectDialog;
    private Dialog cancelDialog;

    private Button returnCarButton;
    private LinearLayout approveButtonLayout;
    /**
     * Created on the first approve() call and kept for reuse. onDestroy only hides it.
     */
    private SafeSpeakDialog approveDialog;

    private Button cancelButton;
    private Button modifyButton;
    /**
     * Cancel and modify buttons, revealed only for sign 1 when the record's status is 1.
     */
    private LinearLayout cancelModifyLayout;

    private Button dispatchButton;
    private Button rejectDispatchButton;
    /**
     * Dispatch and reject-dispatch buttons, controlled only by the sign 3 branch of bindApplyInfo.
     */
    private LinearLayout dispatchLayout;

    /**
     * Read from EXTRA_IS_AUDITED. Under sign 2, a value of false reveals the approve and reject
     * buttons.
     */
    private boolean isAudited;

    /**
     * Decides whether the modify button enters edit mode or submits the changes.
     */
    private boolean isEditing = false;

    /**
     * Option labels for the use-vehicle-type dialog. selectedUseVehIndex stays at -1 until an
     * option is chosen, and submitModify refuses to submit while it is -1.
     */
    ArrayList<String> useVehTypeNames = new ArrayList<>();
    int selectedUseVehIndex = -1;
    /**
     * vehTeams is replaced in loadVehTeams by the DAO's full list in reversed order, and that list
     * feeds the vehicle-team dialog.
     */
    ArrayList<CarType> carTypes = new ArrayList<>();
    ArrayList<FormCarOrgs> vehTeams = new ArrayList<>();

    // true 车辆作为主选择
    boolean isLpnSelectMode = true;

    /**
     * Filled in onCreate with the three dispatch labels. submitModify and bindApplyInfo compare
     * against the same literal texts, so all three places must keep identical strings.
     */
    ArrayList<String> dispatchTypes = new ArrayList<>();
    /**
     * Sent as the flow id with the idle-car-type query, with every car or driver picker launch,
     * and with the update request.
     */
    int flowId;
    /**
     * 0 means no vehicle type is chosen. submitModify stops on 0, and a new time window resets it
     * to 0.
     */
    int vehicleTypeId;
    /**
     * From EXTRA_SIGN (default 0). It selects which action group bindApplyInfo reveals and which
     * result code finishWithResult reports.
     */
    private int sign;
    /**
     * From EXTRA_STATUS. It is separate from the record's numeric status and is only compared with
     * "3" in the sign 4 branch.
     */
    private String status;
    /**
     * From EXTRA_APPLY_ID. With the default of 0, no detail request is made.
     */
    int applyId;
    /**
     * moduleId 3 and checkManFlag 1 each switch the approve dialog's mode in approve().
     */
    private int moduleId;
    private int checkManFlag;
    /**
     * From EXTRA_AUDIT_ID, with a default of 0.
     */
    int auditId;
    //手动选择车辆
    int carId;
    /**
     * 0 means no driver is chosen. When picking a car in driver-first mode it is passed to the
     * picker as EXTRA_SELECT_ID.
     */
    int driverId;
    int loadedPassengerCount;
    TextView dispatchTypeText;
    //改派 取消 标志
    boolean isCancelMode = false;
    /**
     * Handed to DispatchCarActivity unchanged, and its lpn and vid are read for the one-day three
     * check.
     */
    CarApplyDetailResult.CarApplyInfo dispatchInfo;

    List<AuditFlowResult.AuditFlowInfo> auditFlowList;

    /**
     * Each picker is recognised by a request code and result code pair: 1001/2001 for the time
     * window, 1002/2002 for the vehicle type, 3/3 for a car and 1/1 for a driver. Any other pair
     * is ignored.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (requestCode == 1001 && resultCode == 2001) {
            String startTime = data.getStringExtra("EXTRA_START_TIME");
            String endTime = data.getStringExtra("EXTRA_END_TIME");
            // If either time comes back empty, the user sees a toast and the time picker is
            // reopened with the same request code. This repeats until both times are returned.
            if (StringUtils.isEmpty(startTime) || StringUtils.isEmpty(endTime)) {
                showToast("请将时间选择完整");
                Intent timeSelectIntent = new Intent(UseCarApplicationDetailActivity.this, TimeSelectActivity.class);
                startActivityForResult(timeSelectIntent, 1001);
            } else {
                startTimeText.setText(startTime);
                endTimeText.setText(endTime);
                // Idle car types and cars depend on the time window, so a new window discards the
                // vehicle type, car and driver, and every picker label returns to the placeholder.
                vehicleTypeId = 0;
                useCarTypeText.setText("");
                carId = 0;
                driverId = 0;
                useCarTypeText.setText("请选择");
                carNumText.setText("请选择");
                driverNameText.setText("请选择");
                carNum2Text.setText("请选择");
                driverName2Text.setText("请选择");
            }
        } else if (requestCode == 1002 && resultCode == 2002) {
            // A new vehicle type keeps the time window but clears the car and the driver. A null
            // extra leaves everything as it was.
            CarType carTypeDetailInfo = (CarType) data.getSerializableExtra("EXTRA_CAR_TYPE");
            if (carTypeDetailInfo != null) {
                vehicleTypeId = carTypeDetailInfo.getCarType();
                useCarTypeText.setText(carTypeDetailInfo.getCarTypeName());
                carId = 0;
                driverId = 0;

                carNumText.setText("请选择");
                driverNameText.setText("请选择");
                carNum2Text.setText("请选择");
                driverName2Text.setText("请选择");
            }
        } else if (requestCode == 3 && resultCode == 3) {
            Car car = (Car) data.getSerializableExtra("SELECTED_RESULT");
            // A car with an empty lpn is ignored. Both car labels take the lpn, and carId takes
            // the car's id.
            if (car != null && !StringUtils.isEmpty(car.getLpn())) {
                carNumText.setText(car.getLpn());
                carNum2Text.setText(car.getLpn());
                carId = car.getId();

                // In car-first mode, the driver picker is opened with the chosen carId, so a
                // different car makes the earlier driver choice stale and it is cleared.
                if (isLpnSelectMode) {
                    driverNameText.setText("请选择");
                    driverName2Text.setText("请选择");
                    driverId = 0;
                }
            }
        } else if (requestCode == 1 && resultCode == 1) {
            DriverInfo driverInfo = (DriverInfo) data.getSerializableExtra("SELECTED_RESULT");
            // A driver with an empty name is ignored. Both name labels and the mobile label are
            // updated.
            if (driverInfo != null && !StringUtils.isEmpty(driverInfo.getName())) {
                driverNameText.setText(driverInfo.getName());
                driverName2Text.setText(driverInfo.getName());
                driverMobileText.setText(driverInfo.getMobile());
                driverId = driverInfo.getId();
                // The call icon appears only for a non-null, non-empty mobile number.
                if (null != driverInfo.getMobile() && driverInfo.getMobile().length() > 0) {
                    driverMobileIcon.setVisibility(View.VISIBLE);
                } else {
                    driverMobileIcon.setVisibility(View.GONE);
                }
                // In driver-first mode, the car picker is opened with the chosen driverId, so a
                // new driver clears the car.
                if (!isLpnSelectMode) {
                    carNumText.setText("请选择");
                    carNum2Text.setText("请选择");
                    carId = 0;
                }
            }
        }
    }



    /**
     * The base handler runs first, and then the view id picks the action. Ids not listed fall
     * through with nothing done here.
     */
    @Override
    public void onClick(View v) {
        super.onClick(v);

        switch (v.getId()) {
            case R.id.btnReturnCar:
                confirmReturnCar(String.valueOf(applyId));
                break;
            case R.id.btnAgree:
                approve();
                break;
            case R.id.btnReject:
                showRejectDialog();
                break;
            case R.id.btnCancel:
                // Cancelling the application needs a confirmation. The cancel itself is left to
                // CancelApplyConfirmAction.
                CommonDialog confirmDialog = new CommonDialog(this,
                        new CancelApplyConfirmAction(this), "是否确认取消申请?");
                confirmDialog.show();
                confirmDialog.setConfirmText(R.string.confirm);
                break;
            case R.id.btnModify:
                // First press: unlock the fields. Second press: validate and submit them.
                if (!isEditing) {
                    enterEditMode();
                } else {
                    submitModify();
                }
                break;
            case R.id.tvStartTime:
            case R.id.tvEndTime:
                // Both time labels open the same picker, which returns start and end together
                // under request code 1001.
                Intent timeSelectIntent = new Intent(this, TimeSelectActivity.class);
                startActivityForResult(timeSelectIntent, 1001);
                break;
            case R.id.tvUseCarType:
                // The query is sent with the displayed start and end times and flowId as a string.
                // Its result goes to UseCarCarTypeCallback.
                SchedulingApi.getIdleCarTypeList(startTimeText.getText().toString(), endTimeText.getText().toString(),
                        flowId + "", 0, 20, new UseCarCarTypeCallback(this));
                break;
            case R.id.tvCarNum2:
            case R.id.tvCarNum:
                // In driver-first mode, a driver must be chosen before a car. An empty label or
                // the "please select" placeholder both count as not chosen.
                if (!isLpnSelectMode) {

                    if (driverName2Text.getText().toString().length() == 0 || driverName2Text.getText().toString().equals("请选择")) {
                        showToast("请优先选择驾驶员");
                        return;
                    }
                }
                // Type 3 with request code 3 returns a car to the 3/3 branch of onActivityResult.
                startCarSelect(3, 3);
                break;
            case R.id.tvDriverName2:
            case R.id.tvDriverName:
                // In car-first mode, a car must be chosen before a driver, checked the same way
                // against the placeholder.
                if (isLpnSelectMode) {
                    if (carNumText.getText().toString().length() == 0 || carNumText.getText().toString().equals("请选择")) {
                        showToast("请优先选择车牌号");
                        return;
                    }
                }
                // Type 1 with request code 1 returns a driver to the 1/1 branch.
                startCarSelect(1, 1);
                break;
            case R.id.btnDispatch:
                // Dispatching continues in DispatchCarActivity. This screen then finishes with the
                // result code for its sign.
                Intent intent = new Intent(this, DispatchCarActivity.class);
                intent.putExtra("EXTRA_DISPATCH_INFO", dispatchInfo);
                startActivity(intent);
                finishWithResult();
                break;
            case R.id.btnRejectDispatch:
                // The reason dialog's title depends on isCancelMode as it was when the dialog was
                // first built.
                showCancelReasonDialog();
                break;
            case R.id.iv_get_vehicle_mobile:
                // The number is read from the edit field, not from the loaded record, so during
                // editing it reflects the user's current text.
                String carryMobile = carryMobileEdit.getText().toString();
                if (!StringUtils.isEmpty(carryMobile)) {
                    ConfirmDialog.create().show(this, "呼叫" + carryMobile,
                            new CallConfirmDialogListener(this, carryMobile), null);
                } else {
                    showToast("号码为空");
                }
                break;
            case R.id.tvSelectVehTeam:
                // The team list comes from vehTeams as loaded in onCreate. The choice is handed to
                // OrgSelectCallback.
                SelectVehicleDialog selectVehicleDialog = new SelectVehicleDialog(this, vehTeams, new OrgSelectCallback(this));
                selectVehicleDialog.show(getSupportFragmentManager(), "MyDialog");
                break;
            case R.id.tvSelectUseVehType:
                // Options come from useVehTypeNames. The choice goes to AuditFlowSelectListener.
                OptionSelectDialogFragment useVehTypeDialog = new OptionSelectDialogFragment(this, "请选择用车类型", useVehTypeNames, new AuditFlowSelectListener(this));
                useVehTypeDialog.show(getSupportFragmentManager(), "MyDialog");
                break;
            case R.id.btnCall:
                // The applicant's call button and every audit row's call button share this id, so
                // the number to call comes from the tag of whichever button was pressed.
                String phone = (String) v.getTag();
                if (!StringUtils.isEmpty(phone)) {
                    ConfirmDialog.create().show(this, "呼叫" + phone,
                            new ApplicationPhoneCallDialogListener(this, phone), null);
                } else {
                    showToast("号码为空");
                }
                break;
            case R.id.iv_driver_mobile:
                // The driver number comes from the label, so after a driver is picked it is that
                // driver's number.
                String driverPhone = driverMobileText.getText().toString();
                if (!StringUtils.isEmpty(driverPhone)) {
                    ConfirmDialog.create().show(this, "呼叫" + driverPhone,
                            new CallDialogListener(this, driverPhone), null);
                } else {
                    showToast("号码为空");
                }
                break;
            case R.id.tvSelectDispatchType:
                // The choice goes to DispatchTypeSelectListener. The resulting label text later
                // decides request_mode in submitModify.
                OptionSelectDialogFragment dispatchTypeDialog = new OptionSelectDialogFragment(this, "请选择派车类型", dispatchTypes, new DispatchTypeSelectListener(this));
                dispatchTypeDialog.show(getSupportFragmentManager(), "MyDialog");
                break;
            case R.id.btn_oneday_threeCheck:
                Intent threeCheckIntent = new Intent();
                // The three-check screen identifies the car by the dispatch record's lpn and vid.
                threeCheckIntent.putExtra("LPN", dispatchInfo.getApply_lpn());
                threeCheckIntent.putExtra("VID", dispatchInfo.getApply_vid());
                threeCheckIntent.setClass(this, OneDayThreeCheckActivity.class);
                startActivity(threeCheckIntent);
                break;
        }
    }

    /**
     * Views are bound before the extras are read and before the detail request starts, so the
     * response can be shown on views that already exist.
     */
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_use_car_apply_detail);
        initTitleBar("申请详情");
        dispatchTypes.add("正常派车");
        dispatchTypes.add("固定派车");
        dispatchTypes.add("合并派车");

        bindViews();
        readIntentExtras();
        // Without a positive apply id, nothing is loaded and all action groups stay hidden.
        if (applyId > 0) {
            loadApplyDetail();
            // When getNeedCar() is 0, both the car-or-driver mode switch and the car and driver
            // section are hidden.
            if (YXApplication.getInstance().getNeedCar() == 0) {
                vehicleModeGroup.setVisibility(View.GONE);
                findViewById(R.id.llyt_lpn_driver).setVisibility(View.GONE);
            }
        }
        // Teams are loaded from the local DAO, not from the network.
        loadVehTeams();

        watchPassengerCount();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        dismissRejectDialog();
        hideApproveDialog();
        dismissCancelDialog();
    }

    /**
     * sign 1 reports result code 2, sign 2 reports 1 and sign 3 reports 3. For example, a screen
     * opened with EXTRA_SIGN 2 returns code 1. Any other sign sets no result, so the caller
     * receives Android's default cancelled result.
     */
    final void finishWithResult() {
        Intent intent = new Intent();
        if (sign == 1) {
            setResult(2, intent);
        } else if (sign == 2) {
            setResult(1, intent);
        } else if (sign == 3) {
            setResult(3, intent);
        }

        finish();
    }
    private void loadApplyDetail() {
        // Asynchronous. The record arrives later in CarApplyDetailCallback.
        SchedulingApi.getCarApplyDetail(applyId, new CarApplyDetailCallback(this));
    }

    private void loadVehTeams() {
        vehTeams = FormCarOrgsDao.getInstance().findAll();
        // The DAO list is reversed in place before it is shown, so the dialog lists teams in the
        // opposite order from findAll().
        Collections.reverse(vehTeams);
    }

    private void readIntentExtras() {
        // Missing int extras default to 0, a missing boolean to false, and a missing status string
        // to null.
        sign = getIntent().getIntExtra("EXTRA_SIGN", 0);
        status = getIntent().getStringExtra("EXTRA_STATUS");
        applyId = getIntent().getIntExtra("EXTRA_APPLY_ID", 0);
        auditId = getIntent().getIntExtra("EXTRA_AUDIT_ID", 0);
        isAudited = getIntent().getBooleanExtra("EXTRA_IS_AUDITED", false);

        moduleId = getIntent().getIntExtra("EXTRA_MODULE_ID", 0);
        checkManFlag = getIntent().getIntExtra("EXTRA_IS_CHECK_MAN", 0);
    }

    final void dismissRejectDialog() {
        // The dialog is dismissed only if it was created and is currently showing, so calling this
        // at any time is harmless.
        if (rejectDialog != null && rejectDialog.isShowing()) {
            rejectDialog.dismiss();
        }
    }

    final void dismissCancelDialog() {
        if (cancelDialog != null && cancelDialog.isShowing()) {
            cancelDialog.dismiss();
        }
    }

    final void hideApproveDialog() {
        // Hiding, rather than dismissing, keeps the instance so that approve() can open it again.
        if (approveDialog != null) {
            approveDialog.hide();
        }
    }

    private void bindViews() {
        threeCheckButton = (Button) findViewById(R.id.btn_oneday_threeCheck);
        // Every listener registered here is this activity, so all taps arrive in onClick.
        threeCheckButton.setOnClickListener(this);

        vehicleModeGroup = (RadioGroup) findViewById(R.id.radioGroup1);

        getVehicleMobileIcon = (ImageView) findViewById(R.id.iv_get_vehicle_mobile);
        getVehicleMobileIcon.setOnClickListener(this);
        driverMobileIcon = (ImageView) findViewById(R.id.iv_driver_mobile);
        driverMobileIcon.setOnClickListener(this);

        vehicleListLayout = (LinearLayout) findViewById(R.id.llyt_vehicle_list);

        teamText = (TextView) findViewById(R.id.tvSelectVehTeam);
        useVehTypeText = (TextView) findViewById(R.id.tvSelectUseVehType);
        teamText.setOnClickListener(this);
        useVehTypeText.setOnClickListener(this);
        // setOnClickListener makes an Android view clickable, so the picker labels are turned back
        // to non-clickable straight afterwards. They stay inert until enterEditMode.
        teamText.setClickable(false);
        useVehTypeText.setClickable(false);

        statusText = (TextView) findViewById(R.id.tvStatus);
        applyNameText = (TextView) findViewById(R.id.tvApplyName);
        applyDepartmentText = (TextView) findViewById(R.id.tvApplyDepartment);
        useCarTypeText = (TextView) findViewById(R.id.tvUseCarType);
        startTimeText = (TextView) findViewById(R.id.tvStartTime);
        endTimeText = (TextView) findViewById(R.id.tvEndTime);
        applyTimeText = (TextView) findViewById(R.id.tvApplyTime);
        carNumText = (TextView) findViewById(R.id.tvCarNum);
        carNum2Text = (TextView) findViewById(R.id.tvCarNum2);
        driverNameText = (TextView) findViewById(R.id.tvDriverName);
        driverName2Text = (TextView) findViewById(R.id.tvDriverName2);
        driverMobileText = (TextView) findViewById(R.id.tvDriverMobile);
        declineReasonTitleText = (TextView) findViewById(R.id.tvSendDeclineReasonTitle);
        declineReasonText = (TextView) findViewById(R.id.tvSendDeclineReason);

        destinationEdit = (EditText) findViewById(R.id.etDes);
        startSiteEdit = (EditText) findViewById(R.id.etStartSite);
        passengerCountEdit = (EditText) findViewById(R.id.etPassengerCount);
        useReasonEdit = (EditText) findViewById(R.id.etUseCarReason);
        middleSiteEdit = (EditText) findViewById(R.id.etMiddleSite);
        carryNameEdit = (EditText) findViewById(R.id.etCarryName);
        carryMobileEdit = (EditText) findViewById(R.id.etCarryMobile);
        auditsLayout = (LinearLayout) findViewById(R.id.llAudits);
        // All edit fields start as read-only text on a transparent background.
        setEditTextEditable(startSiteEdit, false);//start_site;
        setEditTextEditable(destinationEdit, false);//destination;
        setEditTextEditable(passengerCountEdit, false);//passenger_count;
        setEditTextEditable(useReasonEdit, false);//use_reason
        setEditTextEditable(middleSiteEdit, false);//middle_sites;
        setEditTextEditable(carryNameEdit, false);//carry_name;
        setEditTextEditable(carryMobileEdit, false);//carry_mobile;

        returnCarButton = (Button) findViewById(R.id.btnReturnCar);
        returnCarButton.setOnClickListener(this);
        // The return-car button and the approve, cancel/modify and dispatch groups start hidden.
        // Only bindApplyInfo reveals them.
        returnCarButton.setVisibility(View.GONE);

        Button agreeButton = (Button) findViewById(R.id.btnAgree);
        Button rejectButton = (Button) findViewById(R.id.btnReject);
        agreeButton.setOnClickListener(this);
        rejectButton.setOnClickListener(this);
        approveButtonLayout = (LinearLayout) findViewById(R.id.llApproveBtn);
        approveButtonLayout.setVisibility(View.GONE);

        cancelButton = (Button) findViewById(R.id.btnCancel);
        cancelButton.setOnClickListener(this);
        modifyButton = (Button) findViewById(R.id.btnModify);
        modifyButton.setOnClickListener(this);
        cancelModifyLayout = (LinearLayout) findViewById(R.id.llCancelModifyBtn);
        cancelModifyLayout.setVisibility(View.GONE);

        dispatchButton = (Button) findViewById(R.id.btnDispatch);
        dispatchButton.setOnClickListener(this);
        rejectDispatchButton = (Button) findViewById(R.id.btnRejectDispatch);
        rejectDispatchButton.setOnClickListener(this);
        dispatchLayout = (LinearLayout) findViewById(R.id.llDispatchBtn);
        dispatchLayout.setVisibility(View.GONE);

        callButton = (Button) findViewById(R.id.btnCall);
        callButton.setOnClickListener(this);

        startTimeText.setOnClickListener(this);
        endTimeText.setOnClickListener(this);
        useCarTypeText.setOnClickListener(this);
        carNumText.setOnClickListener(this);
        carNum2Text.setOnClickListener(this);

        driverNameText.setOnClickListener(this);
        driverName2Text.setOnClickListener(this);

        // The same reason as above: these labels were made clickable when their listeners were
        // set, and must stay inert outside edit mode.
        startTimeText.setClickable(false);
        endTimeText.setClickable(false);
        carNumText.setClickable(false);
        carNum2Text.setClickable(false);
        useCarTypeText.setClickable(false);
        driverNameText.setClickable(false);
        driverName2Text.setClickable(false);

        RadioButton lpnRadio = (RadioButton) findViewById(R.id.radio_lpn);
        RadioButton driverRadio = (RadioButton) findViewById(R.id.radio_driver);
        LinearLayout lpnDriverLayout = (LinearLayout) findViewById(R.id.llyt_lpn_driver);
        LinearLayout lpnDriverLayout2 = (LinearLayout) findViewById(R.id.llyt_lpn_driver2);
        // Each radio button gets its own listener, and both listeners receive both layouts and
        // both buttons so that either one can switch between the car-first and driver-first
        // layouts.
        lpnRadio.setOnCheckedChangeListener(new UseCarTypeCheckedListener(this,
                lpnDriverLayout, lpnDriverLayout2, lpnRadio, driverRadio));
        driverRadio.setOnCheckedChangeListener(new RadioSwitchListener(this,
                lpnDriverLayout, lpnDriverLayout2, lpnRadio, driverRadio));

        dispatchTypeText = (TextView) findViewById(R.id.tvSelectDispatchType);
        dispatchTypeText.setOnClickListener(this);
        // Non-clickable until edit mode.
        dispatchTypeText.setClickable(false);
    }

    /**
     * A tap while the dialog is already showing does nothing. Otherwise the dialog is built once
     * and shown.
     */
    private void showCancelReasonDialog() {
        if (cancelDialog != null && cancelDialog.isShowing()) {
            return;
        } else {
            if (cancelDialog == null) {
                cancelDialog = new Dialog(this, R.style.YX_Dialog);
                View view = LayoutInflater.from(this).inflate(R.layout.dialog_edittext, null);
                cancelDialog.setContentView(view);
                cancelDialog.setCanceledOnTouchOutside(false);

                TextView tvTitle = (TextView) view.findViewById(R.id.title);
                // The title is fixed when the dialog is first built. A later change to
                // isCancelMode does not retitle an existing dialog.
                if (isCancelMode) {
                    tvTitle.setText("取消理由");
                } else {
                    tvTitle.setText("驳回理由");
                }

                EditText etReject = (EditText) view.findViewById(R.id.etOne);
                // The shared layout has two inputs, and only the first is used here for the
                // reason.
                view.findViewById(R.id.etTwo).setVisibility(View.GONE);
                Button btnConfirm = (Button) view.findViewById(R.id.btnConfirm);
                // The typed reason is handed to RejectReasonClickListener, which receives the
                // EditText itself and so reads the text at the moment confirm is pressed.
                btnConfirm.setOnClickListener(new RejectReasonClickListener(this, etReject));

                Button btnCancel = (Button) view.findViewById(R.id.btnCancel);
                btnCancel.setOnClickListener(new CancelDialogDismissListener(this));
            }
            cancelDialog.show();
        }
    }

    /**
     * Same lazy, single-instance pattern as the cancel reason dialog, but built with a layout that
     * has its own reject-reason field.
     */
    private void showRejectDialog() {
        if (rejectDialog != null && rejectDialog.isShowing()) {
            return;
        } else {
            if (rejectDialog == null) {
                View v = LayoutInflater.from(this).inflate(R.layout.dialog_reject, null);
                rejectDialog = new Dialog(this, R.style.YX_Dialog);
                rejectDialog.setContentView(v);
                rejectDialog.setCanceledOnTouchOutside(false);

                EditText etReason = (EditText) v.findViewById(R.id.etRejectReason);
                Button btnConfirm = (Button) v.findViewById(R.id.btnConfirm);
                Button btnCancel = (Button) v.findViewById(R.id.btnCancel);
                btnConfirm.setOnClickListener(new ApplyRejectClickListener(this, etReason));
                btnCancel.setOnClickListener(new RejectDialogDismissListener(this));
            }

            rejectDialog.show();
        }
    }

    /**
     * moduleId is checked before checkManFlag, so when both apply the dialog ends in mode 3. For
     * example, moduleId 3 with checkManFlag 1 calls setMode(2) and then setMode(3).
     */
    private void approve() {
        if (approveDialog == null) {
            approveDialog = new SafeSpeakDialog(this);
        }

        if (moduleId == 3) {
            approveDialog.setMode(2);
        }

        if (checkManFlag == 1) {
            approveDialog.setMode(3);
        }

        // The submit listener is set again on every open, before openDialog() is called.
        approveDialog.setSubmitListener(new UseCarSubmitListener(this));
        approveDialog.openDialog();
    }

    private void confirmReturnCar(String applyId) {
        // The apply id is passed as a string. The return itself is left to ReturnCarConfirmAction
        // once the user confirms.
        CommonDialog dialog = new CommonDialog(this,
                new ReturnCarConfirmAction(this, applyId), "是否确认还车？");
        dialog.show();
        dialog.setConfirmText(R.string.confirm);
    }

    private void watchPassengerCount() {
        // Registered once in onCreate, after bindViews has created passengerCountEdit.
        passengerCountEdit.addTextChangedListener(new PassengerCountTextWatcher(this));
    }

    /**
     * Flips isEditing first, so the next press of the modify button submits instead of re-entering
     * edit mode.
     */
    private void enterEditMode() {
        isEditing = true;

        dispatchTypeText.setClickable(true);

        startTimeText.setClickable(true);
        // Each editable label is made clickable and given the right-hand "into" arrow, and
        // submitModify removes the arrow again.
        startTimeText.setCompoundDrawablesWithIntrinsicBounds(null, null,
                getResources().getDrawable(R.drawable.into), null);
        endTimeText.setClickable(true);
        endTimeText.setCompoundDrawablesWithIntrinsicBounds(null, null,
                getResources().getDrawable(R.drawable.into), null);
        carNumText.setClickable(true);
        carNumText.setCompoundDrawablesWithIntrinsicBounds(null, null,
                getResources().getDrawable(R.drawable.into), null);
        carNum2Text.setClickable(true);
        carNum2Text.setCompoundDrawablesWithIntrinsicBounds(null, null,
                getResources().getDrawable(R.drawable.into), null);
        useCarTypeText.setClickable(true);
        useCarTypeText.setCompoundDrawablesWithIntrinsicBounds(null, null,
                getResources().getDrawable(R.drawable.into), null);
        driverNameText.setClickable(true);
        driverNameText.setCompoundDrawablesWithIntrinsicBounds(null, null,
                getResources().getDrawable(R.drawable.into), null);
        driverName2Text.setClickable(true);
        driverName2Text.setCompoundDrawablesWithIntrinsicBounds(null, null,
                getResources().getDrawable(R.drawable.into), null);

        useVehTypeText.setClickable(true);
        teamText.setClickable(true);
        // The org name shown from the record is replaced by the placeholder, so a team has to be
        // chosen again.
        teamText.setText("请选择");
        teamText.setCompoundDrawablesWithIntrinsicBounds(null, null,
                getResources().getDrawable(R.drawable.into), null);
        useVehTypeText.setCompoundDrawablesWithIntrinsicBounds(null, null,
                getResources().getDrawable(R.drawable.into), null);

        dispatchTypeText.setCompoundDrawablesWithIntrinsicBounds(null, null,
                getResources().getDrawable(R.drawable.into), null);
        dispatchTypeText.setClickable(true);

        vehicleListLayout.setVisibility(View.VISIBLE);

        // The modify button's label changes to "submit".
        modifyButton.setText("提交");

        // The carry-mobile call icon is hidden while its number may be changing.
        getVehicleMobileIcon.setVisibility(View.GONE);

        setEditTextEditable(startSiteEdit, true);//start_site;
        setEditTextEditable(destinationEdit, true);//destination;
        setEditTextEditable(passengerCountEdit, true);//passenger_count;
        setEditTextEditable(useReasonEdit, true);//use_reason
        setEditTextEditable(middleSiteEdit, true);//middle_sites;
        setEditTextEditable(carryNameEdit, true);//carry_name;
        setEditTextEditable(carryMobileEdit, true);//carry_mobile;

        // Audit flows are requested with an empty org id string. The callback receives the same
        // empty string.
        loadAuditFlows("");

        // An empty car or driver label becomes the "please select" placeholder, the value the
        // pick-order checks in onClick compare against.
        if (driverNameText.getText().toString().length() == 0) {
            driverNameText.setText("请选择");
        }

        if (carNumText.getText().toString().length() == 0) {
            carNumText.setText("请选择");
        }

        if (driverName2Text.getText().toString().length() == 0) {
            driverName2Text.setText("请选择");
        }

        if (carNum2Text.getText().toString().length() == 0) {
            carNum2Text.setText("请选择");
        }


        // The car-or-driver mode switch is shown only when getNeedCar() is not 0.
        if (YXApplication.getInstance().getNeedCar() == 0) {
            vehicleModeGroup.setVisibility(View.GONE);
        } else {
            vehicleModeGroup.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Checks run in order, and the first failure shows a toast and returns while the screen is
     * still in edit mode. The order is: use-vehicle type chosen, vehicle type chosen, carry name
     * present, carry mobile present, carry mobile at least 11 characters.
     */
    private void submitModify() {
        if (selectedUseVehIndex == -1) {
            showToast("请选择用车类型");
            return;
        }

        if (vehicleTypeId == 0) {
            showToast("请先选择车辆类型");
            return;
        }
        if (carryNameEdit.getText().length() <= 0) {
            showToast("请填写带车人");
            return;
        }
        if (carryMobileEdit.getText().length() <= 0) {
            showToast("请填写带车人电话");
            return;
        }
        // Only the minimum length is checked. For example, "1380000" (7 characters) is refused,
        // while any text of 11 or more characters passes.
        if (carryMobileEdit.getText().length() < 11) {
            showToast("请填写正确的带车人电话");
            return;
        }
        // The screen returns to read-only, with arrows removed and fields locked, before the
        // request is sent, whatever the request's outcome later turns out to be.
        isEditing = false;
        vehicleModeGroup.setVisibility(View.GONE);

        dispatchTypeText.setClickable(false);

        startTimeText.setClickable(false);
        startTimeText.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
        endTimeText.setClickable(false);
        endTimeText.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
        carNumText.setClickable(false);
        carNumText.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
        carNum2Text.setClickable(false);
        carNum2Text.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
        useCarTypeText.setClickable(false);
        useCarTypeText.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
        driverNameText.setClickable(false);
        driverNameText.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
        driverName2Text.setClickable(false);
        driverName2Text.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
        dispatchTypeText.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
        dispatchTypeText.setClickable(false);

        useVehTypeText.setClickable(false);
        teamText.setClickable(false);
        vehicleListLayout.setVisibility(View.GONE);
        teamText.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
        useVehTypeText.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);

        // The cancel button is re-enabled and the modify button's label changes back to "modify".
        cancelButton.setEnabled(true);
        modifyButton.setText("修改");

        setEditTextEditable(startSiteEdit, false);//start_site;
        setEditTextEditable(destinationEdit, false);//destination;
        setEditTextEditable(passengerCountEdit, false);//passenger_count;
        setEditTextEditable(useReasonEdit, false);//use_reason
        setEditTextEditable(middleSiteEdit, false);//middle_sites;
        setEditTextEditable(carryNameEdit, false);//carry_name;
        setEditTextEditable(carryMobileEdit, false);//carry_mobile;

        // All text values are trimmed before sending. The passenger count goes out as text, not as
        // a parsed number.
        String startTime = startTimeText.getText().toString().trim();
        String endTime = endTimeText.getText().toString().trim();
        String passengerCount = passengerCountEdit.getText().toString().trim();
        String startSite = startSiteEdit.getText().toString().trim();
        String destination = destinationEdit.getText().toString().trim();
        String useReason = useReasonEdit.getText().toString().trim();

        String middle_sites = middleSiteEdit.getText().toString().trim();
        String carry_name = carryNameEdit.getText().toString().trim();
        String carry_mobile = carryMobileEdit.getText().toString().trim();
        int request_mode = 0;
        // "固定派车" sends request_mode 1 and "合并派车" 2, matching how bindApplyInfo reads
        // car_use_mode. Any other text sends 0.
        if (dispatchTypeText.getText().toString().equals("固定派车")) {
            request_mode = 1;
        } else if (dispatchTypeText.getText().toString().equals("合并派车")) {
            request_mode = 2;
        }
        // The update sends the edited texts together with vehicleTypeId, flowId, carId and
        // driverId as they stand after the pickers. The response goes to UseCarModifyCallback.
        SchedulingApi.updateCarApply(request_mode, applyId, startSite, destination, middle_sites, passengerCount,
                carry_name, carry_mobile, vehicleTypeId, flowId, carId, driverId, startTime, endTime, useReason, 0, new UseCarModifyCallback(this));
    }

    final void cancelApplication(String applyId) {
        // Asynchronous. The outcome is handled by UseCarCancelCallback.
        SchedulingApi.cancelApply(applyId, new UseCarCancelCallback(this));
    }

    final void bindApplyInfo(CarApplyDetailResult.CarApplyInfo data) {
        // A null record leaves the screen as bindViews set it up.
        if (data == null) {
            return;
        }
        // car_use_mode 1 is shown as fixed dispatch and 2 as merged dispatch. Every other value is
        // shown as normal dispatch.
        if (data.getCar_use_mode() == 1) {
            dispatchTypeText.setText("固定派车");
        } else if (data.getCar_use_mode() == 2) {
            dispatchTypeText.setText("合并派车");
        } else {
            dispatchTypeText.setText("正常派车");
        }

        // The team label and the department label both take the record's org name.
        teamText.setText(data.getOrg_name());
        statusText.setText(data.getStatus_display());
        applyNameText.setText(data.getUser_name());
        applyDepartmentText.setText(data.getOrg_name());
        useCarTypeText.setText(data.getVm_name());
        startTimeText.setText(data.getStart_time());
        endTimeText.setText(data.getEnd_time());
        applyTimeText.setText(data.getApply_time());
        carNumText.setText(data.getApply_lpn());
        carNum2Text.setText(data.getApply_lpn());
        driverNameText.setText(data.getApply_driver_name());
        driverName2Text.setText(data.getApply_driver_name());
        driverMobileText.setText(data.getApply_driver_mobile());
        // The driver call icon appears only for a non-null, non-empty driver mobile number.
        if (null != data.getApply_driver_mobile() && data.getApply_driver_mobile().length() > 0) {
            driverMobileIcon.setVisibility(View.VISIBLE);
        } else {
            driverMobileIcon.setVisibility(View.GONE);
        }
        if (!StringUtils.isEmpty(data.getSend_decline_reason()) && data.getStatus() == 9) {
            declineReasonTitleText.setVisibility(View.VISIBLE);
            declineReasonText.setVisibility(View.VISIBLE);
            declineReasonText.setText(data.getSend_decline_reason());
        }

        startSiteEdit.setText(data.getDeparture());
        destinationEdit.setText(data.getDestination());
        passengerCountEdit.setText(String.valueOf(data.getPassenger_nums()));
        useVehTypeText.setText(data.getFlow_name());
        useReasonEdit.setText(data.getReason());
        middleSiteEdit.setText(data.getMiddle());
        carryNameEdit.setText(data.getCarry_name());
        carryMobileEdit.setText(data.getCarry_mobile());

        // The carry-mobile icon is only ever made visible here, never hidden.
        if (null != data.getCarry_mobile() && data.getCarry_mobile().length() > 0) {
            getVehicleMobileIcon.setVisibility(View.VISIBLE);
        }

        callButton.setTag(data.getMobile());
        // This local status is the record's numeric status. this.status is the intent string and
        // is used only in the sign 4 branch.
        int status = data.getStatus();
        // For sign 1, status 1 reveals cancel and modify. Status 3 reveals return car, but only if
        // the application grants return authority.
        if (sign == 1) {
            if (data.getStatus() == 1) {
                cancelModifyLayout.setVisibility(View.VISIBLE);
            } else if (data.getStatus() == 3 && YXApplication.getInstance().isReturnAuth()) {
                returnCarButton.setVisibility(View.VISIBLE);
            }
        } else if (sign == 2) {
            // For sign 2, the approve and reject buttons show only while the item is not yet
            // audited.
            if (isAudited == false) {
                approveButtonLayout.setVisibility(View.VISIBLE);
            } else {
                approveButtonLayout.setVisibility(View.GONE);
            }
        } else if (sign == 3) {
            // For sign 3, status 8 shows dispatch and reject. Statuses 7, 9, 4 and 11 are
            // view-only. Any other status relabels the buttons "change" and "cancel" and sets
            // isCancelMode. For example, status 5 gives "change" and "cancel", and the reason
            // dialog is titled for cancelling.
            if (data.getStatus() == 8) {
                dispatchLayout.setVisibility(View.VISIBLE);
            } else if (status == 7 || status == 9
                    || status == 4 || status == 11) {
                // 订单只能查看 无操作
                dispatchLayout.setVisibility(View.GONE);
            } else {
                dispatchLayout.setVisibility(View.VISIBLE);
                dispatchButton.setText("更改");
                rejectDispatchButton.setText("取消");
                isCancelMode = true;
            }
        } else if (sign == 4) {
            if (this.status != null && this.status.equals("3")) {
                threeCheckButton.setVisibility(View.VISIBLE);
            }
        }

        // A null or empty audit list leaves the audits section as the layout defines it.
        List<CarApplyDetailResult.CarApplyInfo.AuditInfo> audits = data.getAudits();
        if (audits != null && audits.size() > 0) {
            auditsLayout.setVisibility(View.VISIBLE);

            // Makes sure the sender-talk row is considered at most once across the whole loop.
            boolean senderTalkAndAuditMixed = false;
            for (int i = 0; i < audits.size(); i++) {
                CarApplyDetailResult.CarApplyInfo.AuditInfo info = audits.get(i);

                // Fresh audit and sender-talk rows are inflated on every pass. The sender-talk row
                // is added only under the department-leader condition below.
                View auditView = LayoutInflater.from(this).inflate(R.layout.layout_audit, null, false);
                View senderTalkView = LayoutInflater.from(this).inflate(R.layout.layout_safe_talk, null, false);
                TextView senderTalkText = (TextView)senderTalkView.findViewById(R.id.tvSenderSafeTalk);
                TextView tvCheckPerson = (TextView)senderTalkView.findViewById(R.id.tv_check_person);
                TextView tvCheckAdvice = (TextView)senderTalkView.findViewById(R.id.tv_check_advice);
                TextView roleNameText = (TextView)auditView.findViewById(R.id.tvRoleName);
                TextView auditNameText = (TextView)auditView.findViewById(R.id.tvAuditName);
                TextView auditCommentsText = (TextView)auditView.findViewById(R.id.tvAuditComments);
                TextView rejectReasonText = (TextView)auditView.findViewById(R.id.tvRejectReason);
                TextView rejectReasonTitleText = (TextView)auditView.findViewById(R.id.tvRejectReasonTitle);
                TextView auditTimeText = (TextView) auditView.findViewById(R.id.tvCheckTime);
                TextView verifyTitleText = (TextView)auditView.findViewById(R.id.tvVerifyContentTitle);
                TextView verifyText = (TextView)auditView.findViewById(R.id.tvVerifyContent);
                TextView verifyTimeTitle = (TextView)auditView.findViewById(R.id.tvVerifyTimeTitle);
                TextView verifyTimeText = (TextView)auditView.findViewById(R.id.tvVerifyTime);

                // The role name gets the suffix "approval".
                roleNameText.setText(info.getRole_name() + "审批");
                auditNameText.setText(info.getAudit_name());

                // agree 1 shows "agree", -1 shows a blank, and 0 shows the server's agree_display
                // text. Any other value leaves the layout's default.
                if (info.getAgree() == 1) {
                    auditCommentsText.setText("同意");
                } else if (info.getAgree() == -1) {
                    auditCommentsText.setText("");
                } else if (info.getAgree() == 0) {
                    auditCommentsText.setText(info.getAgree_display());
                }

                // The reject-reason field holds the decline text for a refusal. For an approval it
                // holds the safe-talk text under a changed title, or is hidden when there is none.
                if (info.getAgree() == 0) {
                    rejectReasonText.setText(info.getDecline());
                    auditTimeText.setText(info.getCheck_time());
                } else if (info.getAgree() == 1) {
                    if (!StringUtils.isEmpty(info.getSafe_talk_content())) {
                        rejectReasonTitleText.setText("安全讲话:");
                        rejectReasonText.setText(info.getSafe_talk_content());
                    } else {
                        rejectReasonTitleText.setVisibility(View.GONE);
                        rejectReasonText.setVisibility(View.GONE);
                    }
                    auditTimeText.setText(info.getCheck_time());

                    // Verification details are shown only for approved audits that report
                    // has_verify 1.
                    if (info.getHas_verify() == 1) {
                        verifyTitleText.setVisibility(View.VISIBLE);
                        verifyText.setVisibility(View.VISIBLE);
                        verifyText.setText(info.getVerify_desc());

                        verifyTimeTitle.setVisibility(View.VISIBLE);
                        verifyTimeText.setVisibility(View.VISIBLE);
                        verifyTimeText.setText(info.getVerify_time());
                    }
                }

                // Each row's call button reuses the btnCall id, so onClick treats it like the
                // applicant's call button and dials the number in its tag.
                Button auditCallButton = (Button)auditView.findViewById(R.id.btnCall);
                auditCallButton.setTag(info.getAudit_mobile());
                auditCallButton.setOnClickListener(this);

                // When a dispatch decline reason exists, audits still pending (agree -1) are
                // skipped. Their inflated rows are discarded without being added.
                if (data.getSend_decline_reason() != null && data.getSend_decline_reason().length() > 0 && info.getAgree() == -1) {
                    // 有派车驳回理由时，不显示未审批的记录
                    continue;
                }

                // The sender-talk row can appear only next to this role, and only when the record
                // has a sender talk.
                if (info.getRole_name().equals("用车单位部门领导")) {
                    if (data.getSender_talk() != null && data.getSender_talk().length() > 0) {
                        senderTalkText.setText(data.getSender_talk());
                        String sendDeclineReason = data.getSend_decline_reason();
                        if(null != sendDeclineReason && sendDeclineReason.length() > 0){
                            // The dispatcher's advice shows the decline reason if one exists, and
                            // "agree" otherwise.
                            tvCheckAdvice.setText(sendDeclineReason);
                        } else {
                            tvCheckAdvice.setText("同意");
                        }
                        tvCheckPerson.setText("派车员");
                        // Only the first matching row can bring the sender talk, and only if its
                        // index is 1, in which case the talk goes above it. For example, with two
                        // such rows where the first has index 2, no talk row is ever added,
                        // because the flag is already set after that first row.
                        if (!senderTalkAndAuditMixed) {
                            if (info.getIndex() == 1) {
                                auditsLayout.addView(senderTalkView);
                            }
                            auditsLayout.addView(auditView);
                            senderTalkAndAuditMixed = true;
                        } else {
                            auditsLayout.addView(auditView);
                        }
                    } else {
                        auditsLayout.addView(auditView);
                    }
                } else {
                    auditsLayout.addView(auditView);
                }
            }
        }
    }

    /**
     * The car-org ids are also handed to the callback along with the request.
     */
    final void loadAuditFlows(String carOrgIds) {
        // Asynchronous. Only the org ids vary between calls, and enterEditMode passes an empty
        // string.
        SchedulingApi.getAuditFlow(-1L, carOrgIds, -1, new DetailAuditFlowCallback(this, carOrgIds));
    }

    /**
     * Type 3 picks a car and type 1 a driver. onActivityResult matches only when the result code
     * equals this request code.
     */
    private void startCarSelect(int type, int requestCode) {
        // The picker receives a fresh record carrying only the current times, flowId and
        // vehicleTypeId, not the loaded application.
        CarApplyDetailResult.CarApplyInfo carInfo = new CarApplyDetailResult().getData();
        carInfo.setStart_time(startTimeText.getText().toString().trim());
        carInfo.setEnd_time(endTimeText.getText().toString().trim());
        carInfo.setFlow_id(flowId);
        carInfo.setVm_id(vehicleTypeId);
        Intent intent = new Intent(this, DispatchCarSelectActivity.class);
        intent.putExtra("EXTRA_DISPATCH_INFO", carInfo);
        intent.putExtra("EXTRA_SELECT_TYPE", type);
        // EXTRA_SELECT_ID is the other half of the pair when it was chosen first. For example,
        // with car-first mode and carId 12, the driver picker receives 12, while the car picker
        // receives 0. In driver-first mode the car picker receives driverId and the driver picker
        // 0.
        if (type == 3) {
            if (this.isLpnSelectMode) {
                intent.putExtra("EXTRA_SELECT_ID", 0);
            } else {
                intent.putExtra("EXTRA_SELECT_ID", driverId);
            }
        }
        if (type == 1) {
            if (!this.isLpnSelectMode) {
                intent.putExtra("EXTRA_SELECT_ID", 0);
            } else {
                intent.putExtra("EXTRA_SELECT_ID", carId);
            }
        }

        // Marks the picker as opened from this screen.
        intent.putExtra("EXTRA_FROM", 1);
        startActivityForResult(intent, requestCode);
    }

    final void submitAudit(int auditId, int agree, String decline, String safeTalk, String verifyName, String verifyDesc, String verifyTime) {
        // Asynchronous. The outcome goes to UseCarApproveCallback.
        SchedulingApi.verifyApply(auditId, agree, decline, safeTalk, verifyName, verifyDesc, verifyTime, new UseCarApproveCallback(this));
    }

    private void setEditTextEditable(EditText editText, boolean isEditable) {
        // Both focus flags are changed together, so a locked field cannot take focus by keyboard
        // or touch. Long-press is switched with them.
        editText.setFocusable(isEditable);
        editText.setFocusableInTouchMode(isEditable);
        editText.setLongClickable(isEditable);
        // Editable fields get a white background and 10px side padding. Locked fields are
        // transparent with no padding, so they look like plain text.
        if (isEditable) {
            editText.setBackgroundColor(getResources().getColor(R.color.white));
            editText.setPadding(10, 0, 10, 0);
        } else {
            editText.setBackgroundColor(getResources().getColor(R.color.transparent));
            editText.setPadding(0, 0, 0, 0);
        }
    }
}
