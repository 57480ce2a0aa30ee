/*
 * Opens the dialog's date picker for the verify-time field; the picked date then leads to the time
 * picker, which fills the field.
 */
package com.zenvotec.vehicle.scheduling.util;

import android.view.View;

class VerifyTimeClickListener implements View.OnClickListener {
    final SafeSpeakDialog owner;

    VerifyTimeClickListener(SafeSpeakDialog owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        owner.showDatePicker(owner.verifyTimeEdit);
    }
}
