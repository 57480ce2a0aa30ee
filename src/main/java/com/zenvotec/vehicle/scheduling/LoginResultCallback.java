package com.zenvotec.vehicle.scheduling;

import com.zenvotec.vehicle.scheduling.api.ApiException;
import com.zenvotec.vehicle.scheduling.config.callback.ResultCallback;
import com.zenvotec.vehicle.scheduling.api.RequestFactory;
import com.zenvotec.vehicle.scheduling.communication.result.LoginResult;
import com.zenvotec.vehicle.scheduling.util.StringUtils;

/**
 * 登录返回回调
 */
class LoginResultCallback implements ResultCallback<LoginResult> {
    private final YXApplication app;

    LoginResultCallback(YXApplication app) {
        this.app = app;
    }

    @Override
    public void onSuccess(LoginResult result) {
        // 登录失败
        if (result == null) {
            // A null result is handled like a rejected login: state is cleared and no message is
            // shown.
            app.clearLoginState();
            return;
        }

        // 登录失败
        if (!result.isSuccess()) {
            app.showToast(result.getExceptionMsg());
            app.clearLoginState();
            return;
        }
        // 登录名不一致
        if (!result.getUsername().equals(app.loginName)) {
            // Reached when the returned user name differs from app.loginName; this is treated as a
            // failed login.
            app.showToast("登录错误, 请重新登录");
            app.clearLoginState();
            return;
        }
        // 登录成功
        if (!StringUtils.isEmpty(result.getToken())) {
            // The token is kept on the app and in RequestFactory.authToken before refreshMainMenu
            // and loadUserInfo run. A success with an empty token saves nothing and clears
            // nothing.
            app.token = result.getToken();
            RequestFactory.authToken = app.token;
            app.refreshMainMenu();
            app.loadUserInfo();
            // 保存登录的信息
            YXApplication.getInstance().saveLogin(true, app.loginName, app.password);
        }
    }

    @Override
    public void onError(ApiException ex) {
        // Errors only show a toast; the login state is kept.
        app.showToast(ex.toString());
    }
}
