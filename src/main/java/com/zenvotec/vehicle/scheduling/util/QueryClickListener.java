package com.zenvotec.vehicle.scheduling.util;

import android.view.View;

/**
 * Opens the date picker and then the time picker, which writes into the verify-time field.
 */
class QueryClickListener implements View.OnClickListener {
    final SafeSpeakDialog owner;

    QueryClickListener(SafeSpeakDialog owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        SafeSpeakDialog dialog = owner;
        dialog.showDatePicker(dialog.verifyTimeEdit);
    }
}
