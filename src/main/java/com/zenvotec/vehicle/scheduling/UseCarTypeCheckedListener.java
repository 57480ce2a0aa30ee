/*
 * Puts the detail screen into isLpnSelectMode when its radio button becomes checked: it shows one
 * layout and hides the other, resets both car and driver pickers to the placeholder text with
 * their ids set to 0, and colours the chosen radio dark orange and the other grey.
 */
package com.zenvotec.vehicle.scheduling;

import android.view.View;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.RadioButton;

class UseCarTypeCheckedListener implements CompoundButton.OnCheckedChangeListener {
    final UseCarApplicationDetailActivity activity;
    final LinearLayout                    layoutShown;
    final LinearLayout                    layoutHidden;
    final RadioButton                     selectedRadio;
    final RadioButton                     otherRadio;


    UseCarTypeCheckedListener(UseCarApplicationDetailActivity activity, LinearLayout layoutShown, LinearLayout layoutHidden, RadioButton selectedRadio, RadioButton otherRadio) {
        this.activity = activity;
        this.layoutShown = layoutShown;
        this.layoutHidden = layoutHidden;
        this.selectedRadio = selectedRadio;
        this.otherRadio = otherRadio;
    }


    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // The unchecked event of the same button is ignored, so only the button being checked
        // changes anything.
        if (isChecked) {
            this.activity.isLpnSelectMode = true;
            this.layoutShown.setVisibility(View.VISIBLE);
            this.layoutHidden.setVisibility(View.GONE);
            this.activity.carNumText.setText("请选择");
            this.activity.driverNameText.setText("请选择");
            this.activity.carNum2Text.setText("请选择");
            this.activity.driverName2Text.setText("请选择");
            // The ids go back to 0 together with the placeholder texts, so the shown text and the
            // stored ids agree.
            this.activity.carId = 0;
            this.activity.driverId = 0;
            this.selectedRadio.setTextColor(this.activity.getResources().getColor(R.color.darkorange));
            this.otherRadio.setTextColor(this.activity.getResources().getColor(R.color.grey));
        }
    }

}
