/*
 * Answers the idle car type request made for DispatchCarActivity. The picked type is then applied
 * by the DispatchCarTypeChosenListener that this callback hands to the dialog.
 */
package com.zenvotec.vehicle.scheduling;

import android.support.v4.app.FragmentManager;

import com.zenvotec.vehicle.scheduling.api.ApiException;
import com.zenvotec.vehicle.scheduling.config.callback.ResultCallback;
import com.zenvotec.vehicle.scheduling.communication.result.IdleCarTypeListResult;
import com.zenvotec.vehicle.scheduling.model.CarType;

import java.util.List;

/**
 * Loads idle car types for the dispatch screen into carTypes and opens the picker dialog.
 */
class DispatchCarTypeCallback implements ResultCallback<IdleCarTypeListResult> {

    final DispatchCarActivity activity;

    DispatchCarTypeCallback(DispatchCarActivity activity){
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
        // With a zero count or null data nothing happens: carTypes keeps its old contents and no
        // dialog opens, so the user gets no feedback.
        if (result.getData_counts()>0 && result.getData() != null){
            List<IdleCarTypeListResult.Car> data = result.getData();
            // carTypes is cleared first so that opening the picker again does not list entries
            // from an earlier load twice.
            activity.carTypes.clear();
            for (IdleCarTypeListResult.Car car : data){
                CarType carType = new CarType();
                carType.setCarType(car.getId());
                carType.setCarTypeName(car.getChname());
                carType.setCarIdleAmount(car.getV_counts());
                activity.carTypes.add(carType);
            }
            FragmentManager fm = activity.getSupportFragmentManager();
            CarTypeSelectDialogFragment dialogFragment = new CarTypeSelectDialogFragment(activity, activity.carTypes, new DispatchCarTypeChosenListener(this));
            dialogFragment.show(fm, "MyDialog");
        }
    }

    @Override
    public void onError(ApiException exception) {
        activity.showToast(exception.toString());
    }
}
