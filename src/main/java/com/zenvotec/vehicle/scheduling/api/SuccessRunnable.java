/*
 * Runs on the main thread after a response arrives. It hands the body to HttpCallback.handleResult
 * and then, only when the listener is a ListCallback, passes it the collected Set-Cookie values.
 */
package com.zenvotec.vehicle.scheduling.api;

import com.zenvotec.vehicle.scheduling.config.callback.ListCallback;

import java.util.ArrayList;

class SuccessRunnable implements Runnable {
    final HttpCallback callback;
    final String body;
    final ArrayList cookies;

    SuccessRunnable(HttpCallback callback, String body, ArrayList cookies) {
        this.callback = callback;
        this.body = body;
        this.cookies = cookies;
    }

    @Override
    public void run() {
        callback.handleResult(body);
        // Cookies are delivered after handleResult, so onSuccess or onError has already run by the
        // time onStringList is called.
        if (callback.listener instanceof ListCallback) {
            ((ListCallback) callback.listener).onStringList(cookies);
        }
    }
}
