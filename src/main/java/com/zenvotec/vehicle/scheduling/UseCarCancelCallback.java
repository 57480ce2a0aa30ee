/*
 * Closes the detail screen with a result after a successful cancel, showing a toast first. A
 * transport error shows the exception text.
 */
package com.zenvotec.vehicle.scheduling;

import com.zenvotec.vehicle.scheduling.api.ApiException;
import com.zenvotec.vehicle.scheduling.config.callback.ResultCallback;
import com.zenvotec.vehicle.scheduling.communication.result.BaseResult;

class UseCarCancelCallback implements ResultCallback<BaseResult> {
    final UseCarApplicationDetailActivity activity;

    UseCarCancelCallback(UseCarApplicationDetailActivity activity){
        this.activity = activity;
    }

    @Override
    public void onSuccess(BaseResult result) {
        if (result == null){
            return;
        }
        // A failed result shows nothing and leaves the screen open.
        if (result.isSuccess()){
            activity.showToast("取消成功");
            activity.finishWithResult();
        }
    }

    @Override
    public void onError(ApiException exception) {
        activity.showToast(exception.toString());
    }
}
