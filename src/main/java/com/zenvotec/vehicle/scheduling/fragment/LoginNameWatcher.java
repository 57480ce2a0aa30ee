/*
 * Keeps AccountFragment.username equal to the trimmed name input. The login button is enabled only
 * while both username and password are non-empty; otherwise it is grey and not clickable.
 */
package com.zenvotec.vehicle.scheduling.fragment;

import android.text.Editable;
import android.text.TextWatcher;

import com.zenvotec.vehicle.scheduling.R;
import com.zenvotec.vehicle.scheduling.util.StringUtils;

class LoginNameWatcher implements TextWatcher {
    final AccountFragment owner;

    LoginNameWatcher(AccountFragment fragment) {
        owner = fragment;
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // The whole input is read again on each change; LoginPasswordWatcher applies the same
        // button rule from its side, so an edit in either input checks both fields.
        owner.username = owner.nameInput.getText().toString().trim();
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
