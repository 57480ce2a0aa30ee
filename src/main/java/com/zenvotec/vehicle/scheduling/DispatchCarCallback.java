/*
 * Handles the reply to a dispatch submission from DispatchCarActivity. Success shows a toast and
 * finishes the screen, a failed result shows the server message and keeps it open, and a transport
 * error shows the exception.
 */
package com.zenvotec.vehicle.scheduling;

import com.zenvotec.vehicle.scheduling.api.ApiException;
import com.zenvotec.vehicle.scheduling.config.callback.ResultCallback;
import com.zenvotec.vehicle.scheduling.communication.result.BaseResult;

class DispatchCarCallback implements ResultCallback<BaseResult> {
    final DispatchCarActivity activity;

    DispatchCarCallback(DispatchCarActivity activity){
        this.activity = activity;
    }

    @Override
    public void onSuccess(BaseResult result) {
        // A null result is dropped without any message.
        if(result == null) {
            return;
        }
        if(result.isSuccess()) {
            activity.showToast("派车成功!");
            activity.finish();
        } else {
            activity.showToast(result.getExceptionMsg());
        }
    }

    @Override
    public void onError(ApiException exception) {
        activity.showToast(exception.toString());
    }

}
