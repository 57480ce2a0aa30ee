/*
 * Answers the update SDK's version check on the splash screen: a new version opens a confirm
 * dialog with its version name, a button listener and a back-key listener, and no update or a
 * failed check calls scheduleSplashDismiss.
 */
package com.zenvotec.vehicle.scheduling;

import com.pgyersdk.update.UpdateManagerListener;
import com.pgyersdk.update.javabean.AppBean;
import com.zenvotec.vehicle.scheduling.util.ConfirmDialog;

class UpdateCheckListener implements UpdateManagerListener {
    final WelcomeActivity activity;

    UpdateCheckListener(WelcomeActivity base) {
        this.activity = base;
    }

    @Override
    public void onUpdateAvailable(AppBean appBean) {
        ConfirmDialog.create().show(activity, "当前有新的版本" + appBean.getVersionName() + "，是否前往更新？", new UpdateConfirmDialogListener(this, appBean), new UpdateDismissKeyListener(this));
    }

    @Override
    public void checkUpdateFailed(Exception e) {
        e.printStackTrace();
        activity.scheduleSplashDismiss();
    }

    @Override
    public void onNoUpdateAvailable() {
        //无新版本
        activity.scheduleSplashDismiss();
    }
}
