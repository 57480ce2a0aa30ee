/*
 * Handles the check change of a mode radio button in UseCarActivity. The caller supplies which
 * layout to hide, which to show and which two buttons to recolor. Every instance sets
 * selectByCarMode to false when its button becomes checked.
 */
package com.zenvotec.vehicle.scheduling;

import android.view.View;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.RadioButton;

class UseCarModeSwitchListener implements CompoundButton.OnCheckedChangeListener {
    final UseCarActivity activity;
    final LinearLayout hiddenLayout;
    final LinearLayout visibleLayout;
    final RadioButton unselectedButton;
    final RadioButton selectedButton;

    UseCarModeSwitchListener(UseCarActivity activity, LinearLayout hiddenLayout, LinearLayout visibleLayout, RadioButton unselectedButton, RadioButton selectedButton) {
        this.activity = activity;
        this.hiddenLayout = hiddenLayout;
        this.visibleLayout = visibleLayout;
        this.unselectedButton = unselectedButton;
        this.selectedButton = selectedButton;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Only the checked event acts; an uncheck does nothing here.
        if (isChecked) {
            activity.selectByCarMode = false;
            hiddenLayout.setVisibility(View.GONE);
            visibleLayout.setVisibility(View.VISIBLE);
            // Only the second car-number and driver labels are reset, but both selected ids are
            // cleared. So no car or driver picked before the switch remains selected afterwards.
            activity.carNumView2.setText("请选择");
            activity.driverNameView2.setText("请选择");
            // 0 is the same "nothing chosen" id value CarTypeSelectListener uses when the car type
            // changes.
            activity.selectedCarId = 0;
            activity.selectedDriverId = 0;
            unselectedButton.setTextColor(activity.getResources().getColor(R.color.grey));
            selectedButton.setTextColor(activity.getResources().getColor(R.color.darkorange));
        }
    }
}
