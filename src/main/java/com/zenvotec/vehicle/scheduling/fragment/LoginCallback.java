/*
 * Handles the login reply. A successful reply for the current username with a non-empty token
 * stores that token, swaps the login form for the account panel, loads user info, saves the
 * credentials, refreshes the main menu and hides the keyboard. An unsuccessful reply or a request
 * error shows a toast; a null reply or an empty token does nothing.
 */
package com.zenvotec.vehicle.scheduling.fragment;

import android.view.View;

import com.zenvotec.vehicle.scheduling.YXApplication;
import com.zenvotec.vehicle.scheduling.api.ApiException;
import com.zenvotec.vehicle.scheduling.api.RequestFactory;
import com.zenvotec.vehicle.scheduling.config.callback.ResultCallback;
import com.zenvotec.vehicle.scheduling.communication.result.LoginResult;
import com.zenvotec.vehicle.scheduling.util.StringUtils;

class LoginCallback implements ResultCallback<LoginResult> {
    final AccountFragment owner;
    // the password sent with this request; the field may change while it is in flight
    final String password;

    LoginCallback(AccountFragment fragment) {
        owner = fragment;
        password = fragment.password;
    }

    @Override
    public void onSuccess(LoginResult result) {
        if (result == null) {
            return;
        }
        if (!result.isSuccess()) {
            owner.showToast(result.getExceptionMsg());
            return;
        }
        // The reply is matched against the live username field, which follows the input, so
        // editing the name while the request runs also produces this error.
        if (!result.getUsername().equals(owner.username)) {
            owner.showToast("登录错误");
            return;
        }
        if (StringUtils.isEmpty(result.getToken())) {
            return;
        }
        // The token is put in the shared static before the user-info request below is started.
        RequestFactory.authToken = result.getToken();
        owner.loginView.setVisibility(View.GONE);
        owner.accountInfoView.setVisibility(View.VISIBLE);
        owner.loadUserInfo();
        YXApplication.getInstance().saveLogin(true, owner.username, password);
        YXApplication.getInstance().refreshMainMenu();
        AccountFragment.hideKeyboard(owner.getActivity());
    }

    @Override
    public void onError(ApiException error) {
        owner.showToast(error.toString());
    }

}
