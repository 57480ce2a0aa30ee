package com.zenvotec.vehicle.scheduling.fragment;

import com.zenvotec.vehicle.scheduling.YXApplication;
import com.zenvotec.vehicle.scheduling.api.ApiException;
import com.zenvotec.vehicle.scheduling.config.callback.ResultCallback;
import com.zenvotec.vehicle.scheduling.communication.result.BaseResult;

/**
 * Reports the change-password result by toast. A null reply is ignored, and a failure shows the
 * server's message. A success saves the new password where the login saves it.
 */
class ChangePasswordCallback implements ResultCallback<BaseResult> {
    final AccountFragment owner;
    private final String newPassword;

    ChangePasswordCallback(AccountFragment fragment, String newPassword) {
        owner = fragment;
        this.newPassword = newPassword;
    }

    @Override
    public void onSuccess(BaseResult result) {
        if (result == null) {
            return;
        }
        if (!result.isSuccess()) {
            owner.showToast(result.getExceptionMsg());
            return;
        }
        YXApplication.getInstance().saveLogin(true, YXApplication.getInstance().getSavedLoginName(), newPassword);
        owner.showToast("密码修改成功!");
    }

    @Override
    public void onError(ApiException error) {
        owner.showToast(error.toString());
    }

}
