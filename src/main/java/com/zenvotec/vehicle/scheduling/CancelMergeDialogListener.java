/*
 * Bridges the cancel-merge confirm dialog to the delete request: cancel just dismisses the dialog,
 * and confirm reads the merge id from the activity's mergeCarData at click time.
 */
package com.zenvotec.vehicle.scheduling;

import android.app.AlertDialog;

import com.zenvotec.vehicle.scheduling.api.SchedulingApi;
import com.zenvotec.vehicle.scheduling.util.ConfirmDialog.ConfirmDialogCallback;

/**
 * On confirm, sends the merge's merge id through SchedulingApi.deleteMergeApply. The reply goes to
 * CancelMergeCallback.
 */
class CancelMergeDialogListener implements ConfirmDialogCallback {
    /**
     * Read by CancelMergeCallback to show toasts and finish the screen.
     */
    final MergeCarDetailActivity activity;


    CancelMergeDialogListener(MergeCarDetailActivity activity) {
        this.activity = activity;
    }


    @Override
    public void onCancel(AlertDialog dialog) {
        dialog.dismiss();
    }


    @Override
    public void onConfirm(AlertDialog dialog) {
        SchedulingApi.deleteMergeApply(this.activity.mergeCarData.getMerge_id(), new CancelMergeCallback(this));
    }

}
