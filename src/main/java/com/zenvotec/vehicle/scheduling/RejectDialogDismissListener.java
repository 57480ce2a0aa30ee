/*
 * Click listener that closes the reject dialog of the application detail screen through the
 * activity's dismissRejectDialog.
 */
package com.zenvotec.vehicle.scheduling;

import android.view.View;

class RejectDialogDismissListener implements View.OnClickListener {
    final UseCarApplicationDetailActivity activity;

    RejectDialogDismissListener(UseCarApplicationDetailActivity activity){
        this.activity = activity;
    }
    @Override
    public void onClick(View v) {
        activity.dismissRejectDialog();
    }
}
