/*
 * Answers the confirm dialog in BigPhotoActivity. Cancel only dismisses the dialog. Confirm asks
 * BitmapCache to delete the activity's photoFile from ServerConfig.imageDir and then finishes the
 * activity without dismissing the dialog first.
 */
package com.zenvotec.vehicle.scheduling;

import android.app.AlertDialog;

import com.zenvotec.vehicle.scheduling.api.ServerConfig;
import com.zenvotec.vehicle.scheduling.util.BitmapCache;
import com.zenvotec.vehicle.scheduling.util.ConfirmDialog;

class BigPhotoDialogListener implements ConfirmDialog.ConfirmDialogCallback {
    final BigPhotoActivity activity;

    BigPhotoDialogListener(BigPhotoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCancel(AlertDialog dialog) {
        dialog.dismiss();
    }

    @Override
    public void onConfirm(AlertDialog dialog) {
        BitmapCache.getInstance().deleteBitmap(activity.photoFile, ServerConfig.imageDir);
        activity.finish();
    }
}
