/*
 * Fills DispatchCarSelectActivity.carTypes from the idle car type reply and then sets up its
 * adapter.
 */
package com.zenvotec.vehicle.scheduling;

import com.zenvotec.vehicle.scheduling.api.ApiException;
import com.zenvotec.vehicle.scheduling.config.callback.ResultCallback;
import com.zenvotec.vehicle.scheduling.communication.result.IdleCarTypeListResult;
import com.zenvotec.vehicle.scheduling.model.CarType;

import java.util.List;

class DispatchCarTypeSelectCallback implements ResultCallback<IdleCarTypeListResult> {
    final DispatchCarSelectActivity activity;

    DispatchCarTypeSelectCallback(DispatchCarSelectActivity activity){
        this.activity = activity;
    }

    @Override
    public void onSuccess(IdleCarTypeListResult result) {
        if (result == null){
            return;
        }
        // A failed result shows the server message and returns before setupAdapter, so the list is
        // not built.
        if(!result.isSuccess()) {
            activity.showToast(result.getExceptionMsg());
            return;
        }
        // Unlike the other car type callbacks, this one tests the list size instead of data_counts
        // and appends without clearing. setupAdapter runs even when nothing was added.
        List<IdleCarTypeListResult.Car> data = result.getData();
        if (data != null && data.size()>0){
            for (IdleCarTypeListResult.Car car : data){
                CarType type = new CarType();
                type.setCarType(car.getId());
                type.setCarTypeName(car.getChname());
                type.setCarIdleAmount(car.getV_counts());
                activity.carTypes.add(type);
            }
        }
        activity.setupAdapter();
    }

    @Override
    public void onError(ApiException exception) {
        activity.showToast(exception.toString());
    }
}
