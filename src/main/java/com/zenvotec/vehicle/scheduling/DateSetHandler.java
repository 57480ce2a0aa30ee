/*
 * Receives the date chosen for the start or end field, stores it on TimeSelectActivity as padded
 * strings, and then opens the time picker for the same field.
 */
package com.zenvotec.vehicle.scheduling;

import android.app.DatePickerDialog;
import android.widget.DatePicker;
import android.widget.TextView;

class DateSetHandler implements DatePickerDialog.OnDateSetListener {
    final TimeSelectActivity activity;
    final TextView view;

    DateSetHandler(TimeSelectActivity activity, TextView view) {
        this.activity = activity;
        this.view = view;
    }

    @Override
    public void onDateSet(DatePicker datePicker, int year, int month, int dayOfMonth) {
        activity.year = "" + year;
        // DatePicker months are zero-based, so 0 becomes "01" and 11 becomes "12"; day 5 is padded
        // to "05".
        activity.month = String.format("%02d", month + 1);
        activity.day = String.format("%02d", dayOfMonth);
        activity.showTimePicker(view);
    }
}
