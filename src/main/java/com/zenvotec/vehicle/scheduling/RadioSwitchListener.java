/*
 * When its radio button becomes checked, switches UseCarApplicationDetailActivity out of
 * plate-number selection mode. It hides one layout and shows the other. It also resets the car and
 * driver picks to placeholder text and zero ids, and recolours the two radios so the second looks
 * active.
 */
package com.zenvotec.vehicle.scheduling;

import android.view.View;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.RadioButton;

class RadioSwitchListener implements CompoundButton.OnCheckedChangeListener {
    final RadioButton firstRadio;
    final RadioButton secondRadio;
    final LinearLayout hideLayout;
    final LinearLayout showLayout;
    final UseCarApplicationDetailActivity activity;

    RadioSwitchListener(UseCarApplicationDetailActivity activity, LinearLayout hideLayout, LinearLayout showLayout, RadioButton firstRadio, RadioButton secondRadio) {
        this.activity = activity;
        this.hideLayout = hideLayout;
        this.showLayout = showLayout;
        this.firstRadio = firstRadio;
        this.secondRadio = secondRadio;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Only the checked event acts; an unchecked call does nothing here.
        if (isChecked) {
            activity.isLpnSelectMode = false;
            hideLayout.setVisibility(View.GONE);
            showLayout.setVisibility(View.VISIBLE);
            activity.carNum2Text.setText("请选择");
            activity.driverName2Text.setText("请选择");
            activity.carNum2Text.setText("请选择");
            activity.driverName2Text.setText("请选择");
            // Zero ids together with the placeholder text mean no car or driver is chosen in the
            // new mode.
            activity.carId = 0;
            activity.driverId = 0;

            firstRadio.setTextColor(activity.getResources().getColor(R.color.grey));
            secondRadio.setTextColor(activity.getResources().getColor(R.color.darkorange));
        }
    }
}
