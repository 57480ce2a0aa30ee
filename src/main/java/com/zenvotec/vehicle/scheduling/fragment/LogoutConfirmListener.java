/*
 * Carries out a confirmed logout. It shows the login form again, refills it from the saved
 * credentials, deletes all stored car organisations and logs the application out. It then
 * refreshes the home and message tabs when MainActivity and those fragments exist.
 */
package com.zenvotec.vehicle.scheduling.fragment;

import android.view.View;

import com.zenvotec.vehicle.scheduling.MainActivity;
import com.zenvotec.vehicle.scheduling.YXApplication;
import com.zenvotec.vehicle.scheduling.database.FormCarOrgsDao;
import com.zenvotec.vehicle.scheduling.util.CommonDialog;

class LogoutConfirmListener implements CommonDialog.DialogConfirmCallback {
    final AccountFragment owner;

    LogoutConfirmListener(AccountFragment fragment) {
        owner = fragment;
    }

    @Override
    public void onConfirm() {
        owner.loginView.setVisibility(View.VISIBLE);
        owner.accountInfoView.setVisibility(View.GONE);

        // Setting the text fires the login watchers, so username, password and the button state
        // follow the refilled values.
        owner.nameInput.setText(YXApplication.getInstance().getSavedLoginName());
        owner.passwordInput.setText(YXApplication.getInstance().getSavedPassword());

        FormCarOrgsDao.getInstance().deleteAll();
        YXApplication.getInstance().logout();
        if (MainActivity.instance != null && MainActivity.instance.getHomeFragment() != null)
            MainActivity.instance.getHomeFragment().refresh();
        // 刷新消息
        if (MainActivity.instance != null && MainActivity.instance.getMessageFragment() != null) {
            MainActivity.instance.getMessageFragment().reload();
        }
    }

}
