package com.zenvotec.vehicle.scheduling.view.timepicker;

import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.zenvotec.vehicle.scheduling.R;
import com.zenvotec.vehicle.scheduling.view.timepicker.data.TimeType;
import com.zenvotec.vehicle.scheduling.view.timepicker.listener.OnTimeSetListener;

import java.util.Calendar;

/**
 * 类名：WheelTimePickerDialog
 * 功能描述：年月日时分滚轮选择对话框，只能选择最小和最大时间之间的时间
 **/
public class WheelTimePickerDialog extends DialogFragment
        implements View.OnClickListener, NumberPicker.OnValueChangeListener {

    /**
     * The calendar field of each wheel, in the order of the wheels.
     */
    private static final int[] FIELDS = {Calendar.YEAR, Calendar.MONTH, Calendar.DAY_OF_MONTH,
            Calendar.HOUR_OF_DAY, Calendar.MINUTE};

    private TimePickerBuilder builder;
    private NumberPicker[] pickers;
    private Calendar minTime, maxTime;
    /**
     * The picked time, always within the minimum and maximum.
     */
    private Calendar selectedTime;

    /**
     * Collects the settings; build() makes the dialog, which the caller then shows.
     */
    public static class TimePickerBuilder {
        private OnTimeSetListener listener;
        private String cancelText, confirmText, titleText;
        private String yearText, monthText, dayText, hourText, minuteText;
        private boolean cyclic;
        private long currentMillis = System.currentTimeMillis();
        private long minMillis = 0;
        private long maxMillis = Long.MAX_VALUE;
        private int themeColor = Color.GRAY;
        /**
         * ALL, the only type, shows all five wheels.
         */
        private TimeType type = TimeType.ALL;
        private int textColor = Color.GRAY;
        private int selectedTextColor = Color.BLACK;
        /**
         * In sp.
         */
        private int textSize = 16;

        public TimePickerBuilder setOnTimeSetListener(OnTimeSetListener listener) {
            this.listener = listener;
            return this;
        }

        public TimePickerBuilder setCancelText(String cancelText) {
            this.cancelText = cancelText;
            return this;
        }

        public TimePickerBuilder setConfirmText(String confirmText) {
            this.confirmText = confirmText;
            return this;
        }

        public TimePickerBuilder setTitleText(String titleText) {
            this.titleText = titleText;
            return this;
        }

        public TimePickerBuilder setYearText(String yearText) {
            this.yearText = yearText;
            return this;
        }

        public TimePickerBuilder setMonthText(String monthText) {
            this.monthText = monthText;
            return this;
        }

        public TimePickerBuilder setDayText(String dayText) {
            this.dayText = dayText;
            return this;
        }

        public TimePickerBuilder setHourText(String hourText) {
            this.hourText = hourText;
            return this;
        }

        public TimePickerBuilder setMinuteText(String minuteText) {
            this.minuteText = minuteText;
            return this;
        }

        /**
         * True lets a wheel run on from its last value to its first.
         */
        public TimePickerBuilder setCyclic(boolean cyclic) {
            this.cyclic = cyclic;
            return this;
        }

        /**
         * The time the wheels start at; one outside the minimum and maximum starts at the nearer
         * bound.
         */
        public TimePickerBuilder setCurrentMillis(long currentMillis) {
            this.currentMillis = currentMillis;
            return this;
        }

        public TimePickerBuilder setMinMillis(long minMillis) {
            this.minMillis = minMillis;
            return this;
        }

        public TimePickerBuilder setMaxMillis(long maxMillis) {
            this.maxMillis = maxMillis;
            return this;
        }

        /**
         * Background of the top bar holding cancel, title and confirm.
         */
        public TimePickerBuilder setThemeColor(int themeColor) {
            this.themeColor = themeColor;
            return this;
        }

        public TimePickerBuilder setType(TimeType type) {
            this.type = type;
            return this;
        }

        /**
         * Colour of the wheel numbers (applied on Android 10 and later, where NumberPicker takes
         * one).
         */
        public TimePickerBuilder setTextColor(int textColor) {
            this.textColor = textColor;
            return this;
        }

        /**
         * Colour of the unit labels, which sit beside the selected row.
         */
        public TimePickerBuilder setSelectedTextColor(int selectedTextColor) {
            this.selectedTextColor = selectedTextColor;
            return this;
        }

        public TimePickerBuilder setTextSize(int textSize) {
            this.textSize = textSize;
            return this;
        }

        public WheelTimePickerDialog build() {
            WheelTimePickerDialog dialog = new WheelTimePickerDialog();
            dialog.builder = this;
            return dialog;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Must run before the dialog's content is set.
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        View v = inflater.inflate(R.layout.dialog_time_picker, container, false);
        v.findViewById(R.id.tp_top_bar).setBackgroundColor(builder.themeColor);
        TextView cancelView = (TextView) v.findViewById(R.id.tp_cancel);
        cancelView.setText(builder.cancelText);
        cancelView.setOnClickListener(this);
        TextView confirmView = (TextView) v.findViewById(R.id.tp_confirm);
        confirmView.setText(builder.confirmText);
        confirmView.setOnClickListener(this);
        ((TextView) v.findViewById(R.id.tp_title)).setText(builder.titleText);
        pickers = new NumberPicker[]{
                initPicker(v, R.id.tp_year, R.id.tp_year_unit, builder.yearText),
                initPicker(v, R.id.tp_month, R.id.tp_month_unit, builder.monthText),
                initPicker(v, R.id.tp_day, R.id.tp_day_unit, builder.dayText),
                initPicker(v, R.id.tp_hour, R.id.tp_hour_unit, builder.hourText),
                initPicker(v, R.id.tp_minute, R.id.tp_minute_unit, builder.minuteText)};
        minTime = Calendar.getInstance();
        minTime.setTimeInMillis(builder.minMillis);
        maxTime = Calendar.getInstance();
        maxTime.setTimeInMillis(builder.maxMillis);
        selectTime(builder.currentMillis);
        return v;
    }

    @Override
    public void onStart() {
        super.onStart();
        getDialog().getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    private NumberPicker initPicker(View v, int pickerId, int unitId, String unit) {
        NumberPicker picker = (NumberPicker) v.findViewById(pickerId);
        picker.setOnValueChangedListener(this);
        TextView unitView = (TextView) v.findViewById(unitId);
        unitView.setText(unit);
        unitView.setTextColor(builder.selectedTextColor);
        unitView.setTextSize(TypedValue.COMPLEX_UNIT_SP, builder.textSize);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            picker.setTextColor(builder.textColor);
            picker.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP,
                    builder.textSize, getResources().getDisplayMetrics()));
        }
        return picker;
    }

    /**
     * Clamps the time to the minimum and maximum, then sets every wheel's range and value. A
     * wheel is bounded by the minimum (or maximum) only while all the wheels before it show the
     * minimum's (or maximum's) values; the day wheel otherwise runs to the end of its month.
     */
    private void selectTime(long millis) {
        selectedTime = Calendar.getInstance();
        selectedTime.setTimeInMillis(Math.max(builder.minMillis, Math.min(builder.maxMillis, millis)));
        boolean atMin = true, atMax = true;
        for (int i = 0; i < FIELDS.length; i++) {
            int field = FIELDS[i];
            // Calendar months start at 0; the month wheel shows 1 to 12.
            int offset = field == Calendar.MONTH ? 1 : 0;
            int value = selectedTime.get(field);
            int low = atMin ? minTime.get(field) : selectedTime.getActualMinimum(field);
            int high = atMax ? maxTime.get(field) : selectedTime.getActualMaximum(field);
            pickers[i].setMinValue(low + offset);
            pickers[i].setMaxValue(high + offset);
            pickers[i].setWrapSelectorWheel(builder.cyclic);
            pickers[i].setValue(value + offset);
            atMin = atMin && value == minTime.get(field);
            atMax = atMax && value == maxTime.get(field);
        }
    }

    /**
     * Reads the time off the wheels, seconds dropped. A day past the end of the picked month
     * becomes its last day, so 31 January turned to February gives 28 or 29 February.
     */
    @Override
    public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
        Calendar time = Calendar.getInstance();
        time.clear();
        time.set(pickers[0].getValue(), pickers[1].getValue() - 1, 1,
                pickers[3].getValue(), pickers[4].getValue());
        time.set(Calendar.DAY_OF_MONTH,
                Math.min(pickers[2].getValue(), time.getActualMaximum(Calendar.DAY_OF_MONTH)));
        selectTime(time.getTimeInMillis());
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        switch (id) {
            case R.id.tp_confirm:
                if (builder.listener != null) {
                    builder.listener.onTimeSet(this, selectedTime.getTimeInMillis());
                }
                dismiss();
                break;
            case R.id.tp_cancel:
                dismiss();
                break;
        }
    }
}
