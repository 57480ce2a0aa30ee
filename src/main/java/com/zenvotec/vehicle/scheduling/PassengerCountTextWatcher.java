package com.zenvotec.vehicle.scheduling;

import android.text.Editable;
import android.text.TextWatcher;

import com.zenvotec.vehicle.scheduling.util.StringUtils;

/**
 * Watches the passenger count field and resets the selections when it differs.
 */
class PassengerCountTextWatcher implements TextWatcher {

    final UseCarApplicationDetailActivity activity;

    PassengerCountTextWatcher(UseCarApplicationDetailActivity activity){
        this.activity = activity;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Blank text is skipped. Any other text must be an integer, because parseInt throws
        // otherwise.
        if (StringUtils.isEmpty(s.toString().trim())){
            return;
        }
        // Any value other than the loaded passenger count resets the type, car and driver ids to 0
        // and their labels.
        if (Integer.parseInt(s.toString().trim())!=activity.loadedPassengerCount){
            activity.vehicleTypeId = 0;
            activity.carId = 0;
            activity.driverId = 0;
            activity.driverMobileText.setText("");
            activity.useCarTypeText.setText("请选择");
            activity.carNumText.setText("请选择");
            activity.driverNameText.setText("请选择");
        }
    }

    @Override
    public void afterTextChanged(Editable s) {

    }
}
