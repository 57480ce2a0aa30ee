/*
 * Receives the QbSdk pre-initialization events: core init finishing is ignored, and the view-init
 * flag is only logged.
 */
package com.zenvotec.vehicle.scheduling;

import android.util.Log;

import com.tencent.smtt.sdk.QbSdk;

class WebViewInitCallback implements QbSdk.PreInitCallback {
    final YXApplication app;

    WebViewInitCallback(YXApplication app) {
        this.app = app;
    }

    @Override
    public void onCoreInitFinished() {

    }

    @Override
    public void onViewInitFinished(boolean isX5) {
        Log.d("app", " onViewInitFinished is " + isX5);
    }
}
