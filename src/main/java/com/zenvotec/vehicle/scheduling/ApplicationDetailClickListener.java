package com.zenvotec.vehicle.scheduling;

import android.view.View;

/**
 * Click handler that only closes the cancel dialog on the detail screen.
 */
class ApplicationDetailClickListener implements View.OnClickListener {
    final UseCarApplicationDetailActivity activity;

    ApplicationDetailClickListener(UseCarApplicationDetailActivity activity){
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.dismissCancelDialog();
    }
}
