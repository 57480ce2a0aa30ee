package com.zenvotec.vehicle.scheduling;

import com.zenvotec.vehicle.scheduling.util.SafeSpeakDialog.SubmitListener;

/**
 * Forwards the SafeSpeakDialog's phrase ids and verify fields to submitAudit as an approval of
 * the current auditId, then hides the approve dialog.
 */
class UseCarSubmitListener implements SubmitListener {
    final UseCarApplicationDetailActivity activity;


    UseCarSubmitListener(UseCarApplicationDetailActivity activity) {
        this.activity = activity;
    }


    @Override
    public void onSubmit(String content, String verifyName, String verifyDesc, String verifyTime) {
        this.activity.submitAudit(this.activity.auditId, 1, "", content, verifyName, verifyDesc, verifyTime);
        this.activity.hideApproveDialog();
    }

}
