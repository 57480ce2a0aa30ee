/*
 * Handles the confirm dialog for calling a number from MergeCarDetailActivity. Cancel only
 * dismisses; confirm starts an ACTION_CALL intent for a tel: URI and then dismisses.
 */
package com.zenvotec.vehicle.scheduling;

import android.app.AlertDialog;
import android.content.Intent;
import android.net.Uri;

import com.zenvotec.vehicle.scheduling.util.ConfirmDialog;

class DialPhoneDialogListener implements ConfirmDialog.ConfirmDialogCallback {
    final MergeCarDetailActivity activity;
    final String phoneNumber;

    DialPhoneDialogListener(MergeCarDetailActivity activity, String phoneNumber) {
        this.activity = activity;
        this.phoneNumber = phoneNumber;
    }

    @Override
    public void onCancel(AlertDialog dialog) {
        dialog.dismiss();
    }

    @Override
    public void onConfirm(AlertDialog dialog) {
        //实际拨打电话
        Intent intent = new Intent(Intent.ACTION_CALL);
        // ACTION_CALL places the call directly and needs the CALL_PHONE permission, which
        // BaseActivity's permission list includes.
        intent.setData(Uri.parse("tel:" + phoneNumber));
        activity.startActivity(intent);
        dialog.dismiss();
    }
}
