/*
 * Handles the reply to a merge cancellation request: a successful result shows a fixed toast and
 * closes the merge detail activity, an unsuccessful one shows the server's exception message, and
 * a transport error shows the exception's text. A null result does nothing.
 */
package com.zenvotec.vehicle.scheduling;

import com.zenvotec.vehicle.scheduling.api.ApiException;
import com.zenvotec.vehicle.scheduling.config.callback.ResultCallback;
import com.zenvotec.vehicle.scheduling.communication.result.BaseResult;

class CancelMergeCallback implements ResultCallback<BaseResult> {
    /**
     * Gives access to the detail activity, which shows the toasts and is finished on success.
     */
    final CancelMergeDialogListener parent;


    CancelMergeCallback(CancelMergeDialogListener parent) {
        this.parent = parent;
    }


    @Override
    public void onSuccess(BaseResult result) {
        if (result == null) {
            return;
        }

        if (result.isSuccess()) {
            this.parent.activity.showToast("取消拼车成功");
            this.parent.activity.finish();
        } else {
            this.parent.activity.showToast(result.getExceptionMsg());
        }
    }


    @Override
    public void onError(ApiException apiException) {
        this.parent.activity.showToast(apiException.toString());
    }

}
