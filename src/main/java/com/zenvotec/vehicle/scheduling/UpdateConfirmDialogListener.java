/*
 * Buttons of the update prompt: cancel closes the dialog and calls scheduleSplashDismiss on the
 * welcome activity, reached through the UpdateCheckListener; confirm closes it and asks the update
 * SDK to download the APK from the version's download URL.
 */
package com.zenvotec.vehicle.scheduling;

import android.app.AlertDialog;

import com.pgyersdk.update.PgyUpdateManager;
import com.pgyersdk.update.javabean.AppBean;
import com.zenvotec.vehicle.scheduling.util.ConfirmDialog;

class UpdateConfirmDialogListener implements ConfirmDialog.ConfirmDialogCallback {
    final UpdateCheckListener owner;
    final AppBean bean;

    UpdateConfirmDialogListener(UpdateCheckListener updateCheckListener, AppBean appBean) {
        this.owner = updateCheckListener;
        this.bean = appBean;
    }

    @Override
    public void onCancel(AlertDialog dialog) {
        dialog.dismiss();
        owner.activity.scheduleSplashDismiss();
    }

    @Override
    public void onConfirm(AlertDialog dialog) {
        dialog.dismiss();
        PgyUpdateManager.downLoadApk(bean.getDownloadURL());
    }
}
