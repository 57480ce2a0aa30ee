/*
 * Places the phone call once the driver-call dialog is confirmed, building a tel: URI from the
 * stored number; cancelling just dismisses the dialog.
 */
package com.zenvotec.vehicle.scheduling.adapter;

import android.app.AlertDialog;
import android.content.Intent;
import android.net.Uri;

import com.zenvotec.vehicle.scheduling.util.ConfirmDialog.ConfirmDialogCallback;

class DriverCallDialogListener implements ConfirmDialogCallback {
    final DriverCallClickListener owner;
    final String                  mobile;


    DriverCallDialogListener(DriverCallClickListener owner, String mobile) {
        this.owner = owner;
        this.mobile = mobile;
    }


    @Override
    public void onCancel(AlertDialog dialog) {
        dialog.dismiss();
    }


    @Override
    public void onConfirm(AlertDialog dialog) {
        // ACTION_CALL dials without a further user step and on Android needs the CALL_PHONE
        // permission; the adapter's context starts it.
        Intent phoneIntent = new Intent(Intent.ACTION_CALL);
        phoneIntent.setData(Uri.parse("tel:" + this.mobile));
        this.owner.adapter.context.startActivity(phoneIntent);

        dialog.dismiss();
    }

}
