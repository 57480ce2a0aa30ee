/*
 * Cancel handler for CommonDialog's one-button mode: runs the cancel callback while the dialog is
 * still showing, then dismisses it.
 */
package com.zenvotec.vehicle.scheduling.util;

import android.view.View;

class SingleCancelButtonListener implements View.OnClickListener {
    final CommonDialog host;

    SingleCancelButtonListener(CommonDialog host) {
        this.host = host;
    }

    @Override
    public void onClick(View v) {
        if (host.cancelCallback != null) {
            host.cancelCallback.onCancel();
        }
        host.dismiss();
    }
}
