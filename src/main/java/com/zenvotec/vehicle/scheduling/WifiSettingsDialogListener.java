/*
 * Confirm-dialog callbacks on the main screen: cancel just dismisses, and confirm dismisses and
 * then opens the system Wi-Fi settings screen.
 */
package com.zenvotec.vehicle.scheduling;

import android.app.AlertDialog;
import android.content.Intent;
import android.provider.Settings;

import com.zenvotec.vehicle.scheduling.util.ConfirmDialog.ConfirmDialogCallback;

class WifiSettingsDialogListener implements ConfirmDialogCallback {
    final MainActivity activity;


    WifiSettingsDialogListener(MainActivity activity) {
        this.activity = activity;
    }


    @Override
    public void onCancel(AlertDialog dialog) {
        dialog.dismiss();
    }


    @Override
    public void onConfirm(AlertDialog dialog) {
        dialog.dismiss();

        // Started from the activity, so the settings screen opens on top of it.
        Intent settings = new Intent(Settings.ACTION_WIFI_SETTINGS);
        this.activity.startActivity(settings);
    }

}
