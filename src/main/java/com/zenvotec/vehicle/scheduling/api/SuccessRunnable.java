package com.zenvotec.vehicle.scheduling.api;

import com.zenvotec.vehicle.scheduling.config.callback.ListCallback;

import java.util.ArrayList;

class SuccessRunnable implements Runnable {
    final HttpCallback outer;
    final String body;
    final ArrayList cookies;

    SuccessRunnable(HttpCallback outer, String body, ArrayList cookies) {
        this.outer = outer;
        this.body = body;
        this.cookies = cookies;
    }

    @Override
    public void run() {
        outer.handleResult(body);
        if (outer.listener instanceof ListCallback) {
            ((ListCallback) outer.listener).onStringList(cookies);
        }
    }
}
