/*
 * Handles the idle car type reply for UseCarActivity. It rebuilds activity.carTypes from the
 * returned cars, each with its id, name and idle vehicle count. It then opens a
 * CarTypeSelectDialogFragment over that list. The dialog's choice comes back through
 * CarTypeSelectListener, which holds this callback to reach the activity.
 */
package com.zenvotec.vehicle.scheduling;

import android.support.v4.app.FragmentManager;

import com.zenvotec.vehicle.scheduling.api.ApiException;
import com.zenvotec.vehicle.scheduling.config.callback.ResultCallback;
import com.zenvotec.vehicle.scheduling.communication.result.IdleCarTypeListResult;
import com.zenvotec.vehicle.scheduling.model.CarType;

import java.util.List;

class IdleCarTypeCallback implements ResultCallback<IdleCarTypeListResult> {
    final UseCarActivity activity;

    IdleCarTypeCallback(UseCarActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(IdleCarTypeListResult result) {
        if (result == null) {
            return;
        }

        if (!result.isSuccess()) {
            activity.showToast(result.getExceptionMsg());
            return;
        }

        int counts = result.getData_counts();
        // Both a positive data_counts and a non-null data list are needed. Otherwise carTypes
        // keeps its old contents, no dialog opens, and no message is shown.
        if (counts > 0 && result.getData() != null) {
            List<IdleCarTypeListResult.Car> cars = result.getData();
            // Cleared only here, after the reply is known to be good, so failed or empty replies
            // leave the previous list intact.
            activity.carTypes.clear();
            for (IdleCarTypeListResult.Car car : cars) {
                CarType carType = new CarType();
                carType.setCarType(car.getId());
                carType.setCarTypeName(car.getChname());
                carType.setCarIdleAmount(car.getV_counts());
                activity.carTypes.add(carType);
            }

            FragmentManager fm = activity.getSupportFragmentManager();
            // The dialog receives the activity's own carTypes list, the same one just refilled,
            // with "MyDialog" as its fragment tag.
            CarTypeSelectDialogFragment carTypeFragment = new CarTypeSelectDialogFragment(activity, activity.carTypes, new CarTypeSelectListener(this));
            carTypeFragment.show(fm, "MyDialog");
        }
    }

    @Override
    public void onError(ApiException exception) {
        activity.showToast(exception.toString());
    }
}
