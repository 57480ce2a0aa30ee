/*
 * Handles the two buttons of a confirm dialog about a phone number. Cancel only dismisses the
 * dialog, while confirm starts a call to the stored number and then dismisses it.
 */
package com.zenvotec.vehicle.scheduling;

import android.app.AlertDialog;
import android.content.Intent;
import android.net.Uri;

import com.zenvotec.vehicle.scheduling.util.ConfirmDialog;

class ApplicationPhoneCallDialogListener implements ConfirmDialog.ConfirmDialogCallback {
    final UseCarApplicationDetailActivity activity;
    final String phone;

    ApplicationPhoneCallDialogListener(UseCarApplicationDetailActivity activity, String phone){
        this.activity = activity;
        this.phone = phone;
    }

    @Override
    public void onCancel(AlertDialog alertDialog) {
        alertDialog.dismiss();
    }

    @Override
    public void onConfirm(AlertDialog alertDialog) {
        // ACTION_CALL places the call directly instead of opening the dialer, so the app needs the
        // CALL_PHONE permission. The number is appended unchanged, so a phone of 123 gives the URI
        // tel:123.
        Intent intent = new Intent(Intent.ACTION_CALL);
        Uri data = Uri.parse("tel:" + phone);
        intent.setData(data);
        activity.startActivity(intent);
        alertDialog.dismiss();
    }
}
