/*
 * Handles a row tap in the car-type dialog by passing the matching CarType to the dialog's
 * listener and then closing the dialog.
 */
package com.zenvotec.vehicle.scheduling;

import android.view.View;
import android.widget.AdapterView;

import com.zenvotec.vehicle.scheduling.model.CarType;

class CarTypeItemClickListener implements AdapterView.OnItemClickListener {
    final CarTypeSelectDialogFragment dialog;

    CarTypeItemClickListener(CarTypeSelectDialogFragment dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The position indexes carTypes directly, which matches the order in which CarTypeAdapter
        // draws its rows.
        CarType carType = dialog.carTypes.get(position);
        dialog.listener.onCarTypeSelected(carType);

        if (dialog.getDialog() != null) {
            dialog.getDialog().dismiss();
        }
    }
}
