/*
 * Shows either a login form or the signed-in user's account panel, choosing one from the
 * application's logged-in flag when the view is built. Two text watchers copy the trimmed inputs
 * into username and password and enable the login button only when both are present. The button
 * sends those fields to SchedulingApi, and a successful LoginCallback swaps the panels and calls
 * loadUserInfo. Menu clicks, keyed by string resource id, open the change-password dialog, the
 * about screen or a logout confirmation. The helper classes of this package work through the
 * package-private fields and methods, so those members are the state they share.
 */
package com.zenvotec.vehicle.scheduling.fragment;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.zenvotec.vehicle.scheduling.AboutUsActivity;
import com.zenvotec.vehicle.scheduling.R;
import com.zenvotec.vehicle.scheduling.YXApplication;
import com.zenvotec.vehicle.scheduling.adapter.MenuAdapter;
import com.zenvotec.vehicle.scheduling.api.SchedulingApi;
import com.zenvotec.vehicle.scheduling.communication.result.UserInfoResult;
import com.zenvotec.vehicle.scheduling.util.CommonDialog;

public class AccountFragment extends Fragment implements View.OnClickListener, MenuAdapter.OnMenuItemClickListener {
    private ImageView userPhoto;
    private TextView userNameView;
    private TextView userJobView;
    private TextView userDepartmentView;
    private RecyclerView menuRecycler;
    private MenuAdapter menuAdapter;
    private TextView versionView;
    /**
     * Built on the first call to showModifyPwdDialog and reused after that, so it is null until
     * the menu entry is first used.
     */
    private Dialog modifyPwdDialog;

    /**
     * These views are package-private because LoginCallback, both login watchers and
     * LogoutConfirmListener read or change them directly.
     */
    View loginView;
    EditText nameInput;
    EditText passwordInput;
    Button loginButton;

    View accountInfoView;

    /**
     * Trimmed copies of the two inputs, written only by the text watchers and null until the first
     * change in the matching input; login() sends these fields rather than reading the inputs.
     */
    String username;
    String password;

    @Override
    @Nullable
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The layout is inflated without a parent, so its root's layout parameters are not
        // resolved against the container.
        return inflater.inflate(R.layout.fragment_account, null);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Both init calls must come first, because the visibility switch below uses loginView and
        // accountInfoView.
        initAccountViews(view);
        initLoginViews(view);
        // When already logged in, the cached user info fills the header and no user-info request
        // is made here.
        if (!YXApplication.getInstance().isLoggedIn()) {
            loginView.setVisibility(View.VISIBLE);
            accountInfoView.setVisibility(View.GONE);
        } else {
            loginView.setVisibility(View.GONE);
            accountInfoView.setVisibility(View.VISIBLE);
            showUserInfo(YXApplication.getInstance().getUserInfo());
        }
    }

    @Override
    public void onClick(View v) {
        // Clicks on any other id fall through and do nothing.
        switch (v.getId()) {
            case R.id.btnLogin:
                login();
                break;
            case R.id.llyt_version:
                Intent intent = new Intent(getContext(), AboutUsActivity.class);
                startActivity(intent);
                break;
        }
    }

    private void login() {
        // LoginCallback copies the password at construction and later compares the reply's
        // username with this fragment's current username field.
        SchedulingApi.login(username, password, new LoginCallback(AccountFragment.this));
    }

    private void initLoginViews(View view) {
        versionView = (TextView) view.findViewById(R.id.tv_version);
        // Shows an empty string when the package lookup fails.
        versionView.setText(getVersionName());
        view.findViewById(R.id.llyt_version).setOnClickListener(this);


        loginView = view.findViewById(R.id.viewLogin);
        nameInput = (EditText) view.findViewById(R.id.etLoginName);
        passwordInput = (EditText) view.findViewById(R.id.etLoginPassword);
        loginButton = (Button) view.findViewById(R.id.btnLogin);
        loginButton.setOnClickListener(this);


        // Only onTextChanged does work in the watchers, so username and password stay null until
        // the user types or setText changes an input.
        nameInput.addTextChangedListener(new LoginNameWatcher(this));
        passwordInput.addTextChangedListener(new LoginPasswordWatcher(this));
    }

    /**
     * Static so the version name can be read without a fragment; it looks up the app's own package
     * with no extra flags and returns "" if that lookup throws NameNotFoundException.
     */
    public static String getVersionName() {
        PackageManager packageManager = YXApplication.getInstance().getPackageManager();
        PackageInfo packageInfo;
        String versionName = "";
        try {
            packageInfo = packageManager.getPackageInfo(
                    YXApplication.getInstance().getPackageName(), 0);
            versionName = packageInfo.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return versionName;
    }

    private void initAccountViews(View view) {
        accountInfoView = view.findViewById(R.id.viewAccountInfo);
        userPhoto = (ImageView) view.findViewById(R.id.imgUserPhoto);
        userNameView = (TextView) view.findViewById(R.id.tvUserName);
        userJobView = (TextView) view.findViewById(R.id.tvUserJob);
        userDepartmentView = (TextView) view.findViewById(R.id.tvUserDepartment);

        menuRecycler = (RecyclerView) view.findViewById(R.id.rvAccountMenu);
        menuAdapter = new MenuAdapter();
        // Menu item clicks come back to onItemClick with the item's string resource id.
        menuAdapter.setOnItemClickListener(this);
        menuRecycler.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
        menuRecycler.setAdapter(menuAdapter);
    }

    /**
     * Called by LoginCallback once the auth token is stored; UserInfoCallback then fills the
     * header and saves the user's data.
     */
    final void loadUserInfo() {
        SchedulingApi.getUserInfo(new UserInfoCallback(AccountFragment.this));
    }

    /**
     * The decor view's window token is used, so the keyboard is hidden whichever view holds focus;
     * a null InputMethodManager makes this a no-op.
     */
    public static void hideKeyboard(Activity activity) {
        InputMethodManager inputMethodManager = (InputMethodManager) activity.getSystemService(Activity.INPUT_METHOD_SERVICE);
        if (inputMethodManager != null) {
            inputMethodManager.hideSoftInputFromWindow(activity.getWindow().getDecorView().getWindowToken(), 0);
        }
    }

    /**
     * A null user leaves the header as it was. The job line is cleared on every call, and the
     * department line shows the organisation name.
     */
    public void showUserInfo(UserInfoResult.UserInfo userInfo) {
        if (userInfo == null) {
            return;
        }
        userNameView.setText(userInfo.getUser_name());
        userJobView.setText("");
        userDepartmentView.setText(userInfo.getUser_org_name());
    }

    void showToast(String msg) {
        Toast.makeText(getContext(), msg, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onItemClick(View view, int id) {
        switch (id) {
            case R.string.change_password:
                showModifyPwdDialog();
                break;
            case R.string.concerning:
                Intent intent = new Intent();
                intent.setClass(getActivity(), AboutUsActivity.class);
                startActivity(intent);
                break;
            case R.string.logout:
                String logoutPrompt = "是否确认退出登录?";
                // The logout itself runs only from LogoutConfirmListener.onConfirm, once the user
                // confirms.
                CommonDialog dialog = new CommonDialog(getActivity(), new LogoutConfirmListener(this), logoutPrompt);
                dialog.show();
                dialog.setConfirmText(R.string.confirm);
                break;
        }
    }

    private void showModifyPwdDialog() {
        // A second tap while the dialog is open does nothing, so dialogs are not stacked.
        if (modifyPwdDialog != null && modifyPwdDialog.isShowing()) return;
        if (modifyPwdDialog == null) {
            View view = LayoutInflater.from(getContext()).inflate(R.layout.dialog_modify_pwd, null);
            modifyPwdDialog = new Dialog(getContext(), R.style.YX_Dialog);
            modifyPwdDialog.setContentView(view);
            // Touches outside the dialog do not close it; the cancel button closes it through
            // dismissDialog.
            modifyPwdDialog.setCanceledOnTouchOutside(false);
            final EditText oldPwdInput = (EditText) view.findViewById(R.id.etOldPwd);
            final EditText newPwdInput = (EditText) view.findViewById(R.id.etNewPwd);
            Button btnConfirm = (Button) view.findViewById(R.id.btnConfirm);
            Button btnCancel = (Button) view.findViewById(R.id.btnCancel);
            // Confirm checks both inputs before changePassword runs.
            btnConfirm.setOnClickListener(new ChangePasswordListener(this, oldPwdInput, newPwdInput));
            btnCancel.setOnClickListener(new CancelDialogListener(this));

        }
        modifyPwdDialog.show();

    }

    /**
     * Does nothing when the dialog was never built or is already hidden.
     */
    final void dismissDialog() {
        if (modifyPwdDialog != null && modifyPwdDialog.isShowing()) {
            modifyPwdDialog.dismiss();
        }
    }

    void changePassword(String oldPwd, String newPwd) {
        // The new password travels with the callback, so a successful change can store it as the
        // saved login password.
        SchedulingApi.changePassword(oldPwd, newPwd, new ChangePasswordCallback(AccountFragment.this, newPwd));
    }

}
