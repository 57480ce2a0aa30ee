/*
 * Runs when the return-car dialog is confirmed, sending the stored apply id to the return API; the
 * reply goes to ReturnCarCallback, which reaches the detail activity through this object's
 * activity field.
 */
package com.zenvotec.vehicle.scheduling;

import com.zenvotec.vehicle.scheduling.api.SchedulingApi;
import com.zenvotec.vehicle.scheduling.util.CommonDialog.DialogConfirmCallback;

class ReturnCarConfirmAction implements DialogConfirmCallback {
    final UseCarApplicationDetailActivity activity;
    final String                          applyId;


    ReturnCarConfirmAction(UseCarApplicationDetailActivity activity, String applyId) {
        this.activity = activity;
        this.applyId = applyId;
    }


    @Override
    public void onConfirm() {
        SchedulingApi.returnCar(this.applyId, new ReturnCarCallback(this));
    }

}
