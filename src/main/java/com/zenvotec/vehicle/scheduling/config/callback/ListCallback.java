/*
 * Extends ResultCallback with one more hook that delivers a plain list of strings.
 */
package com.zenvotec.vehicle.scheduling.config.callback;

import java.util.ArrayList;

public abstract interface ListCallback<T> extends ResultCallback<T> {
    public abstract void onStringList(ArrayList<String> list);
}
