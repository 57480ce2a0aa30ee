/*
 * Receives one application's detail for UseCarApplicationDetailActivity. A null response is
 * ignored, and a failed response or a transport error shows a toast. A successful one copies the
 * flow, vehicle type, car, driver and passenger count into the activity before bindApplyInfo fills
 * the screen.
 */
package com.zenvotec.vehicle.scheduling;

import com.zenvotec.vehicle.scheduling.api.ApiException;
import com.zenvotec.vehicle.scheduling.config.callback.ResultCallback;
import com.zenvotec.vehicle.scheduling.communication.result.CarApplyDetailResult;

class CarApplyDetailCallback implements ResultCallback<CarApplyDetailResult> {
    final UseCarApplicationDetailActivity activity;

    CarApplyDetailCallback(UseCarApplicationDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(CarApplyDetailResult response) {
        if (response == null) {
            return;
        }
        if (!response.isSuccess()) {
            activity.showToast(response.getExceptionMsg());
            return;
        }
        // dispatchInfo is stored first because the next lines read from it. The ids are set before
        // bindApplyInfo so that binding sees them.
        activity.dispatchInfo = response.getData();
        activity.flowId = activity.dispatchInfo.getFlow_id();
        activity.vehicleTypeId = activity.dispatchInfo.getVm_id();
        activity.carId = activity.dispatchInfo.getApply_vid();
        activity.driverId = activity.dispatchInfo.getApply_driver_id();
        activity.loadedPassengerCount = activity.dispatchInfo.getPassenger_nums();
        activity.bindApplyInfo(activity.dispatchInfo);
    }

    @Override
    public void onError(ApiException e) {
        activity.showToast(e.toString());
    }
}
