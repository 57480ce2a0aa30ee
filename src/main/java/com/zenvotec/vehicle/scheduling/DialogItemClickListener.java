package com.zenvotec.vehicle.scheduling;

import android.view.View;
import android.widget.AdapterView;

class DialogItemClickListener implements AdapterView.OnItemClickListener{
    private final OptionSelectDialogFragment dialog;

    DialogItemClickListener(OptionSelectDialogFragment dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Position indexes options directly. The listener is notified before dismissal, and
        // getDialog can be null, hence the check.
        dialog.listener.onOptionSelected(dialog.options.get(position), position);
        if (dialog.getDialog() != null) {
            dialog.getDialog().dismiss();
        }
    }

}
