/*
 * Loads idle car types for UseCarApplicationDetailActivity and opens the car type picker, whose
 * choice CarTypeChosenListener applies. A failed result shows the server message, and a transport
 * error shows the exception text.
 */
package com.zenvotec.vehicle.scheduling;

import android.support.v4.app.FragmentManager;

import com.zenvotec.vehicle.scheduling.api.ApiException;
import com.zenvotec.vehicle.scheduling.config.callback.ResultCallback;
import com.zenvotec.vehicle.scheduling.communication.result.IdleCarTypeListResult;
import com.zenvotec.vehicle.scheduling.model.CarType;

import java.util.List;

class UseCarCarTypeCallback implements ResultCallback<IdleCarTypeListResult>{

    final UseCarApplicationDetailActivity activity;

    UseCarCarTypeCallback(UseCarApplicationDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(IdleCarTypeListResult result) {
        if (result == null){
            return;
        }
        if (!result.isSuccess()){
            activity.showToast(result.getExceptionMsg());
            return;
        }
        // Only a positive data_counts with non-null data opens the picker. Otherwise nothing is
        // shown and carTypes keeps its old contents.
        if (result.getData_counts()>0 && result.getData() != null){
            List<IdleCarTypeListResult.Car> data = result.getData();
            // carTypes is cleared before it is refilled, so reopening the picker lists each type
            // once.
            activity.carTypes.clear();
            for (IdleCarTypeListResult.Car car : data){
                CarType carType = new CarType();
                carType.setCarType(car.getId());
                carType.setCarTypeName(car.getChname());
                carType.setCarIdleAmount(car.getV_counts());
                activity.carTypes.add(carType);
            }
            FragmentManager fm = activity.getSupportFragmentManager();
            // The listener is given this callback and reaches the activity through its activity
            // field.
            CarTypeSelectDialogFragment dialogFragment = new CarTypeSelectDialogFragment(activity, activity.carTypes, new CarTypeChosenListener(this));
            dialogFragment.show(fm, "MyDialog");
        }

    }

    @Override
    public void onError(ApiException exception) {
        activity.showToast(exception.toString());
    }
}
