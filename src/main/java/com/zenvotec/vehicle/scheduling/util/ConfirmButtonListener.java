/*
 * Confirm click handler for CommonDialog: runs the confirm callback if set, while the dialog is
 * still showing, then dismisses it.
 */
package com.zenvotec.vehicle.scheduling.util;

import android.view.View;

class ConfirmButtonListener implements View.OnClickListener {
    final CommonDialog host;

    ConfirmButtonListener(CommonDialog host) {
        this.host = host;
    }

    @Override
    public void onClick(View v) {
        if (host.confirmCallback != null) {
            host.confirmCallback.onConfirm();
        }
        host.dismiss();
    }
}
