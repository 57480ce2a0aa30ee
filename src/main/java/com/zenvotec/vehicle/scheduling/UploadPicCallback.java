/*
 * First step of saving a vehicle check: after the photo upload succeeds, it submits the check with
 * the vehicle id, the typed content text, the upload's file path and the selected stage.
 * SaveResultCallback handles the outcome.
 */
package com.zenvotec.vehicle.scheduling;

import com.zenvotec.vehicle.scheduling.api.ApiException;
import com.zenvotec.vehicle.scheduling.config.callback.ResultCallback;
import com.zenvotec.vehicle.scheduling.api.SchedulingApi;
import com.zenvotec.vehicle.scheduling.communication.result.UploadPicResult;

class UploadPicCallback implements ResultCallback<UploadPicResult> {
    final OneDayThreeCheckActivity activity;

    UploadPicCallback(OneDayThreeCheckActivity base) {
        this.activity = base;
    }

    @Override
    public void onSuccess(UploadPicResult result) {
        if (result == null) return;
        if (!result.isSuccess())
            activity.showToast(result.getExceptionMsg());
        else {
            // The check is only submitted after a successful upload, since it needs the file path
            // the server returned.
            SchedulingApi.submitVehicleCheck(activity.vehicleId, activity.checkContentEdit.getText().toString(), result.getFilepath(),
                    activity.selectedStage, new SaveResultCallback(this));
        }
    }

    @Override
    public void onError(ApiException e) {
        activity.showToast(e.toString());
    }
}
