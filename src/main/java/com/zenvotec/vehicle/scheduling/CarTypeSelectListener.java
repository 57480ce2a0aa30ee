package com.zenvotec.vehicle.scheduling;

import com.zenvotec.vehicle.scheduling.model.CarType;

class CarTypeSelectListener implements CarTypeSelectDialogFragment.OnCarTypeSelectedListener {
    final IdleCarTypeCallback outer;

    CarTypeSelectListener(IdleCarTypeCallback owner) {
        outer = owner;
    }

    @Override
    public void onCarTypeSelected(CarType carType) {
        if (!carType.getCarTypeName().equals(outer.activity.carTypeView.getText().toString().trim())) {
            outer.activity.carNumView.setText("请选择");
            outer.activity.carNumView2.setText("请选择");
            outer.activity.driverNameView.setText("请选择");
            outer.activity.driverNameView2.setText("请选择");
            outer.activity.selectedCarId = 0;
            outer.activity.selectedDriverId = 0;
            outer.activity.carType = carType;
            outer.activity.carTypeView.setText(outer.activity.carType.getCarTypeName());
        }
    }
}
