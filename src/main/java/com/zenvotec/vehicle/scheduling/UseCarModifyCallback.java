/*
 * Completes a change to an application. On success it hides the vehicle list, shows a toast, makes
 * getVehicleMobileIcon visible and closes with a result.
 */
package com.zenvotec.vehicle.scheduling;

import android.view.View;

import com.zenvotec.vehicle.scheduling.api.ApiException;
import com.zenvotec.vehicle.scheduling.config.callback.ResultCallback;
import com.zenvotec.vehicle.scheduling.communication.result.BaseResult;

class UseCarModifyCallback implements ResultCallback<BaseResult> {
    final UseCarApplicationDetailActivity activity;

    UseCarModifyCallback(UseCarApplicationDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(BaseResult result) {
        if (result == null) {
            return;
        }
        // A failed result shows the server message and leaves the layout and the screen as they
        // are.
        if(!result.isSuccess()) {
            activity.showToast(result.getExceptionMsg());
            return;
        }
        activity.vehicleListLayout.setVisibility(View.GONE);
        activity.showToast("修改成功！");
        activity.getVehicleMobileIcon.setVisibility(View.VISIBLE);
        activity.finishWithResult();
    }

    @Override
    public void onError(ApiException exception) {
        activity.showToast(exception.toString());
    }
}
