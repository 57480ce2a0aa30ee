/*
 * Reacts to the car-mode radio button being checked. It switches the activity to car selection,
 * shows the car panel, hides the driver panel, clears both prior selections and recolors the two
 * radios.
 */
package com.zenvotec.vehicle.scheduling;

import android.view.View;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.RadioButton;

class UseCarCheckedListener implements CompoundButton.OnCheckedChangeListener {
    final UseCarActivity activity;
    final LinearLayout carPanel;
    final LinearLayout driverPanel;
    final RadioButton carRadio;
    final RadioButton driverRadio;

    UseCarCheckedListener(UseCarActivity activity, LinearLayout carPanel, LinearLayout driverPanel, RadioButton carRadio, RadioButton driverRadio) {
        this.activity = activity;
        this.carPanel = carPanel;
        this.driverPanel = driverPanel;
        this.carRadio = carRadio;
        this.driverRadio = driverRadio;
    }

    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean checked) {
        // Unchecking also fires this listener, so only the newly checked state acts.
        if (checked == false) {
            return;
        }

        activity.selectByCarMode = true;
        carPanel.setVisibility(View.VISIBLE);
        driverPanel.setVisibility(View.GONE);
        // Both choices go back to the placeholder text and the IDs to 0, so a car or driver picked
        // in the other mode does not carry over.
        activity.carNumView.setText("请选择");
        activity.driverNameView.setText("请选择");
        activity.selectedCarId = 0;
        activity.selectedDriverId = 0;
        // The checked radio is colored dark orange and the other grey.
        carRadio.setTextColor(activity.getResources().getColor(R.color.darkorange));
        driverRadio.setTextColor(activity.getResources().getColor(R.color.grey));
    }
}
