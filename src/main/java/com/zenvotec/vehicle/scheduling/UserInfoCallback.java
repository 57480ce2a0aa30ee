/*
 * Stores the user info from a successful reply on the application object, and shows a toast with
 * the error text when the request fails.
 */
package com.zenvotec.vehicle.scheduling;

import com.zenvotec.vehicle.scheduling.communication.result.UserInfoResult;
import com.zenvotec.vehicle.scheduling.config.callback.ResultCallback;
import com.zenvotec.vehicle.scheduling.api.ApiException;

class UserInfoCallback implements ResultCallback<UserInfoResult> {
    final YXApplication app;

    UserInfoCallback(YXApplication app) {
        this.app = app;
    }

    @Override
    public void onSuccess(UserInfoResult result) {
        if (result == null) {
            return;
        }
        if (result.isSuccess()) {
            // A failed reply or missing data keeps whatever user info the application already
            // held.
            if (result.getData() != null) {
                app.setUserInfo(result.getData());
            }
        }
    }

    @Override
    public void onError(ApiException e) {
        app.showToast(e.toString());
    }
}
