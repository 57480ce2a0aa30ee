/*
 * Lets a team leader assign a driver and a car to the car application passed in
 * EXTRA_DISPATCH_INFO. onCreate fills the read-only fields from it and seeds driver and car when
 * the application already names them with positive ids. Each select button opens
 * DispatchCarSelectActivity with a select type and a request code of 1 for driver, 2 for car type
 * or 3 for car number. onActivityResult stores the pick and clears the dependent pick according to
 * isLpnSelectMode. Confirm needs both driver and car, then opens a SafeSpeakDialog whose submit
 * listener leads to submitDispatch.
 */
package com.zenvotec.vehicle.scheduling;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import com.zenvotec.vehicle.scheduling.api.SchedulingApi;
import com.zenvotec.vehicle.scheduling.communication.result.CarApplyDetailResult;
import com.zenvotec.vehicle.scheduling.model.Car;
import com.zenvotec.vehicle.scheduling.model.CarType;
import com.zenvotec.vehicle.scheduling.model.DriverInfo;
import com.zenvotec.vehicle.scheduling.util.SafeSpeakDialog;
import com.zenvotec.vehicle.scheduling.util.StringUtils;

import java.util.ArrayList;

/**
 * 队长派车
 */
public class DispatchCarActivity extends BaseActivity
{
    static final String TAG = DispatchCarActivity.class.getSimpleName();

    /**
     * Application being dispatched. It goes to every selector, and picking a car type overwrites
     * its vm_id, which the selectors send with their driver and car queries.
     */
    CarApplyDetailResult.CarApplyInfo applyInfo;

    ArrayList<CarType> carTypes = new ArrayList<>();

    /**
     * Driver and car to dispatch. Confirm refuses while either is null, and the result handlers
     * replace or clear them.
     */
    DriverInfo driver;

    Car car;

    String vmId;

    /**
     * Last car type returned by the type selector, replaced on each type result even when it has
     * no name.
     */
    private CarType carType;

    // ---------------- 界面控件 Begin -------------------------
    private TextView applyNameView;

    private TextView applyDepartmentView;

    private TextView useCarTypeView;

    private TextView startTimeView;

    private TextView endTimeView;

    private TextView applyTimeView;

    private TextView startSiteView;

    private TextView destSiteView;

    private TextView passengerCountView;

    private TextView mileTypeView;

    private TextView useCarReasonView;

    private Button selectDriverButton;

    private Button selectDriverButton2;

    private Button selectCarTypeButton;

    private Button selectCarNumButton;

    private Button selectCarNumButton2;

    private Button confirmButton;

    TextView carNumView;

    TextView carNumView2;

    TextView carTypeView;

    TextView driverNameView;

    TextView driverNameView2;
    // ---------------- 界面控件 End -------------------------

    /**
     * 点击confirm时的弹窗
     */
    private SafeSpeakDialog confirmDialog;

    /**
     * True means the car number is picked first and a driver pick needs it; false means the driver
     * comes first and a car pick needs it. It starts as true.
     */
    boolean isLpnSelectMode = true;

    /**
     * carId and driverId are passed as EXTRA_SELECT_ID to the selector of the other kind. Only
     * selector results set them, so a car or driver seeded in onCreate leaves them at 0.
     */
    int carId;

    int driverId;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);

        // A selector closed without a result returns no data, and that, like data without a
        // pick, leaves every field unchanged. resultCode is not checked.
        if (data == null || data.getSerializableExtra("SELECTED_RESULT") == null)
        {
            return;
        }

        // requestCode, not resultCode, picks the branch: 1 is driver, 2 car type and 3 car number,
        // matching the codes used in onClick.
        switch (requestCode)
        {
            // 选择司机
            case 1:
            {
                // The check above makes this extra non-null, so driver and driverId are read
                // directly.
                driver = (DriverInfo) data.getSerializableExtra("SELECTED_RESULT");

                driverId = driver.getId();

                // A driver pick may carry that driver's car. It fills in the car only when none is
                // chosen, so a chosen car, the one shown, stays.
                Car otherCar = (Car) data.getSerializableExtra("SELECTED_RESULT_OTHER_INFO");
                if (otherCar != null && car == null)
                {
                    car = otherCar;
                }

                if (driver != null && !StringUtils.isEmpty(driver.getName()))
                {
                    driverNameView.setText(driver.getName());
                    driverNameView2.setText(driver.getName());
                }

                // In driver-first mode a new driver makes the chosen car stale. Both car texts,
                // carId and car are cleared, including a car just taken from the driver's pick.
                if (!isLpnSelectMode)
                {
                    carNumView.setText("");
                    carNumView2.setText("");

                    carId = 0;
                    car = null;
                }
                break;
            }

            // 选择车型
            case 2:
            {
                carType = (CarType) data.getSerializableExtra("SELECTED_RESULT");
                // A type without a name changes nothing on screen, but carType itself has already
                // been replaced.
                if (carType != null && !StringUtils.isEmpty(carType.getCarTypeName()))
                {

                    carTypeView.setText(carType.getCarTypeName());
                    // The type id is kept as a string for the reply; type 5 gives "5".
                    vmId = carType.getCarType() + "";
                    applyInfo.setVm_id(carType.getCarType());

                    // A different car type makes the chosen car number stale, so both car number
                    // texts, the car and carId are cleared.
                    carNumView.setText("");

                    carNumView2.setText("");
                    car = null;
                    carId = 0;

                }
                break;
            }

            // 选择车号
            case 3:
            {
                // As with the driver, the guard above ensures this extra is present before
                // car.getId() is called.
                car = (Car) data.getSerializableExtra("SELECTED_RESULT");

                carId = car.getId();

                DriverInfo otherDriver = (DriverInfo) data.getSerializableExtra("SELECTED_RESULT_OTHER_INFO");
                // A car pick may carry its driver. It fills in the driver only when none is chosen,
                // so a chosen driver, the one shown, stays.
                if (otherDriver != null && driver == null)
                {
                    driver = otherDriver;
                }

                if (car != null && !StringUtils.isEmpty(car.getLpn()))
                {
                    carNumView.setText(car.getLpn());

                    carNumView2.setText(car.getLpn());
                }

                // In car-number-first mode a new car makes the chosen driver stale. Both driver
                // texts, driverId and driver are cleared, including a driver just taken from the
                // car's pick.
                if (isLpnSelectMode)
                {
                    driverNameView.setText("");
                    driverNameView2.setText("");

                    driverId = 0;
                    driver = null;
                }
                break;
            }

            default:
                break;
        }
    }

    @Override
    public void onClick(View v)
    {
        super.onClick(v);

        // Every click builds the selector intent with the application and EXTRA_FROM 2, though
        // only the three select cases start it.
        Intent intent = new Intent(this, DispatchCarSelectActivity.class);
        intent.putExtra("EXTRA_DISPATCH_INFO", applyInfo);
        intent.putExtra("EXTRA_FROM", 2);

        switch (v.getId())
        {
            case R.id.btnConfirm:
            {
                // Driver is checked before car, so when both are missing only the driver toast
                // appears.
                if (driver == null)
                {
                    showToast("请选择司机");
                    return;
                }

                if (car == null)
                {
                    showToast("请选择车号");
                    return;
                }

                showConfirmDialog();
                break;
            }

            case R.id.btnSelectDriver:
            case R.id.btnSelectDriver2:
            {
                // In car-number-first mode the driver list depends on the car. The button is
                // refused while the car number text is empty or still shows the placeholder, and
                // otherwise carId goes to the selector. In the other mode 0 is sent, which leaves
                // the selector with no preselected car.
                if (isLpnSelectMode)
                {
                    if (carNumView.getText().toString().length() == 0 || carNumView.getText().toString().equals("请选择"))
                    {
                        showToast("请优先选择车牌");
                        return;
                    }
                    intent.putExtra("EXTRA_SELECT_ID", carId);
                }
                else
                {
                    intent.putExtra("EXTRA_SELECT_ID", 0);
                }

                intent.putExtra("EXTRA_SELECT_TYPE", 1);
                startActivityForResult(intent, 1);

                break;
            }

            case R.id.btnSelectCarType:
            {
                // A car type pick needs no earlier choice, and its result is handled in case 2.
                intent.putExtra("EXTRA_SELECT_TYPE", 2);
                startActivityForResult(intent, 2);

                break;
            }

            case R.id.btnSelectVehType:
            {
                // Queries the idle car types directly from page 0 with up to 20 rows, without
                // opening a selector. Without an application there is nothing to query.
                if (applyInfo == null)
                {
                    break;
                }
                SchedulingApi.getIdleCarTypeList(applyInfo.getStart_time(), applyInfo.getEnd_time(), applyInfo.getFlow_id() + "", 0, 20, new DispatchCarTypeCallback(this));
                break;
            }

            case R.id.btnSelectCarNum:
            case R.id.btnSelectCarNum2:
            {
                // Mirrors the driver button. In driver-first mode a car pick needs a driver name
                // in driverNameView2 and sends driverId; in car-number-first mode 0 is sent.
                if (!isLpnSelectMode)
                {
                    if (driverNameView2.getText().toString().length() == 0 || driverNameView2.getText().toString().equals("请选择"))
                    {
                        showToast("请优先选择司机");
                        return;
                    }
                    intent.putExtra("EXTRA_SELECT_ID", driverId);
                }
                else
                {
                    intent.putExtra("EXTRA_SELECT_ID", 0);
                }

                intent.putExtra("EXTRA_SELECT_TYPE", 3);
                startActivityForResult(intent, 3);

                break;
            }

            default:
                break;
        }
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dispatch_car);

        initTitleBar("队长派车");

        applyNameView = (TextView) findViewById(R.id.tvApplyName);
        applyDepartmentView = (TextView) findViewById(R.id.tvApplyDepartment);
        useCarTypeView = (TextView) findViewById(R.id.tvUseCarType);
        startTimeView = (TextView) findViewById(R.id.tvStartTime);
        endTimeView = (TextView) findViewById(R.id.tvEndTime);
        applyTimeView = (TextView) findViewById(R.id.tvApplyTime);
        startSiteView = (TextView) findViewById(R.id.tvStartSite);
        destSiteView = (TextView) findViewById(R.id.tvDesSite);
        passengerCountView = (TextView) findViewById(R.id.tvPassengerCount);
        mileTypeView = (TextView) findViewById(R.id.tvMileType);
        useCarReasonView = (TextView) findViewById(R.id.tvUseCarReason);

        selectDriverButton = (Button) findViewById(R.id.btnSelectDriver);
        selectDriverButton2 = (Button) findViewById(R.id.btnSelectDriver2);
        selectDriverButton.setOnClickListener(this);
        selectDriverButton2.setOnClickListener(this);

        selectCarTypeButton = (Button) findViewById(R.id.btnSelectCarType);
        selectCarTypeButton.setOnClickListener(this);

        selectCarNumButton = (Button) findViewById(R.id.btnSelectCarNum);
        selectCarNumButton2 = (Button) findViewById(R.id.btnSelectCarNum2);
        selectCarNumButton.setOnClickListener(this);
        selectCarNumButton2.setOnClickListener(this);

        confirmButton = (Button) findViewById(R.id.btnConfirm);
        confirmButton.setOnClickListener(this);

        carNumView = (TextView) findViewById(R.id.tvCarNum);
        carNumView2 = (TextView) findViewById(R.id.tvCarNum2);
        carTypeView = (TextView) findViewById(R.id.tvCarType);
        driverNameView = (TextView) findViewById(R.id.tvDriverName);
        driverNameView2 = (TextView) findViewById(R.id.tvDriverName2);

        findViewById(R.id.btnSelectVehType).setOnClickListener(this);

        final RadioButton lpnBtn = (RadioButton) findViewById(R.id.radio_lpn);
        final RadioButton driverBtn = (RadioButton) findViewById(R.id.radio_driver);
        final LinearLayout sectionLpn = (LinearLayout) findViewById(R.id.llyt_lpn_driver);
        final LinearLayout sectionDriver = (LinearLayout) findViewById(R.id.llyt_lpn_driver2);

        lpnBtn.setOnCheckedChangeListener(new DispatchModeCheckedListener(this, sectionLpn, sectionDriver, lpnBtn, driverBtn));

        driverBtn.setOnCheckedChangeListener(new UseModeCheckedListener(this, sectionLpn, sectionDriver, lpnBtn, driverBtn));

        // Without an application extra no detail field is filled, and driver and car stay null.
        applyInfo = (CarApplyDetailResult.CarApplyInfo) getIntent().getSerializableExtra("EXTRA_DISPATCH_INFO");
        if (applyInfo != null)
        {
            vmId = "" + applyInfo.getVm_id();

            Log.e(TAG, "刚开始的车型 id = " + vmId);

            applyNameView.setText(applyInfo.getUser_name());
            applyDepartmentView.setText(applyInfo.getOrg_name());
            carTypeView.setText(applyInfo.getVm_name());
            startTimeView.setText(applyInfo.getStart_time());
            endTimeView.setText(applyInfo.getEnd_time());
            applyTimeView.setText(applyInfo.getApply_time());
            startSiteView.setText(applyInfo.getDeparture());
            destSiteView.setText(applyInfo.getDestination());
            passengerCountView.setText(applyInfo.getPassenger_nums() + "");
            mileTypeView.setText(applyInfo.getFlow_name());
            useCarReasonView.setText(applyInfo.getReason());

            // The application's driver name and car number are shown even when no pick is seeded
            // from them below.
            driverNameView.setText(applyInfo.getApply_driver_name());
            driverNameView2.setText(applyInfo.getApply_driver_name());

            carNumView.setText(applyInfo.getApply_lpn());
            carNumView2.setText(applyInfo.getApply_lpn());

            // The application's driver and car become picks only when a name and a positive id are
            // both present. With an id of 0 the text is still shown but the pick stays null, so
            // confirm asks for one.
            if (!StringUtils.isEmpty(applyInfo.getApply_driver_name()) && applyInfo.getApply_driver_id() > 0)
            {
                driver = new DriverInfo();
                driver.setId(applyInfo.getApply_driver_id());
                driver.setName(applyInfo.getApply_driver_name());
            }

            if (!StringUtils.isEmpty(applyInfo.getApply_lpn()) && applyInfo.getApply_vid() > 0)
            {
                car = new Car();
                car.setId(applyInfo.getApply_vid());
                car.setLpn(applyInfo.getApply_lpn());
            }
        }
    }

    /**
     * Hides the dialog if it was ever created; it is kept for reuse rather than rebuilt.
     */
    final void hideConfirmDialog()
    {
        if (confirmDialog != null)
        {
            confirmDialog.hide();
        }
    }

    private void showConfirmDialog()
    {
        // The dialog is created on the first confirm and reused. Mode 4 and a fresh submit
        // listener are set before each open.
        if (confirmDialog == null)
        {
            confirmDialog = new SafeSpeakDialog(this);
        }

        confirmDialog.setMode(4);
        confirmDialog.setSubmitListener(new DispatchCarSubmitListener(this));

        confirmDialog.openDialog();
    }

    /**
     * vmId is the value read from the application in onCreate, or the car type picked on this
     * screen.
     */
    final void submitDispatch(int applyId, int driverId, int vid, int agree, String sendDeclineReason, String sendTime, String safeTalk)
    {
        // Sends the stored vmId and a fixed 0 together with the given arguments.
        // DispatchCarCallback, holding this activity, handles the reply.
        DispatchCarCallback callback = new DispatchCarCallback(this);

        SchedulingApi.replyCarApply(applyId, driverId, vid, agree, sendDeclineReason, sendTime, safeTalk, vmId, 0, callback);
    }
}
