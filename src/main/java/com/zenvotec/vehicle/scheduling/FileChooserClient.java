/*
 * When the embedded web view asks for a file, openFileChooser stores the page's upload callback in
 * the activity's fileCallback field and opens the activity's file picker, whatever accept type or
 * capture mode the page gave.
 */
package com.zenvotec.vehicle.scheduling;

import android.net.Uri;

import com.tencent.smtt.sdk.ValueCallback;
import com.tencent.smtt.sdk.WebChromeClient;

class FileChooserClient extends WebChromeClient {
    final VehicleMonitorActivity activity;

    FileChooserClient(VehicleMonitorActivity base) {
        this.activity = base;
    }

    public void showFileChooser(ValueCallback<Uri> uploadMsg) {
        activity.fileCallback = uploadMsg;
        activity.openFilePicker(10001);
    }

    @Override
    public void openFileChooser(ValueCallback<Uri> uploadMsg, String acceptType, String capture) {
        showFileChooser(uploadMsg);
    }
}
