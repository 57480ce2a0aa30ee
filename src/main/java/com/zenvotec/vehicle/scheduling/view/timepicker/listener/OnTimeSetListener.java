package com.zenvotec.vehicle.scheduling.view.timepicker.listener;

import com.zenvotec.vehicle.scheduling.view.timepicker.TimePickerDialog2;

/**
 * Called when the time picker is confirmed, with the picked time in milliseconds.
 */
public interface OnTimeSetListener {
    void onTimeSet(TimePickerDialog2 dialog, long millis);
}
