/*
 * Cancel click handler for ConfirmDialog: hands the dialog to the callback's onCancel and leaves
 * dismissing to it; a null callback makes the click do nothing.
 */
package com.zenvotec.vehicle.scheduling.util;

import android.view.View;

class DialogCancelListener implements View.OnClickListener {
    final ConfirmDialog owner;
    final ConfirmDialog.ConfirmDialogCallback callback;
    final android.app.AlertDialog dialog;

    DialogCancelListener(ConfirmDialog owner, ConfirmDialog.ConfirmDialogCallback callback,
            android.app.AlertDialog dialog) {
        this.owner = owner;
        this.callback = callback;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        if (callback != null) {
            callback.onCancel(dialog);
        }
    }
}
