package com.zenvotec.vehicle.scheduling;

import android.app.TimePickerDialog;
import android.widget.TextView;
import android.widget.TimePicker;

/**
 * Finishes the date-time string started by DateSetHandler and writes it into the target view.
 */
class TimeSetHandler implements TimePickerDialog.OnTimeSetListener {
    final TimeSelectActivity activity;
    final TextView view;

    TimeSetHandler(TimeSelectActivity activity, TextView view) {
        this.activity = activity;
        this.view = view;
    }

    @Override
    public void onTimeSet(TimePicker timePicker, int i, int i1) {
        // Pads to two digits. For example, hour 9 and minute 5 give "09:05:00".
        activity.startHour = String.format("%02d", i);
        activity.startMinute = String.format("%02d", i1);

        // Relies on DateSetHandler having set the date fields, because it only opens this picker
        // after doing so.
        view.setText(activity.startYear + "-" + activity.startMonth + "-" + activity.startDay + " " + activity.startHour + ":" + activity.startMinute + ":00");
    }
}
