/*
 * Applies a car type chosen in the dialog opened by IdleCarTypeCallback to UseCarActivity, which
 * it reaches through that callback's activity field.
 */
package com.zenvotec.vehicle.scheduling;

import com.zenvotec.vehicle.scheduling.model.CarType;

class CarTypeSelectListener implements CarTypeSelectDialogFragment.OnCarTypeSelectedListener {
    final IdleCarTypeCallback owner;

    CarTypeSelectListener(IdleCarTypeCallback owner) {
        this.owner = owner;
    }

    @Override
    public void onCarTypeSelected(CarType carType) {
        // Picking the type already shown does nothing; the comparison is by name against the
        // trimmed label. A different type resets both car-number and driver labels and sets both
        // selected ids to 0 before the new type is stored and shown.
        if (!carType.getCarTypeName().equals(owner.activity.carTypeView.getText().toString().trim())) {
            owner.activity.carNumView.setText("请选择");
            owner.activity.carNumView2.setText("请选择");
            owner.activity.driverNameView.setText("请选择");
            owner.activity.driverNameView2.setText("请选择");
            owner.activity.selectedCarId = 0;
            owner.activity.selectedDriverId = 0;
            owner.activity.carType = carType;
            owner.activity.carTypeView.setText(owner.activity.carType.getCarTypeName());
        }
    }
}
