/*
 * Called by SafeSpeakDialog on submit. It sends the dispatch with the application, driver and car
 * ids, the fixed value 1, the verify time and the content, then hides the confirm dialog.
 */
package com.zenvotec.vehicle.scheduling;

import com.zenvotec.vehicle.scheduling.util.SafeSpeakDialog;

/**
 * 提交按钮点击 listener
 */
class DispatchCarSubmitListener implements SafeSpeakDialog.SubmitListener {
    final DispatchCarActivity activity;

    DispatchCarSubmitListener(DispatchCarActivity activity){
        this.activity = activity;
    }
    @Override
    public void onSubmit(String content, String verifyName, String verifyDesc, String verifyTime) {
        // applyInfo, driver and car must all be non-null when submit is pressed, because getId is
        // called on each of them.
        activity.submitDispatch(activity.applyInfo.getId(), activity.driver.getId(), activity.car.getId(),
                1, "", verifyTime, content);
        activity.hideConfirmDialog();
    }
}
