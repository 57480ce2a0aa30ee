package com.zenvotec.vehicle.scheduling;

import android.app.DatePickerDialog;
import android.widget.DatePicker;
import android.widget.TextView;

/**
 * Stores the picked date on the activity, then opens the time picker for the same text view.
 */
class DateSetHandler implements DatePickerDialog.OnDateSetListener {
    final TimeSelectActivity activity;
    final TextView view;

    DateSetHandler(TimeSelectActivity activity, TextView view) {
        this.activity = activity;
        this.view = view;
    }

    @Override
    public void onDateSet(DatePicker timePicker, int i, int i1, int i2) {
        activity.startYear = "" + i;
        // The month arrives zero-based. For example, 0 becomes "01" and 11 becomes "12".
        activity.startMonth = String.format("%02d", i1 + 1);
        activity.startDay = String.format("%02d", i2);
        activity.showTimePicker(view);
    }
}
