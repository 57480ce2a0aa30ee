/*
 * Opens the vehicle monitor web page after login in two steps: onSuccess builds the page address
 * from the host URL and the reply's redirect path, then onStringList takes the first string as a
 * cookie, syncs it for that address and loads the page.
 */
package com.zenvotec.vehicle.scheduling;

import com.zenvotec.vehicle.scheduling.api.ApiException;
import com.zenvotec.vehicle.scheduling.config.callback.ListCallback;
import com.zenvotec.vehicle.scheduling.communication.result.CarListLoginResult;
import com.zenvotec.vehicle.scheduling.util.LogUtils;
import com.zenvotec.vehicle.scheduling.util.StringUtils;

import java.util.ArrayList;

class VehicleMonitorCallback implements ListCallback<CarListLoginResult> {
    final VehicleMonitorActivity activity;

    VehicleMonitorCallback(VehicleMonitorActivity base) {
        this.activity = base;
    }

    @Override
    public void onError(ApiException e) {
        activity.showToast(e.toString());
    }

    @Override
    public void onStringList(ArrayList<String> result) {
        if (result != null && result.size() > 0) {
            String cookieStr = result.get(0);
            LogUtils.debugApp("cookieStr received");
            // Nothing loads unless onSuccess has already set cookieUrl, so the cookie list must
            // arrive after the redirect.
            if (!StringUtils.isEmpty(activity.cookieUrl)) {
                activity.syncCookie(activity, activity.cookieUrl, cookieStr);
                activity.webView.loadUrl(activity.cookieUrl);
            }
        }
    }

    @Override
    public void onSuccess(CarListLoginResult result) {
        if (result == null) return;
        if (!StringUtils.isEmpty(result.getRedirect())) {
            // Plain concatenation, so any separator between host and path must already be in one
            // of them.
            activity.cookieUrl = activity.carListHostUrl + result.getRedirect();
            LogUtils.debugApp("mCarListMainUrl: " + activity.cookieUrl);
        }
    }
}
