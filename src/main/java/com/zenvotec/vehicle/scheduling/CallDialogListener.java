/*
 * Handles the two buttons of a confirmation dialog for a phone number. Confirm starts a call to
 * that number through the held activity, and cancel only closes the dialog; both paths dismiss the
 * dialog.
 */
package com.zenvotec.vehicle.scheduling;

import android.app.AlertDialog;
import android.content.Intent;
import android.net.Uri;

import com.zenvotec.vehicle.scheduling.util.ConfirmDialog;

class CallDialogListener implements ConfirmDialog.ConfirmDialogCallback
{
    private final UseCarApplicationDetailActivity activity;

    private final String phone;

    CallDialogListener(UseCarApplicationDetailActivity activity, String phone)
    {
        this.activity = activity;
        this.phone = phone;
    }

    @Override
    public void onCancel(AlertDialog dialog)
    {
        dialog.dismiss();
    }

    @Override
    public void onConfirm(AlertDialog dialog)
    {
        // ACTION_CALL places the call directly instead of opening the dialer, and Android allows
        // it only when the app holds the CALL_PHONE permission.
        Intent intent = new Intent(Intent.ACTION_CALL);
        Uri data = Uri.parse("tel:" + phone);
        intent.setData(data);
        activity.startActivity(intent);

        dialog.dismiss();
    }
}
