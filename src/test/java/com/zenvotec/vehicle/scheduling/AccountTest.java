/*
 * Drives the real screens under Robolectric against ServerTestBase's server: the login form,
 * start-up login from saved preferences, and the account menu's password, logout and about rows.
 * Most tests first log in through the account tab. Server replies arrive asynchronously, so steps
 * that depend on them poll with waitFor, while local checks such as empty-field toasts are
 * asserted at once. saveLogin writes preferences directly, so rerunning app().onCreate() replays
 * automatic login.
 */
package com.zenvotec.vehicle.scheduling;

import android.app.Dialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.zenvotec.vehicle.scheduling.api.ApiException;
import com.zenvotec.vehicle.scheduling.api.RequestFactory;
import com.zenvotec.vehicle.scheduling.api.SchedulingApi;
import com.zenvotec.vehicle.scheduling.communication.result.LoginResult;
import com.zenvotec.vehicle.scheduling.config.callback.ResultCallback;
import com.zenvotec.vehicle.scheduling.util.PreferenceHelper;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import java.util.concurrent.Callable;

import cn.jpush.android.api.JPushInterface;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Jobs 2 and 5: log in from the account tab or at start, change the password, log out, about. */
public class AccountTest extends ServerTestBase {

    @Test
    public void loginFromAccountTabShowsAccountAndKeepsToken() throws Exception {
        MainActivity main = loginFromAccountTab("zhangsan", "123456");
        assertEquals(View.GONE, main.findViewById(R.id.viewLogin).getVisibility());
        assertEquals("综合部", text(main, R.id.tvUserDepartment));
        // A successful login keeps the server's token and sets the stored login flag.
        assertFalse(RequestFactory.authToken.isEmpty());
        assertTrue(PreferenceHelper.getInstance().getBoolean("SPF_IS_LOGIN", false));
        // The push alias is set at login; logout must clear it again.
        assertEquals("13800000001", JPushInterface.getAlias());
        // the kept token opens the user's own menu
        assertEquals("用车申请", app().getMainMenuList().get(0).getMenuName());
    }

    @Test
    public void loginButtonNeedsBothFieldsAndWrongPasswordIsToasted() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        View button = main.findViewById(R.id.btnLogin);
        type(main, R.id.etLoginName, "zhangsan");
        assertFalse(button.isClickable());
        // Whitespace-only text counts as empty: a name plus a blank password still leaves the
        // button unclickable.
        type(main, R.id.etLoginPassword, "   ");
        assertFalse(button.isClickable());
        type(main, R.id.etLoginPassword, "bad");
        assertTrue(button.isClickable());
        // Clickability follows each text change, so blanking the name disables it even with a
        // password present.
        type(main, R.id.etLoginName, " ");
        assertFalse(button.isClickable());

        // The name is restored so the click really reaches the server, which rejects the password
        // "bad".
        type(main, R.id.etLoginName, "zhangsan");
        button.performClick();
        waitFor(toastIs("用户名或密码错误"));
        // A rejected login leaves the form showing and never sets the stored login flag.
        assertEquals(View.VISIBLE, main.findViewById(R.id.viewLogin).getVisibility());
        assertFalse(PreferenceHelper.getInstance().getBoolean("SPF_IS_LOGIN", false));
    }

    @Test
    public void savedLoginLogsInAtStartAndAWrongOneIsCleared() throws Exception {
        // Writes the flag and credentials directly; rerunning onCreate then logs in without
        // touching the form.
        saveLogin("wangjl", "123456");
        app().onCreate();
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                // The user info and the menu load asynchronously and separately; this user's menu
                // has two entries.
                return app().getUserInfo() != null && app().getMainMenuList().size() == 2;
            }
        });
        assertEquals("王经理", app().getUserInfo().getUser_name());
        assertFalse(RequestFactory.authToken.isEmpty());
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Already logged in, MainActivity opens on the main-page tab instead of the account tab.
        assertTrue(main.findViewById(R.id.bottomMainPage).isSelected());

        // A saved password the server rejects must leave the app logged out after the error toast.
        saveLogin("wangjl", "000000");
        app().onCreate();
        waitFor(toastIs("用户名或密码错误"));
        assertFalse(app().isLoggedIn());
    }

    @Test
    public void changedPasswordIsAcceptedByServer() throws Exception {
        MainActivity main = loginFromAccountTab("zhangsan", "123456");
        Dialog dialog = openPasswordDialog(main);
        changePassword(dialog, "123456", "654321");
        waitFor(toastIs("密码修改成功!"));
        // saved where the login saves it, for the next start's automatic login
        assertEquals("654321", app().getSavedPassword());

        // A one-element array lets the anonymous callback hand its result back to the test.
        final LoginResult[] reply = new LoginResult[1];
        // Logging in through the API, bypassing the UI, proves the server itself accepts the new
        // password; onError does nothing, so a failure leaves reply[0] null and the wait never
        // succeeds.
        SchedulingApi.login("zhangsan", "654321", new ResultCallback<LoginResult>() {
            public void onSuccess(LoginResult result) {
                reply[0] = result;
            }

            public void onError(ApiException error) {
            }
        });
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return reply[0] != null;
            }
        });
        assertTrue(reply[0].isSuccess());
    }

    @Test
    public void changePasswordChecksBothFieldsAndTheOldPassword() throws Exception {
        Dialog dialog = openPasswordDialog(loginFromAccountTab("zhangsan", "123456"));
        // Empty-field checks happen locally, so their toasts are read at once without waiting; the
        // same dialog is reused for each attempt.
        changePassword(dialog, " ", "654321");
        assertEquals("请输入旧密码", toast());
        changePassword(dialog, "123456", "");
        assertEquals("请输入新密码", toast());
        // A wrong old password needs the server's answer, so this toast is awaited.
        changePassword(dialog, "111111", "654321");
        waitFor(toastIs("旧密码不正确"));
        dialog.findViewById(R.id.btnCancel).performClick();
        assertFalse(dialog.isShowing());
    }

    @Test
    public void logoutReturnsToLoginFormAndClearsPushAlias() throws Exception {
        MainActivity main = loginFromAccountTab("zhangsan", "123456");
        assertEquals("13800000001", JPushInterface.getAlias());
        clickMenu(main, 1);
        ShadowDialog.getLatestDialog().findViewById(R.id.button_dialog_confirm).performClick();
        assertEquals(View.VISIBLE, main.findViewById(R.id.viewLogin).getVisibility());
        assertEquals(View.GONE, main.findViewById(R.id.viewAccountInfo).getVisibility());
        assertEquals("zhangsan", text(main, R.id.etLoginName));
        assertNull(JPushInterface.getAlias());
        assertFalse(app().isLoggedIn());
        assertTrue(app().getMainMenuList().isEmpty());
    }

    @Test
    public void aboutScreenShowsVersion() throws Exception {
        MainActivity main = loginFromAccountTab("zhangsan", "123456");
        clickMenu(main, 2);
        // Robolectric records the started intent instead of launching it, so the test builds
        // AboutUsActivity from that intent.
        Intent intent = shadowOf(main).getNextStartedActivity();
        AboutUsActivity about = Robolectric.buildActivity(AboutUsActivity.class, intent).setup().get();
        assertEquals("1.0", ((TextView) about.findViewById(R.id.tv_new_version)).getText().toString());
    }

    /** Opens the main screen logged out (the account tab), types the name and password and logs in. */
    private MainActivity loginFromAccountTab(String name, String password) throws Exception {
        // With no saved login, MainActivity opens on the account tab showing the login form.
        final MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertTrue(main.findViewById(R.id.bottomAccountNumberPage).isSelected());
        type(main, R.id.etLoginName, name);
        type(main, R.id.etLoginPassword, password);
        main.findViewById(R.id.btnLogin).performClick();
        // The name and menu fill separately after the login reply, so both are awaited before the
        // account view is checked.
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return text(main, R.id.tvUserName).length() > 0 && app().getMainMenuList().size() > 0;
            }
        });
        assertEquals(View.VISIBLE, main.findViewById(R.id.viewAccountInfo).getVisibility());
        return main;
    }

    private Dialog openPasswordDialog(MainActivity main) throws Exception {
        clickMenu(main, 0);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        return dialog;
    }

    private void changePassword(Dialog dialog, String oldPwd, String newPwd) {
        ((EditText) dialog.findViewById(R.id.etOldPwd)).setText(oldPwd);
        ((EditText) dialog.findViewById(R.id.etNewPwd)).setText(newPwd);
        // Callers reuse one dialog across several attempts, so both fields are overwritten each
        // time.
        dialog.findViewById(R.id.btnConfirm).performClick();
    }

    /** Clicks a row of the account menu: 0 change password, 1 logout, 2 about. */
    private void clickMenu(MainActivity main, int row) throws Exception {
        // The menu rows are laid out asynchronously, so clicking by index waits until all three
        // row views exist.
        final RecyclerView menu = (RecyclerView) main.findViewById(R.id.rvAccountMenu);
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return menu.getChildCount() == 3;
            }
        });
        menu.getChildAt(row).performClick();
    }

    /**
     * Start-up treats these values as a previous login, as
     * savedLoginLogsInAtStartAndAWrongOneIsCleared shows.
     */
    private void saveLogin(String name, String password) {
        PreferenceHelper.getInstance().putBoolean("SPF_IS_LOGIN", true);
        PreferenceHelper.getInstance().putString("SPF_LOGIN_NAME", name);
        PreferenceHelper.getInstance().putString("SPF_LOGIN_PASSWORD", password);
    }

    private static void type(MainActivity main, int id, String value) {
        ((EditText) main.findViewById(id)).setText(value);
    }

    private static String text(MainActivity main, int id) {
        return ((TextView) main.findViewById(id)).getText().toString();
    }

    /**
     * Wraps a toast comparison for waitFor; calling equals on the expected text means a null from
     * toast() simply gives false.
     */
    private Callable<Boolean> toastIs(final String text) {
        return new Callable<Boolean>() {
            public Boolean call() {
                return text.equals(toast());
            }
        };
    }
}
