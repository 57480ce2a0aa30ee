/*
 * Acts only when its radio becomes checked and ignores unchecking, because the paired
 * UseModeCheckedListener reacts to the radio that was checked instead. It swaps layout visibility,
 * clears this mode's plate and driver labels, resets the ids to 0 and the car and driver to null,
 * and recolors both radios.
 */
package com.zenvotec.vehicle.scheduling;

import android.view.View;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.RadioButton;

/**
 * Puts DispatchCarActivity into plate-first mode when its radio becomes checked.
 * UseModeCheckedListener handles the other radio.
 */
class DispatchModeCheckedListener implements CompoundButton.OnCheckedChangeListener {

    final DispatchCarActivity activity;
    final LinearLayout selectedLayout;
    final LinearLayout otherLayout;
    final RadioButton selectedRadio;
    final RadioButton otherRadio;

    DispatchModeCheckedListener(DispatchCarActivity activity, LinearLayout selectedLayout, LinearLayout otherLayout,
                                RadioButton selectedRadio, RadioButton otherRadio) {
        this.activity = activity;
        this.selectedLayout = selectedLayout;
        this.otherLayout = otherLayout;
        this.selectedRadio = selectedRadio;
        this.otherRadio = otherRadio;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if(isChecked) {
            activity.isLpnSelectMode = true;
            selectedLayout.setVisibility(View.VISIBLE);
            otherLayout.setVisibility(View.GONE);
            // Only the first pair of views is cleared here; UseModeCheckedListener clears
            // carNumView2 and driverNameView2. Each mode therefore starts its own selection from
            // scratch, and no car or driver from the other mode survives.
            activity.carNumView.setText("");
            activity.driverNameView.setText("");
            activity.carId = 0;
            activity.driverId = 0;
            activity.car = null;
            activity.driver = null;
            // The checked radio turns dark orange and the other grey, which UseModeCheckedListener
            // does in reverse.
            selectedRadio.setTextColor(activity.getResources().getColor(R.color.darkorange));
            otherRadio.setTextColor(activity.getResources().getColor(R.color.grey));
        }
    }
}
