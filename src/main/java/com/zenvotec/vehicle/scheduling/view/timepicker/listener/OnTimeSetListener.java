package com.zenvotec.vehicle.scheduling.view.timepicker.listener;

import com.zenvotec.vehicle.scheduling.view.timepicker.WheelTimePickerDialog;

/**
 * Called when the time picker is confirmed, with the picked time in milliseconds.
 */
public interface OnTimeSetListener {
    void onTimeSet(WheelTimePickerDialog dialog, long millis);
}
