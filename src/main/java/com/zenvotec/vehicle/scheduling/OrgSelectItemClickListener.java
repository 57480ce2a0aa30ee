package com.zenvotec.vehicle.scheduling;

import android.view.View;
import android.widget.AdapterView;

import com.zenvotec.vehicle.scheduling.litepal.FormCarOrgs;

class OrgSelectItemClickListener implements AdapterView.OnItemClickListener {
    final SelectVehicleDialog owner;

    OrgSelectItemClickListener(SelectVehicleDialog dialog) {
        this.owner = dialog;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
        // Passes both the org and its position. The receiver reads its own team list with that
        // position, so both lists must share order.
        FormCarOrgs org = owner.vehicles.get(i);
        owner.listener.onVehicleSelected(org, i);
        if (owner.getDialog() != null)
            owner.getDialog().dismiss();
    }
}
