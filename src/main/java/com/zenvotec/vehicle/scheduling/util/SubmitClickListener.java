/*
 * Submit handler for SafeSpeakDialog: validates the inspection fields, then passes the selected
 * content, name, description and time to the dialog's listener.
 */
package com.zenvotec.vehicle.scheduling.util;

import android.view.View;

class SubmitClickListener implements View.OnClickListener {
    final SafeSpeakDialog owner;

    SubmitClickListener(SafeSpeakDialog owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        String verifyName = owner.verifyNameEdit.getText().toString().trim();
        String verifyDesc = owner.verifyDescEdit.getText().toString().trim();
        // Checks run only when the description field is visible and mode is 2, 3 or 4; there a
        // description is required, and mode 2 also needs the inspector's name. A failed check
        // shows a message and submits nothing.
        if (owner.verifyDescEdit.getVisibility() == View.VISIBLE
                && (owner.mode == 2
                || owner.mode == 3
                || owner.mode == 4)) { //检查验车情况
            if (verifyDesc.length() == 0) {
                owner.showMessage("请填写验车情况");
                return;
            }
            if (owner.mode == 2 && verifyName.length() == 0) {
                owner.showMessage("请填写验车人姓名");
                return;
            }
        }
        // The time is passed as typed, even when empty; with no listener set the click has no
        // effect.
        String verifyTime = owner.verifyTimeEdit.getText().toString().trim();
        if (owner.listener != null) {
            owner.listener.onSubmit(owner.content, verifyName, verifyDesc, verifyTime);
        }
    }
}
