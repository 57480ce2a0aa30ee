/*
 * Makes the back key on the update prompt act like cancel: it calls scheduleSplashDismiss and
 * closes the dialog.
 */
package com.zenvotec.vehicle.scheduling;

import android.content.DialogInterface;
import android.view.KeyEvent;

class UpdateDismissKeyListener implements DialogInterface.OnKeyListener {
    final UpdateCheckListener owner;

    UpdateDismissKeyListener(UpdateCheckListener updateCheckListener) {
        this.owner = updateCheckListener;
    }

    @Override
    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) { // 监听back键
            owner.activity.scheduleSplashDismiss();
            dialog.dismiss();
            // Returning true consumes the back key; any other key returns false and keeps its
            // normal handling.
            return true;
        }
        return false;
    }
}
