/*
 * Checks the two inputs of the change-password dialog on confirm, then passes them to
 * AccountFragment.changePassword.
 */
package com.zenvotec.vehicle.scheduling.fragment;

import android.view.View;
import android.widget.EditText;

import com.zenvotec.vehicle.scheduling.util.StringUtils;

class ChangePasswordListener implements View.OnClickListener {
    final AccountFragment owner;
    final EditText oldPwdInput, newPwdInput;

    ChangePasswordListener(AccountFragment fragment, EditText oldPwdInput, EditText newPwdInput) {
        owner = fragment;
        this.oldPwdInput = oldPwdInput;
        this.newPwdInput = newPwdInput;
    }

    @Override
    public void onClick(View v) {
        // Both values are trimmed, so input of only spaces counts as empty and gets the matching
        // prompt; the old password is checked first, and the request starts only when both are
        // present.
        String oldPwd = oldPwdInput.getText().toString().trim();
        String newPwd = newPwdInput.getText().toString().trim();
        if (StringUtils.isEmpty(oldPwd)) {
            owner.showToast("请输入旧密码");
            return;
        }
        if (StringUtils.isEmpty(newPwd)) {
            owner.showToast("请输入新密码");
            return;
        }
        owner.changePassword(oldPwd, newPwd);
    }
}
