/*
 * Receives the server's reply to the reject or cancel request sent by RejectReasonClickListener
 * and, on success, closes the detail screen through finishWithResult.
 */
package com.zenvotec.vehicle.scheduling;

import com.zenvotec.vehicle.scheduling.api.ApiException;
import com.zenvotec.vehicle.scheduling.config.callback.ResultCallback;
import com.zenvotec.vehicle.scheduling.communication.result.BaseResult;

class CancelApplyCallback implements ResultCallback<BaseResult> {
    final RejectReasonClickListener owner;

    CancelApplyCallback(RejectReasonClickListener owner){
        this.owner = owner;
    }

    @Override
    public void onSuccess(BaseResult result) {
        // A null result and a failed result are both dropped silently, so the screen stays open
        // with no message. Only a transport error shows a toast.
        if (result == null){
            return;
        }
        if (result.isSuccess()){
            owner.activity.finishWithResult();
        }
    }

    @Override
    public void onError(ApiException exception) {
        owner.activity.showToast(exception.toString());
    }
}
