/*
 * Closes the change-password dialog through AccountFragment.dismissDialog when its cancel button
 * is clicked.
 */
package com.zenvotec.vehicle.scheduling.fragment;

import android.view.View;

class CancelDialogListener implements View.OnClickListener {
    final AccountFragment owner;

    CancelDialogListener(AccountFragment fragment) {
        owner = fragment;
    }

    @Override
    public void onClick(View v) {
        owner.dismissDialog();
    }
}
