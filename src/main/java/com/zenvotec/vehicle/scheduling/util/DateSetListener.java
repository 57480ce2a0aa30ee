/*
 * Stores a picked date on the SafeSpeakDialog as strings, then opens its time picker for the same
 * field. DatePicker months start at 0, so March arrives as 2 and is stored as "03"; days are
 * padded to two digits too.
 */
package com.zenvotec.vehicle.scheduling.util;

import android.app.DatePickerDialog;
import android.widget.DatePicker;
import android.widget.EditText;

class DateSetListener implements DatePickerDialog.OnDateSetListener {
    final SafeSpeakDialog owner;
    final EditText editText;

    DateSetListener(SafeSpeakDialog owner, EditText editText) {
        this.owner = owner;
        this.editText = editText;
    }

    @Override
    public void onDateSet(DatePicker view, int year, int month, int day) {
        owner.year = year + "";
        owner.month = String.format("%02d", month + 1);
        owner.day = String.format("%02d", day);
        owner.showTimePicker(editText);
    }
}
