/*
 * Handles the user-info reply after login. It fills the account header, saves each of the user's
 * car organisations through FormCarOrgsDao and caches the user info in the application. It then
 * binds the user's mobile number for push and reloads the message tab when it exists. Null,
 * unsuccessful or empty replies are dropped without a toast; only a request error shows one.
 */
package com.zenvotec.vehicle.scheduling.fragment;

import com.zenvotec.vehicle.scheduling.MainActivity;
import com.zenvotec.vehicle.scheduling.YXApplication;
import com.zenvotec.vehicle.scheduling.api.ApiException;
import com.zenvotec.vehicle.scheduling.config.callback.ResultCallback;
import com.zenvotec.vehicle.scheduling.communication.result.UserInfoResult;
import com.zenvotec.vehicle.scheduling.database.FormCarOrgsDao;
import com.zenvotec.vehicle.scheduling.jpush.PushManager;
import com.zenvotec.vehicle.scheduling.litepal.FormCarOrgs;

import java.util.List;

class UserInfoCallback implements ResultCallback<UserInfoResult> {
    final AccountFragment owner;

    UserInfoCallback(AccountFragment fragment) {
        owner = fragment;
    }

    @Override
    public void onSuccess(UserInfoResult result) {
        if (result == null) {
            return;
        }
        if (!result.isSuccess()) {
            return;
        }
        if (result.getData() == null) {
            return;
        }
        owner.showUserInfo(result.getData());
        List<UserInfoResult.UserInfo.CarOrg> list = result.getData().getCar_orgs();
        // Each organisation is saved one at a time; LogoutConfirmListener deletes all of them on
        // logout.
        for (UserInfoResult.UserInfo.CarOrg carOrg : list) {
            FormCarOrgs formCarOrgs = new FormCarOrgs();
            formCarOrgs.setId(carOrg.getId());
            formCarOrgs.setName(carOrg.getName());
            formCarOrgs.setId_str(carOrg.getId_str());
            FormCarOrgsDao.getInstance().saveOrg(formCarOrgs);
        }
        // Stored before the message tab reloads; MsgFragment.loadPage reads the mobile number from
        // YXApplication and sends no request while that number is empty.
        YXApplication.getInstance().setUserInfo(result.getData());
        PushManager.getInstance().bindMobile(YXApplication.getInstance().getApplicationContext(), result.getData().getMobile());
        // 刷新消息
        if (MainActivity.instance != null && MainActivity.instance.getMessageFragment() != null) {
            MainActivity.instance.getMessageFragment().reload();
        }
    }

    @Override
    public void onError(ApiException error) {
        owner.showToast(error.toString());
    }

}
