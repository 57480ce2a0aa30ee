/*
 * On a tap in the SelectVehicleDialog list, passes the entry at that position and its index to the
 * dialog's listener, then closes the dialog.
 */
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
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        FormCarOrgs org = owner.vehicles.get(position);
        owner.listener.onVehicleSelected(org, position);
        // getDialog() is null when the fragment is not shown as a dialog, so dismiss is skipped
        // then.
        if (owner.getDialog() != null)
            owner.getDialog().dismiss();
    }
}
