/*
 * Shows one car application that arrives through the intent as a serialized MergeCarData under
 * MERGER_CAR_INFO, and offers merge actions and phone calls from it. onCreate reads the extra
 * first and fills the fields from it. It then asks SchedulingApi for the apply detail, passing a
 * MergeCarDetailCallback that holds this activity and the driver phone icon. The merge button
 * opens ApplyMergeCarActivity for a result when mergeType is 1, or asks to cancel the merge when
 * it is 2; a result with codes 101 and 102 swaps the button for the merge details. Each phone icon
 * asks for confirmation before calling.
 */
package com.zenvotec.vehicle.scheduling;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zenvotec.vehicle.scheduling.api.SchedulingApi;
import com.zenvotec.vehicle.scheduling.communication.result.MergeCarListResult;
import com.zenvotec.vehicle.scheduling.util.ConfirmDialog;
import com.zenvotec.vehicle.scheduling.util.StringUtils;

public class MergeCarDetailActivity extends BaseActivity {
    /**
     * Holds the carrier phone number taken from the intent data; the call icon reads the number
     * back from this view.
     */
    private TextView getCarMobileText;
    /**
     * Nothing in this class sets its text, so the driver call uses whatever text the view holds at
     * click time.
     */
    TextView driverMobileText;
    /**
     * Set only by loadIntentData; every read in onCreate and onClick assumes that method has
     * already run.
     */
    MergeCarListResult.MergeCarData mergeCarData = null;
    private Button mergeButton;
    private LinearLayout mergeInfoLayout;
    private TextView mergeStartTimeText;
    private TextView mergeEndTimeText;
    private TextView mergeNameText;
    private TextView mergeMobileText;
    private TextView mergeRemarkText;
    TextView carModeText;
    TextView teamText;
    TextView departmentText;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 101 is the request code used for ApplyMergeCarActivity, and only its result code 102
        // updates the screen. The button is hidden even when no data comes back, but the info
        // panel is shown only when extras exist.
        if (requestCode == 101 && resultCode == 102) {
            mergeButton.setVisibility(View.GONE);
            if (data != null) {
                mergeInfoLayout.setVisibility(View.VISIBLE);
                mergeStartTimeText.setText(data.getStringExtra("MERGER_START_TIME"));
                mergeEndTimeText.setText(data.getStringExtra("MERGER_END_TIME"));
                mergeNameText.setText(data.getStringExtra("MERGER_NAME"));
                mergeMobileText.setText(data.getStringExtra("MERGER_MOBILE"));
                mergeRemarkText.setText(data.getStringExtra("MERGER_REMARK"));
            }
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.btn_merge:
                // With mergeType 1 the whole record goes to ApplyMergeCarActivity, and its result
                // comes back to onActivityResult with request code 101. Type 2 offers cancelling
                // the merge; any other type does nothing here.
                if (mergeCarData.getMergeType() == 1) {
                    Intent intent = new Intent();
                    intent.putExtra("MERGER_CAR_INFO", mergeCarData);
                    intent.setClass(MergeCarDetailActivity.this, ApplyMergeCarActivity.class);
                    startActivityForResult(intent, 101);
                } else if (mergeCarData.getMergeType() == 2) {
                    ConfirmDialog.create().show(this, "是否取消拼车?", new CancelMergeDialogListener(this), null);
                }
                break;
            case R.id.iv_driver_mobile:
                // The number is read from the view, not from mergeCarData, so an empty view gives
                // the toast instead of a dialog.
                String driverMobile = driverMobileText.getText().toString();
                if (!StringUtils.isEmpty(driverMobile)) {
                    ConfirmDialog.create().show(this, "呼叫" + driverMobile, new DialPhoneDialogListener(this, driverMobile), null);
                } else {
                    showToast("号码为空");
                }
                break;
            case R.id.iv_merge_car_mobile:
                String tel = getCarMobileText.getText().toString();
                if (!StringUtils.isEmpty(tel)) {
                    // The carrier call uses PhoneCallDialogListener, while the driver call above
                    // uses DialPhoneDialogListener.
                    ConfirmDialog.create().show(this, "呼叫" + tel, new PhoneCallDialogListener(this, tel), null);
                } else {
                    showToast("号码为空");
                }
                break;
            default:
                break;
        }
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_merge_detail);
        // Must run before any use of mergeCarData below.
        loadIntentData();
        initTitleBar("申请详情");
        mergeRemarkText = findViewById(R.id.tvMergeRemark);
        mergeMobileText = findViewById(R.id.tvMergeMobile);
        mergeNameText = findViewById(R.id.tvMergeName);
        mergeEndTimeText = findViewById(R.id.tvMergeEndTime);
        mergeStartTimeText = findViewById(R.id.tvMergeStartTime);
        TextView ownerNameText = findViewById(R.id.tv_department_link_person);
        departmentText = findViewById(R.id.tv_department);
        TextView passengerNumText = findViewById(R.id.tv_passer_num);
        TextView startSiteText = findViewById(R.id.tv_start_site);
        TextView middleSiteText = findViewById(R.id.tv_middle_site);
        TextView endSiteText = findViewById(R.id.tv_end_site);
        TextView getCarText = findViewById(R.id.tv_get_car_person);
        getCarMobileText = findViewById(R.id.tv_get_car_mobile);
        carModeText = findViewById(R.id.tv_car_mode);//派车方式
        teamText = findViewById(R.id.tv_team);
        TextView useMode = findViewById(R.id.tv_use_car_type);//用车方式
        ImageView getCarMobileImageView = findViewById(R.id.iv_merge_car_mobile);
        ImageView driverMobileImageView = findViewById(R.id.iv_driver_mobile);
        driverMobileImageView.setOnClickListener(this);
        TextView startTime = findViewById(R.id.tv_start_time);
        TextView endTime = findViewById(R.id.tv_end_time);
        TextView applyTime = findViewById(R.id.tv_apply_time);
        TextView carKindTV = findViewById(R.id.tv_car_type);
        TextView lpnText = findViewById(R.id.tv_lpn);
        TextView driverNameText = findViewById(R.id.tv_driver);
        driverMobileText = findViewById(R.id.tv_driver_mobile);
        mergeButton = findViewById(R.id.btn_merge);
        mergeButton.setOnClickListener(this);
        mergeInfoLayout = findViewById(R.id.llyt_merge_info);
        TextView useReason = findViewById(R.id.tv_use_car_reason);
        getCarMobileImageView.setOnClickListener(this);
        // The icon is hidden when the carrier number is null, the literal text "null" or empty;
        // the click case checks the text again anyway.
        if (mergeCarData.getMerge_carry_mobile() == null || mergeCarData.getMerge_carry_mobile().equals("null") || mergeCarData.getMerge_carry_mobile().length() == 0) {
            getCarMobileImageView.setVisibility(View.GONE);
        }
        ownerNameText.setText(mergeCarData.getUser_name());
        passengerNumText.setText(String.valueOf(mergeCarData.getPassenger_nums()));
        startSiteText.setText(mergeCarData.getDeparture());
        middleSiteText.setText(mergeCarData.getMiddle());
        endSiteText.setText(mergeCarData.getDestination());
        getCarText.setText(mergeCarData.getMerge_carry_name());
        getCarMobileText.setText(mergeCarData.getMerge_carry_mobile());
        // Maps 0, 1 and 2 to their labels; any other value leaves the layout's text unchanged.
        int carUseMode = mergeCarData.getCar_use_mode();//用车方式
        if (carUseMode == 0) {
            useMode.setText("普通派车");
        } else if (carUseMode == 1) {
            useMode.setText("固定派车");
        } else if (carUseMode == 2) {
            useMode.setText("合并派车");
        }
        startTime.setText(mergeCarData.getStart_time());
        endTime.setText(mergeCarData.getEnd_time());
        applyTime.setText(mergeCarData.getApply_time());
        lpnText.setText(mergeCarData.getLpn());
        driverNameText.setText(mergeCarData.getDriver_name());
        useReason.setText(mergeCarData.getReason());//用车事由
        carKindTV.setText(mergeCarData.getVm_name());//车辆型号
        int dataId = mergeCarData.getId();
        // The callback gets this activity and the driver icon, and the rest of onCreate goes on
        // without waiting for the detail request.
        SchedulingApi.getCarApplyDetail(dataId, new MergeCarDetailCallback(this, driverMobileImageView));
        int mergeType = mergeCarData.getMergeType();
        // Types 2 and 3 already carry merge details, so the panel shows them from the record. Type
        // 2 relabels the button as a cancel action and type 3 hides it; type 1 keeps the button as
        // the layout defines it.
        if (mergeType == 2 || mergeType == 3) {
            mergeInfoLayout.setVisibility(View.VISIBLE);
            mergeStartTimeText.setText(mergeCarData.getMerge_start_time());
            mergeEndTimeText.setText(mergeCarData.getMerge_end_time());
            mergeNameText.setText(mergeCarData.getMerge_carry_name());
            mergeMobileText.setText(mergeCarData.getMerge_carry_mobile());
            mergeRemarkText.setText(mergeCarData.getMerge_bak());
            if (mergeType == 2) {
                mergeButton.setVisibility(View.VISIBLE);
                mergeButton.setText("取消拼车");
            } else {
                mergeButton.setVisibility(View.GONE);
            }
        }
    }

    /**
     * 解析传递来了的数据
     */
    private void loadIntentData() {
        Intent intent = getIntent();
        // Reads the same key that onClick uses when it passes the record on to
        // ApplyMergeCarActivity.
        mergeCarData = (MergeCarListResult.MergeCarData) intent.getSerializableExtra("MERGER_CAR_INFO");
    }
}
