package com.zenvotec.vehicle.scheduling;

import android.view.View;
import android.widget.AdapterView;

class DialogItemClickListener implements AdapterView.OnItemClickListener{
    private final LpnSelectDialogFragment dialog;

    DialogItemClickListener(LpnSelectDialogFragment dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Position indexes lpnList directly. The listener is notified before dismissal, and
        // getDialog can be null, hence the check.
        dialog.listener.onLpnSelected(dialog.lpnList.get(position), position);
        if (dialog.getDialog() != null) {
            dialog.getDialog().dismiss();
        }
    }

}
