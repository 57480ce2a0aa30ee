/*
 * Confirm callback for the cancel-application dialog: on confirm it converts the detail activity's
 * numeric applyId to a string and passes it to cancelApplication.
 */
package com.zenvotec.vehicle.scheduling;

import com.zenvotec.vehicle.scheduling.util.CommonDialog;

class CancelApplyConfirmAction implements CommonDialog.DialogConfirmCallback {

    final UseCarApplicationDetailActivity activity;

    CancelApplyConfirmAction(UseCarApplicationDetailActivity owner) {
        activity = owner;
    }

    @Override
    public void onConfirm() {
        activity.cancelApplication(String.valueOf(activity.applyId));
    }
}
