/*
 * Appends idle cars from the reply to DispatchCarSelectActivity.cars and sets up its adapter,
 * following the same steps as the driver and car type callbacks for that screen.
 */
package com.zenvotec.vehicle.scheduling;

import com.zenvotec.vehicle.scheduling.api.ApiException;
import com.zenvotec.vehicle.scheduling.config.callback.ResultCallback;
import com.zenvotec.vehicle.scheduling.communication.result.IdleCarListResult;
import com.zenvotec.vehicle.scheduling.model.Car;

import java.util.List;

class DispatchIdleCarCallback implements ResultCallback<IdleCarListResult> {
    final DispatchCarSelectActivity activity;

    DispatchIdleCarCallback(DispatchCarSelectActivity activity){
        this.activity = activity;
    }
    @Override
    public void onSuccess(IdleCarListResult result) {
        if(result == null) {
            return;
        }
        if(!result.isSuccess()) {
            activity.showToast(result.getExceptionMsg());
            return;
        }
        List<Car> data = result.getData();
        // Nothing is cleared before addAll, so a second successful reply adds its cars after the
        // first; for example, 10 cars followed by 10 more leave 20 entries.
        if(data != null && data.size()>0) {
            activity.cars.addAll(data);
        }
        activity.setupAdapter();
    }

    @Override
    public void onError(ApiException exception) {
        activity.showToast(exception.toString());
    }
}
