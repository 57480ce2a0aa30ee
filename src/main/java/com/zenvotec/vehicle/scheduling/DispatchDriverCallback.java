/*
 * Appends the idle drivers from the server reply to DispatchCarSelectActivity.drivers exactly as
 * received, then sets up its adapter. A failed result shows the server message and skips the
 * adapter, and a transport error shows the exception.
 */
package com.zenvotec.vehicle.scheduling;

import com.zenvotec.vehicle.scheduling.api.ApiException;
import com.zenvotec.vehicle.scheduling.config.callback.ResultCallback;
import com.zenvotec.vehicle.scheduling.communication.result.IdleDriverListResult;
import com.zenvotec.vehicle.scheduling.model.DriverInfo;

import java.util.List;

class DispatchDriverCallback implements ResultCallback<IdleDriverListResult> {
    final DispatchCarSelectActivity activity;

    DispatchDriverCallback(DispatchCarSelectActivity activity){
        this.activity = activity;
    }

    @Override
    public void onSuccess(IdleDriverListResult result) {
        if (result == null){
            return;
        }
        if (!result.isSuccess()){
            activity.showToast(result.getExceptionMsg());
            return;
        }
        List<DriverInfo> data = result.getData();
        // A null or empty list adds nothing, but setupAdapter still runs, so the screen shows
        // whatever drivers already holds.
        if (data != null && data.size()>0){
            activity.drivers.addAll(data);
        }
        activity.setupAdapter();
    }

    @Override
    public void onError(ApiException exception) {
        activity.showToast(exception.toString());
    }
}
