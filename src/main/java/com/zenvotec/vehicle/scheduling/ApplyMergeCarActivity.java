/*
 * Collects a carpool (merge) request for one existing trip passed in through the intent, then
 * submits it with SchedulingApi. The trip's recorded start and end times bound two wheel date
 * pickers, each limited to twenty minutes either side of the recorded time. onClick builds and
 * shows a fresh picker, and onTimeSet writes the chosen time back into whichever field
 * pickingStart names. Submission needs both time views to have left their placeholder and the
 * driver name and phone to be non-empty; the remark is optional.
 */
package com.zenvotec.vehicle.scheduling;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;

import com.zenvotec.vehicle.scheduling.api.SchedulingApi;
import com.zenvotec.vehicle.scheduling.communication.result.MergeCarListResult;
import com.zenvotec.vehicle.scheduling.util.TimeUtils;
import com.zenvotec.vehicle.scheduling.view.timepicker.WheelTimePickerDialog;
import com.zenvotec.vehicle.scheduling.view.timepicker.data.TimeType;
import com.zenvotec.vehicle.scheduling.view.timepicker.listener.OnTimeSetListener;

public class ApplyMergeCarActivity extends BaseActivity implements OnTimeSetListener {

    /**
     * Trip being joined, read from the MERGER_CAR_INFO extra in onCreate. It is dereferenced there
     * and on submit, so the screen needs that extra to be present.
     */
    private MergeCarListResult.MergeCarData mergeCarData = null;
    private WheelTimePickerDialog timePicker;
    private long startMillis;
    private long endMillis;
    /**
     * Recorded trip start and end in millis, used as the centre of each picker's allowed window; 0
     * when the trip has no such time.
     */
    private long startFromRecord;
    private long endFromRecord;
    /**
     * Set by onClick before a picker is shown and read in onTimeSet, so the one listener knows
     * which field the chosen time belongs to.
     */
    private boolean pickingStart;

    /**
     * Last formatted start time. It is seeded with the current time so the first picker opens on
     * now, then replaced by each confirmed pick.
     */
    private String startTimeText = TimeUtils.getCurrentTime();
    private String selectedStartText = "请选择";
    private String selectedEndText = "请选择";
    private String endTimeText = TimeUtils.getCurrentTime();
    TextView startTimeView;
    TextView endTimeView;
    EditText carryNameInput;
    EditText carryPhoneInput;
    EditText remarkInput;

    @Override
    public void onClick(View v) {
        super.onClick(v);
        int id = v.getId();
        switch (id) {
            case R.id.tvStartTime:
                pickingStart = true;
                // The picker opens on the last text value parsed back to millis, so reopening it
                // shows the previously confirmed time.
                startMillis = TimeUtils.parseToMillis(startTimeText);
                buildTimePicker(startFromRecord, startMillis);
                // A new dialog is built on each tap, so its bounds always follow the field being
                // edited.
                timePicker.show(getSupportFragmentManager(), "all");
                break;
            case R.id.tvEndTime:
                pickingStart = false;
                endMillis = TimeUtils.parseToMillis(endTimeText);
                buildTimePicker(endFromRecord, endMillis);
                timePicker.show(getSupportFragmentManager(), "all");
                break;
            case R.id.btn_merge:
                // Checks the view text, not the stored fields, against the "请选择" placeholder. The
                // views change only through onTimeSet, so this detects a field that was never
                // picked.
                if (startTimeView.getText().toString().equals("请选择")) {
                    showToast("请选择开始时间");
                } else if (endTimeView.getText().toString().equals("请选择")) {
                    showToast("请选择结束时间");
                } else if (carryNameInput.getText().toString().length() == 0) {
                    showToast("请填写带车人姓名");
                } else if (carryPhoneInput.getText().toString().length() == 0) {
                    showToast("请填写带车人电话");
                } else {
                    // Sends the time texts as displayed, the trip id and the form inputs;
                    // ApplyMergeCallback handles the outcome.
                    SchedulingApi.submitMergeApply(
                            startTimeView.getText().toString(),
                            endTimeView.getText().toString(),
                            mergeCarData.getId(),
                            carryNameInput.getText().toString(),
                            carryPhoneInput.getText().toString(),
                            remarkInput.getText().toString(),
                            new ApplyMergeCallback(this));
                }
                break;
        }
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_apply_merge_car);
        // Keeps the keyboard hidden on entry even though the screen opens with edit fields.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        mergeCarData = (MergeCarListResult.MergeCarData) getIntent().getSerializableExtra("MERGER_CAR_INFO");
        initTitleBar("拼车");
        carryNameInput = findViewById(R.id.et_carry_car_name);
        carryPhoneInput = findViewById(R.id.et_carry_car_mobile);
        remarkInput = findViewById(R.id.et_remark);
        startTimeView = (TextView) findViewById(R.id.tvStartTime);
        endTimeView = (TextView) findViewById(R.id.tvEndTime);
        startTimeView.setOnClickListener(this);
        endTimeView.setOnClickListener(this);

        String startTime = mergeCarData.getStart_time();
        String endTime = mergeCarData.getEnd_time();
        // A null time leaves the bound at 0, and buildTimePicker then uses 0 as the centre of the
        // window.
        if (startTime != null) {
            startFromRecord = TimeUtils.parseToMillis(startTime);
        }
        if (endTime != null) {
            endFromRecord = TimeUtils.parseToMillis(endTime);
        }

        findViewById(R.id.btn_merge).setOnClickListener(this);
    }

    private void buildTimePicker(long fromRecord, long currentRecord) {
        WheelTimePickerDialog.TimePickerBuilder timePickerBuilder = new WheelTimePickerDialog.TimePickerBuilder();
        timePickerBuilder.setOnTimeSetListener(this);
        timePickerBuilder.setCancelText("取消");
        timePickerBuilder.setConfirmText("确定");
        timePickerBuilder.setTitleText("请选择时间");
        timePickerBuilder.setYearText("年");
        timePickerBuilder.setMonthText("月");
        timePickerBuilder.setDayText("日");
        timePickerBuilder.setHourText("时");
        timePickerBuilder.setMinuteText("分");
        timePickerBuilder.setCyclic(false);
        timePickerBuilder.setCurrentMillis(currentRecord);
        timePickerBuilder.setThemeColor(getResources().getColor(R.color.darkorange));
        timePickerBuilder.setType(TimeType.ALL);
        timePickerBuilder.setTextColor(getResources().getColor(R.color.timetimepicker_default_text_color));
        timePickerBuilder.setSelectedTextColor(getResources().getColor(R.color.darkorange));
        timePickerBuilder.setTextSize(12);
        // The window is 20 * 60 * 1000 = 1,200,000 ms on each side. For a recorded time of 10:00
        // the picker allows 09:40 to 10:20.
        timePickerBuilder.setMinMillis(fromRecord - 20 * 60 * 1000);
        timePickerBuilder.setMaxMillis(fromRecord + 20 * 60 * 1000);
        timePicker = timePickerBuilder.build();
    }

    @Override
    public void onTimeSet(WheelTimePickerDialog timePicker, long millis) {
        if (pickingStart) {
            startTimeText = TimeUtils.formatMillis(millis);
            startMillis = millis;
            // The view and selected text change only when the formatted text has at least 16
            // characters. A shorter result leaves the placeholder shown, which the submit check
            // then rejects.
            if (startTimeText.length() >= 16) {
                selectedStartText = startTimeText;
                startTimeView.setText(selectedStartText);
            }
        } else {
            endTimeText = TimeUtils.formatMillis(millis);
            endMillis = millis;
            if (endTimeText.length() >= 16) {
                selectedEndText = endTimeText;
                endTimeView.setText(selectedEndText);
            }
        }
    }
}
