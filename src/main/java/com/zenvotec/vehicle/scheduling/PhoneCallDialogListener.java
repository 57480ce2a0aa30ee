/*
 * Confirm-dialog handler for MergeCarDetailActivity. On cancel it dismisses; on confirm it calls
 * phoneNumber through an ACTION_CALL tel: intent before dismissing.
 */
package com.zenvotec.vehicle.scheduling;

import android.app.AlertDialog;
import android.content.Intent;
import android.net.Uri;

import com.zenvotec.vehicle.scheduling.util.ConfirmDialog;

class PhoneCallDialogListener implements ConfirmDialog.ConfirmDialogCallback {
    final MergeCarDetailActivity activity;
    final String phoneNumber;

    PhoneCallDialogListener(MergeCarDetailActivity activity, String phoneNumber) {
        this.activity = activity;
        this.phoneNumber = phoneNumber;
    }

    @Override
    public void onCancel(AlertDialog dialog) {
        dialog.dismiss();
    }

    @Override
    public void onConfirm(AlertDialog dialog) {
        // ACTION_CALL dials straight away without the dialer screen and needs CALL_PHONE to be
        // granted.
        Intent intent = new Intent(Intent.ACTION_CALL);
        intent.setData(Uri.parse("tel:" + phoneNumber));
        activity.startActivity(intent);
        dialog.dismiss();
    }
}
