/*
 * Backs a confirm dialog shown before phoning a number: cancel only closes the dialog, and confirm
 * starts a call to the stored number and then closes it.
 */
package com.zenvotec.vehicle.scheduling;

import android.app.AlertDialog;
import android.content.Intent;
import android.net.Uri;

import com.zenvotec.vehicle.scheduling.util.ConfirmDialog;

class CallConfirmDialogListener implements ConfirmDialog.ConfirmDialogCallback {
    final UseCarApplicationDetailActivity activity;
    final String phoneNumber;

    CallConfirmDialogListener(UseCarApplicationDetailActivity base, String phone) {
        this.activity = base;
        this.phoneNumber = phone;
    }

    @Override
    public void onCancel(AlertDialog dialog) {
        dialog.dismiss();
    }

    @Override
    public void onConfirm(AlertDialog dialog) {
        // ACTION_CALL dials without showing the dialer, so the CALL_PHONE permission is needed for
        // this to start.
        Intent intent = new Intent(Intent.ACTION_CALL);
        Uri data = Uri.parse("tel:" + phoneNumber);
        intent.setData(data);
        activity.startActivity(intent);
        dialog.dismiss();
    }
}
