/*
 * Cancel click handler for CommonDialog: dismisses the dialog first, then runs the cancel callback
 * if one is set.
 */
package com.zenvotec.vehicle.scheduling.util;

import android.view.View;

class CancelButtonListener implements View.OnClickListener {
    final CommonDialog host;

    CancelButtonListener(CommonDialog host) {
        this.host = host;
    }

    @Override
    public void onClick(View v) {
        host.dismiss();
        if (host.cancelCallback != null) {
            host.cancelCallback.onCancel();
        }
    }
}
