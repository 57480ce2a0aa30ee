/*
 * Collects a start and an end date-time and returns them to the caller. Each time button opens a
 * date picker. DateSetHandler stores the year, month and day in this activity's fields and calls
 * showTimePicker. TimeSetHandler then writes a "yyyy-MM-dd HH:mm:00" string into the hint TextView
 * that was passed along. The next button accepts the input only when both hints differ from their
 * placeholder text. It then returns both strings under EXTRA_START_TIME and EXTRA_END_TIME with
 * result code 2001 and finishes.
 */
package com.zenvotec.vehicle.scheduling;

import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.zenvotec.vehicle.scheduling.util.StringUtils;

import java.util.Calendar;

public class TimeSelectActivity extends BaseActivity {

    private FrameLayout timeContainer;
    private Button btnStartTime;
    private Button btnEndTime;
    private Button btnNext;
    private TextView tvStartTimeHint;
    private TextView tvEndTimeHint;

    private LayoutInflater inflater;
    private View popupView;
    private String startTimeText;
    private String endTimeText;
    /**
     * The date and time parts are written by DateSetHandler and TimeSetHandler and shared by both
     * fields, so each pick overwrites the previous one.
     */
    String year;
    String month;
    String day;
    String hour;
    String minute;
    /**
     * Captured once in initPopup, so every picker opens at the time the screen was created, not at
     * the last value picked.
     */
    private Calendar calendar;
    private DatePickerDialog datePickerDialog;
    private TimePickerDialog timePickerDialog;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activit_select_time);
        initTitleBar("用车申请");
        inflater = LayoutInflater.from(this);
        // initPopup must follow setContentView because it looks up the bottomPopupWin container in
        // that layout.
        initPopup();
    }

    @Override
    @RequiresApi(api = Build.VERSION_CODES.N)
    public void onClick(View v) {
        super.onClick(v);

        switch (v.getId()) {
            case R.id.btnStartTime: {
                // The target hint TextView is passed through both picker handlers, so the final
                // text lands in the field whose button was tapped.
                showDatePicker(tvStartTimeHint);
                break;
            }
            case R.id.btnEndTime: {
                showDatePicker(tvEndTimeHint);
                break;
            }
            case R.id.btnTimeNext: {
                startTimeText = tvStartTimeHint.getText().toString().trim();
                endTimeText = tvEndTimeHint.getText().toString().trim();

                // A field never picked still holds the placeholder text set in initPopup, so
                // comparing against that text detects it.
                if (StringUtils.isEmpty(startTimeText) || StringUtils.isEmpty(endTimeText)
                        || startTimeText.equals("请选择用车开始时间") || endTimeText.equals("请选择用车结束时间")) {
                    showToast("请先选择时间");
                    return;
                } else {
                    // 定义一个Intent，用于数据交互
                    Intent intent = new Intent();
                    // 添加要返回的数据到Intent
                    intent.putExtra("EXTRA_START_TIME", startTimeText);
                    intent.putExtra("EXTRA_END_TIME", endTimeText);
                    // 返回数据给调用者
                    setResult(2001, intent);
                    // 关闭当前的Activity
                    finish();
                }
                break;
            }
        }
    }

    void showTimePicker(TextView view) {
        // The final true selects a 24-hour picker, so hourOfDay runs from 0 to 23.
        timePickerDialog = new TimePickerDialog(this, new TimeSetHandler(this, view),
                calendar.get(Calendar.HOUR_OF_DAY), calendar.get(Calendar.MINUTE), true);

        timePickerDialog.show();
    }

    private void initPopup() {
        calendar = Calendar.getInstance();

        // The popup view is inflated and wired only once, and later calls reuse it.
        if (popupView == null) {
            popupView = inflater.inflate(R.layout.use_car_time, null, false);
            btnStartTime = (Button) popupView.findViewById(R.id.btnStartTime);
            btnStartTime.setOnClickListener(this);
            btnEndTime = (Button) popupView.findViewById(R.id.btnEndTime);
            btnEndTime.setOnClickListener(this);
            btnNext = (Button) popupView.findViewById(R.id.btnTimeNext);
            btnNext.setOnClickListener(this);
            tvStartTimeHint = (TextView) popupView.findViewById(R.id.tvStartTimeHint);
            tvEndTimeHint = (TextView) popupView.findViewById(R.id.tvEndTimeHint);
        }
        // Both hints are reset to their placeholders on every call, which the next-button check
        // depends on.
        tvStartTimeHint.setText("请选择用车开始时间");
        tvEndTimeHint.setText("请选择用车结束时间");

        timeContainer = (FrameLayout) findViewById(R.id.bottomPopupWin);

        // The container is emptied before adding, so the popup view is never added twice.
        timeContainer.removeAllViews();
        timeContainer.addView(popupView);
        setBackStyle(true);
    }

    private void showDatePicker(TextView view) {
        datePickerDialog = new DatePickerDialog(this, new DateSetHandler(this, view),
                calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));

        datePickerDialog.show();
    }
}
