/*
 * Turns the server's idle car type list into CarType entries for CarTypeSelectActivity and then
 * redraws its list. A failed result shows the server message and returns before the redraw, and a
 * transport error shows the exception text.
 */
package com.zenvotec.vehicle.scheduling;

import com.zenvotec.vehicle.scheduling.api.ApiException;
import com.zenvotec.vehicle.scheduling.config.callback.ResultCallback;
import com.zenvotec.vehicle.scheduling.communication.result.IdleCarTypeListResult;
import com.zenvotec.vehicle.scheduling.model.CarType;
import com.zenvotec.vehicle.scheduling.util.LogUtils;

import java.util.List;

class CarTypeSelectCallback implements ResultCallback<IdleCarTypeListResult> {
    final CarTypeSelectActivity activity;

    CarTypeSelectCallback(CarTypeSelectActivity activity){
        this.activity = activity;
    }

    @Override
    public void onSuccess(IdleCarTypeListResult result) {
        if (result == null) {
            return;
        }
        if(!result.isSuccess()) {
            activity.showToast(result.getExceptionMsg());
            return;
        }
        // Entries are appended to carTypes without clearing it first, so every reply adds to what
        // the list already holds. With a data_counts of 0 or null data nothing is added, but
        // refreshList still runs.
        if(result.getData_counts() > 0 && result.getData() != null) {
            LogUtils.info(CarTypeSelectActivity.TAG, "get idle car type list success, " + result.toString());
            List<IdleCarTypeListResult.Car> data = result.getData();
            for(IdleCarTypeListResult.Car c : data) {
                CarType carType = new CarType();
                // The server id, name and idle vehicle count of each entry are copied into one
                // CarType.
                carType.setCarType(c.getId());
                carType.setCarTypeName(c.getChname());
                carType.setCarIdleAmount(c.getV_counts());
                activity.carTypes.add(carType);
            }
        }
        activity.refreshList();
    }

    @Override
    public void onError(ApiException exception) {
        activity.showToast(exception.toString());
    }
}
