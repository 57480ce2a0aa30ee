package com.zenvotec.vehicle.scheduling;

import android.view.View;
import android.widget.AdapterView;

import com.zenvotec.vehicle.scheduling.view.Evaluation;

class LpnItemClickListener implements AdapterView.OnItemClickListener {
    final LpnSelectDialog owner;

    LpnItemClickListener(LpnSelectDialog lpnSelectDialog) {
        this.owner = lpnSelectDialog;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Position indexes lpnItems directly. The listener gets the item before the dialog is
        // dismissed.
        Evaluation lpn = owner.lpnItems.get(position);
        owner.listener.onSelected(lpn);
        if (owner.getDialog() != null)
            owner.getDialog().dismiss();
    }
}
