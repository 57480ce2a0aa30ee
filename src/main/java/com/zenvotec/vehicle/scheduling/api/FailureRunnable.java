package com.zenvotec.vehicle.scheduling.api;

import java.io.IOException;

class FailureRunnable implements Runnable {
    final HttpCallback outer;
    final IOException exception;
    FailureRunnable(HttpCallback outer, IOException exception) {
        this.outer = outer;
        this.exception = exception;
    }
    @Override
    public void run() {
        outer.listener.onError(new ApiException(1, exception));
    }
}
