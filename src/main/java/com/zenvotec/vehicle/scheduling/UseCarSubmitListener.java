package com.zenvotec.vehicle.scheduling;

import com.zenvotec.vehicle.scheduling.util.SafeSpeakDialog.SubmitListener;

/**
 * Forwards the SafeSpeakDialog readings and comment to submitDispatch for the current auditId,
 * then hides the approve dialog.
 */
class UseCarSubmitListener implements SubmitListener {
    final UseCarApplicationDetailActivity activity;


    UseCarSubmitListener(UseCarApplicationDetailActivity activity) {
        this.activity = activity;
    }


    @Override
    public void onSubmit(String batteryLevel, String waterLevel, String oilLevel, String comment) {
        this.activity.submitDispatch(this.activity.auditId, 1, "", batteryLevel, waterLevel, oilLevel, comment);
        this.activity.hideApproveDialog();
    }

}
