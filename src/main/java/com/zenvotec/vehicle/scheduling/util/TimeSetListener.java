/*
 * Second step of the date-time pick: pads hour and minute and writes the dialog's stored date plus
 * the time into the field as year-month-day hour:minute:00, so 9:05 becomes "09:05:00".
 */
package com.zenvotec.vehicle.scheduling.util;

import android.app.TimePickerDialog;
import android.widget.EditText;
import android.widget.TimePicker;

class TimeSetListener implements TimePickerDialog.OnTimeSetListener {
    final SafeSpeakDialog owner;
    final EditText editText;

    TimeSetListener(SafeSpeakDialog owner, EditText editText) {
        this.owner = owner;
        this.editText = editText;
    }

    @Override
    public void onTimeSet(TimePicker view, int hour, int minute) {
        owner.hour = String.format("%02d", hour);
        owner.minute = String.format("%02d", minute);
        editText.setText(owner.year + "-" + owner.month + "-" + owner.day
                + " " + owner.hour + ":" + owner.minute + ":" + "00");
    }
}
