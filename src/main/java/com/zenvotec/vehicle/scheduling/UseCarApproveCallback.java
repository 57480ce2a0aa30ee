/*
 * Reports the outcome of an approval. Success logs, shows a toast and closes the detail screen
 * with a result. A failed result or a transport error shows a toast starting with the
 * approval-failed text and keeps the screen open.
 */
package com.zenvotec.vehicle.scheduling;

import com.zenvotec.vehicle.scheduling.api.ApiException;
import com.zenvotec.vehicle.scheduling.config.callback.ResultCallback;
import com.zenvotec.vehicle.scheduling.communication.result.BaseResult;
import com.zenvotec.vehicle.scheduling.util.LogUtils;

class UseCarApproveCallback implements ResultCallback<BaseResult> {
    final UseCarApplicationDetailActivity activity;

    UseCarApproveCallback(UseCarApplicationDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(BaseResult result) {
        // A null result is dropped with no message.
        if(result != null) {
            if(result.isSuccess()) {
                LogUtils.info(UseCarApplicationDetailActivity.TAG, "check apply suss");
                activity.showToast("审批成功！");
                activity.finishWithResult();
            } else {
                activity.showToast("审批失败," + result.getExceptionMsg());
            }
        }
    }

    @Override
    public void onError(ApiException exception) {
        activity.showToast("审批失败！" + exception.toString());
    }
}
