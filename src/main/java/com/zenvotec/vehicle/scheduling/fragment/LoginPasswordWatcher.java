/*
 * Stores the trimmed password input in AccountFragment.password and checks again whether both
 * credentials are present.
 */
package com.zenvotec.vehicle.scheduling.fragment;

import android.text.Editable;
import android.text.TextWatcher;

import com.zenvotec.vehicle.scheduling.R;
import com.zenvotec.vehicle.scheduling.util.StringUtils;

class LoginPasswordWatcher implements TextWatcher {
    final AccountFragment owner;

    LoginPasswordWatcher(AccountFragment fragment) {
        owner = fragment;
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Because of the trim, leading and trailing spaces are dropped from the password that is
        // stored and sent. The button stays grey and not clickable while either field is empty,
        // and gets the selector background once both are filled.
        owner.password = owner.passwordInput.getText().toString().trim();
        if (StringUtils.isEmpty(owner.username) || StringUtils.isEmpty(owner.password)) {
            owner.loginButton.setBackgroundColor(owner.getResources().getColor(R.color.hint_grey));
            owner.loginButton.setClickable(false);
        } else {
            owner.loginButton.setBackground(owner.getResources().getDrawable(R.drawable.long_btn_selector));
            owner.loginButton.setClickable(true);
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void afterTextChanged(Editable s) {
    }

}
