/*
 * Generic two-way callback: onSuccess gets the typed result, onError an ApiException.
 */
package com.zenvotec.vehicle.scheduling.config.callback;

import com.zenvotec.vehicle.scheduling.api.ApiException;

public abstract interface ResultCallback<T> {
    public abstract void onSuccess(T result);

    public abstract void onError(ApiException error);
}
