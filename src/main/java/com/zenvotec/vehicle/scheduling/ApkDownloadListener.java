/*
 * Drives the splash screen through the update SDK's APK download: a failure shows a toast and
 * calls scheduleSplashDismiss, a success passes the file to the SDK installer, and progress fills
 * a bar on the activity.
 */
package com.zenvotec.vehicle.scheduling;

import android.util.Log;

import com.pgyersdk.update.DownloadFileListener;
import com.pgyersdk.update.PgyUpdateManager;

import java.io.File;

class ApkDownloadListener implements DownloadFileListener {
    final WelcomeActivity activity;

    ApkDownloadListener(WelcomeActivity base) {
        this.activity = base;
    }

    @Override
    public void downloadFailed() {
        //下载失败
        activity.showToast("apk下载失败");
        activity.scheduleSplashDismiss();
    }

    @Override
    public void downloadSuccessful(File file) {
        Log.e("pgyer", "download apk success");
        PgyUpdateManager.installApk(file);
    }

    @Override
    public void onProgressUpdate(Integer... progress) {
        // The bar is shown on the first progress call, while the field is still null.
        if (activity.progressBar == null)
            activity.showProgressBar();
        // Only the first reported value is used; an empty call changes nothing.
        if (progress.length > 0)
            activity.progressBar.setProgress(progress[0]);
    }
}
