/*
 * Completes the date-then-time selection by padding the chosen hour and minute and writing the
 * full date-time text into the target field.
 */
package com.zenvotec.vehicle.scheduling;

import android.app.TimePickerDialog;
import android.widget.TextView;
import android.widget.TimePicker;

class TimeSetHandler implements TimePickerDialog.OnTimeSetListener {
    final TimeSelectActivity activity;
    final TextView view;

    TimeSetHandler(TimeSelectActivity activity, TextView view) {
        this.activity = activity;
        this.view = view;
    }

    @Override
    public void onTimeSet(TimePicker timePicker, int hourOfDay, int minute) {
        activity.hour = String.format("%02d", hourOfDay);
        activity.minute = String.format("%02d", minute);

        // The date parts must already have been set by DateSetHandler. For hour 9 and minute 5,
        // the time part reads "09:05:00", and seconds are always ":00".
        view.setText(activity.year + "-" + activity.month + "-" + activity.day + " " + activity.hour + ":" + activity.minute + ":00");
    }
}
