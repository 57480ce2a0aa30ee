/*
 * Click listener that closes the cancel dialog of the application detail screen by calling the
 * activity's dismissCancelDialog.
 */
package com.zenvotec.vehicle.scheduling;

import android.view.View;

class CancelDialogDismissListener implements View.OnClickListener {
    final UseCarApplicationDetailActivity activity;

    CancelDialogDismissListener(UseCarApplicationDetailActivity activity){
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.dismissCancelDialog();
    }
}
