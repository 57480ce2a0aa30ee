/*
 * Applies a car type picked in the dialog opened by UseCarCarTypeCallback to the application
 * detail screen.
 */
package com.zenvotec.vehicle.scheduling;

import com.zenvotec.vehicle.scheduling.model.CarType;

class CarTypeChosenListener implements CarTypeSelectDialogFragment.OnCarTypeSelectedListener {
    final UseCarCarTypeCallback owner;

    CarTypeChosenListener(UseCarCarTypeCallback owner){
        this.owner = owner;
    }

    @Override
    public void onCarTypeSelected(CarType type) {
        // Types are compared by display name, not id, so picking the shown name does nothing. A
        // different name stores its id, sets the car and driver ids back to 0 and resets all four
        // labels to the placeholder, so no car or driver chosen under the old type is kept.
        if (!type.getCarTypeName().equals(owner.activity.useCarTypeText.getText().toString().trim())) {
            owner.activity.vehicleTypeId = type.getCarType();
            owner.activity.useCarTypeText.setText(type.getCarTypeName());
            owner.activity.carId = 0;
            owner.activity.driverId = 0;
            owner.activity.carNumText.setText("请选择");
            owner.activity.carNum2Text.setText("请选择");
            owner.activity.driverNameText.setText("请选择");
            owner.activity.driverName2Text.setText("请选择");
        }
    }
}
