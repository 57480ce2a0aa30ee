/*
 * Acts only when its radio becomes checked. It turns off plate-first mode, swaps layout
 * visibility, clears the second pair of plate and driver labels, resets the ids to 0 and the car
 * and driver to null, and recolors the radios.
 */
package com.zenvotec.vehicle.scheduling;

import android.view.View;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.RadioButton;

/**
 * Counterpart of DispatchModeCheckedListener. When its radio becomes checked, it leaves plate-first
 * mode and shows its own layout.
 */
class UseModeCheckedListener implements CompoundButton.OnCheckedChangeListener {
    final DispatchCarActivity activity;
    final LinearLayout otherLayout;
    final LinearLayout selectedLayout;
    final RadioButton otherRadio;
    final RadioButton selectedRadio;

    /**
     * The parameters come in the order other then selected, the reverse of
     * DispatchModeCheckedListener, so callers must pass the layouts and radios in that order.
     */
    UseModeCheckedListener(DispatchCarActivity activity, LinearLayout otherLayout, LinearLayout selectedLayout,
                           RadioButton otherRadio, RadioButton selectedRadio){
        this.activity = activity;
        this.otherLayout = otherLayout;
        this.selectedLayout = selectedLayout;
        this.otherRadio = otherRadio;
        this.selectedRadio = selectedRadio;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if(isChecked) {
            activity.isLpnSelectMode = false;
            otherLayout.setVisibility(View.GONE);
            selectedLayout.setVisibility(View.VISIBLE);
            activity.carNumView2.setText("");
            activity.driverNameView2.setText("");
            activity.carId = 0;
            activity.driverId = 0;
            activity.car = null;
            activity.driver = null;
            otherRadio.setTextColor(activity.getResources().getColor(R.color.grey));
            selectedRadio.setTextColor(activity.getResources().getColor(R.color.darkorange));
        }
    }
}
