/*
 * Delivers a network failure to the callback's listener as ApiException code 1, with the
 * IOException as its message object; HttpCallback posts it to a main-looper handler, so onError
 * runs on the UI thread.
 */
package com.zenvotec.vehicle.scheduling.api;

import java.io.IOException;

class FailureRunnable implements Runnable {
    final HttpCallback callback;
    final IOException exception;
    FailureRunnable(HttpCallback callback, IOException exception) {
        this.callback = callback;
        this.exception = exception;
    }
    @Override
    public void run() {
        callback.listener.onError(new ApiException(1, exception));
    }
}
