/*
 * Applies a car type picked on the dispatch screen. A name different from the one shown clears the
 * plate and driver labels of both modes, drops the chosen driver and car, stores the new id as
 * vmId and on applyInfo, and shows the new name.
 */
package com.zenvotec.vehicle.scheduling;

import android.util.Log;

import com.zenvotec.vehicle.scheduling.model.CarType;

class DispatchCarTypeChosenListener implements CarTypeSelectDialogFragment.OnCarTypeSelectedListener {
    final DispatchCarTypeCallback owner;

    DispatchCarTypeChosenListener(DispatchCarTypeCallback owner){
        this.owner = owner;
    }
    @Override
    public void onCarTypeSelected(CarType type) {
        if (!type.getCarTypeName().equals(owner.activity.carTypeView.getText().toString().trim())) {
            owner.activity.carNumView.setText("");
            owner.activity.carNumView2.setText("");
            owner.activity.driverNameView.setText("");
            owner.activity.driverNameView2.setText("");
            owner.activity.driver = null;
            owner.activity.car = null;
            // vmId is held as text, so a type id of 3 becomes "3". applyInfo receives the same id
            // as a number.
            owner.activity.vmId = type.getCarType() + "";
            owner.activity.applyInfo.setVm_id(type.getCarType());
            Log.e(DispatchCarActivity.TAG, "选择后的车型 id = " + owner.activity.vmId);
            owner.activity.carTypeView.setText(type.getCarTypeName());
        }
    }
}
