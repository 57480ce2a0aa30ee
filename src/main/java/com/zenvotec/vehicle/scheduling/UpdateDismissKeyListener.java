package com.zenvotec.vehicle.scheduling;

import android.content.DialogInterface;
import android.view.KeyEvent;

class UpdateDismissKeyListener implements DialogInterface.OnKeyListener {
    final UpdateCheckListener owner;

    UpdateDismissKeyListener(UpdateCheckListener updateCheckListener) {
        this.owner = updateCheckListener;
    }

    @Override
    public boolean onKey(DialogInterface dialogInterface, int i, KeyEvent keyEvent) {
        // Back closes the update prompt like a cancel and lets the splash move on. Other keys
        // return false, so default handling applies.
        if (i == KeyEvent.KEYCODE_BACK) { // 监听back键
            owner.activity.scheduleSplashDismiss();
            dialogInterface.dismiss();
            return true;
        }
        return false;
    }
}
