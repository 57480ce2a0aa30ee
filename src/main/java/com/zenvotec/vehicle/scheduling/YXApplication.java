/*
 * Application-wide state and startup. onCreate stores a static instance and context, updates
 * screen metrics, and reads the server base URL from manifest meta-data. It then either auto-logs
 * in with the name and password saved in preferences or clears the login state, and finally starts
 * X5, crash reporting and push. The login flag, name and password live both in fields and in
 * PreferenceHelper; saveLogin writes all three to both, and isLoggedIn and the getSaved* methods
 * refresh the fields from preferences. User info, token and the main menu list are held here for
 * other screens.
 */
package com.zenvotec.vehicle.scheduling;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.widget.Toast;

import cn.jpush.android.api.JPushInterface;

import com.pgyersdk.PgyerActivityManager;
import com.pgyersdk.crash.PgyCrashManager;
import com.tencent.smtt.sdk.QbSdk;
import com.zenvotec.vehicle.scheduling.api.RequestFactory;
import com.zenvotec.vehicle.scheduling.api.SchedulingApi;
import com.zenvotec.vehicle.scheduling.api.ServerConfig;
import com.zenvotec.vehicle.scheduling.communication.result.UserInfoResult;
import com.zenvotec.vehicle.scheduling.jpush.PushManager;
import com.zenvotec.vehicle.scheduling.model.MainMenuInfo;
import com.zenvotec.vehicle.scheduling.util.CacheUtil;
import com.zenvotec.vehicle.scheduling.util.DeviceUtils;
import com.zenvotec.vehicle.scheduling.util.PreferenceHelper;
import com.zenvotec.vehicle.scheduling.util.StringUtils;

import java.util.ArrayList;
import java.util.List;

import org.litepal.LitePalApplication;

public class YXApplication extends LitePalApplication {
    /**
     * Set in onCreate; getAppContext returns null until then.
     */
    private static Context appContext;
    private static YXApplication instance;
    /**
     * Set only through setToken; logout blanks it together with RequestFactory.authToken.
     */
    String token;
    /**
     * 上次登录的用户名和密码
     */
    String loginName;
    /**
     * clearLoginState blanks the name and password fields but leaves the SPF_LOGIN_NAME and
     * SPF_LOGIN_PASSWORD entries, so getSavedLoginName and getSavedPassword still return the last
     * saved values.
     */
    String password;
    /**
     * 是否登录
     */
    private boolean loggedIn = false;
    /**
     * Null until setUserInfo is called. While it is null, the getters below return an empty
     * string, 0 or false.
     */
    private UserInfoResult.UserInfo userInfo;
    /**
     * Returned directly by getMainMenuList, so callers share this one list; logout clears it in
     * place.
     */
    List<MainMenuInfo> mainMenuList = new ArrayList<>();

    /**
     * Empties both the cache directory and the image directory named in ServerConfig.
     */
    public static void clearCaches() {
        CacheUtil.clearDir(ServerConfig.cacheDir);
        CacheUtil.clearDir(ServerConfig.imageDir);
    }

    final void clearLoginState() {
        PreferenceHelper.getInstance().putBoolean("SPF_IS_LOGIN", false);
        setLoggedIn(false);
        setLoginName("");
        setPassword("");
    }

    /**
     * Runs in onCreate before autoLogin, so ServerConfig holds the manifest BASE_URL by the time
     * the login request is made.
     */
    private void loadBaseUrl() {
        try {
            ApplicationInfo appInfo = this.getPackageManager().getApplicationInfo(getPackageName(), PackageManager.GET_META_DATA);
            if (appInfo != null) {
                ServerConfig.setBaseUrl(appInfo.metaData.getString("BASE_URL"));
            }
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
    }

    final void loadUserInfo() {
        SchedulingApi.getUserInfo(new UserInfoCallback(this));
    }

    /**
     * Allows the X5 core to download without Wi-Fi, then starts initialisation with
     * WebViewInitCallback receiving the outcome.
     */
    private void initX5() {
        QbSdk.setDownloadWithoutWifi(true);
        QbSdk.initX5Environment(getApplicationContext(), new WebViewInitCallback(this));
    }

    /**
     * Uses the loginName and password fields, which onCreate fills from preferences just before
     * calling this.
     */
    private void autoLogin() {
        SchedulingApi.login(loginName, password, new LoginResultCallback(this));
    }

    public String getMobile() {
        return userInfo != null ? userInfo.getMobile() : "";
    }

    public int getNeedCar() {
        return userInfo != null ? userInfo.getNeed_car() : 0;
    }

    public String getRealUserName() {
        return userInfo != null ? userInfo.getReal_user_name() : "";
    }

    public String getUserOrgId() {
        return userInfo != null ? userInfo.getUser_orgid() : "";
    }

    public void refreshMainMenu() {
        SchedulingApi.getUserTaskStatistics(new UserTaskStatisticsCallback(this));
    }

    public UserInfoResult.UserInfo getUserInfo() {
        return userInfo;
    }

    /**
     * Only a return_auth value of exactly 1 counts; null user info gives false.
     */
    public boolean isReturnAuth() {
        return userInfo != null && userInfo.getReturn_auth() == 1;
    }

    public boolean isLoggedIn() {
        loggedIn = PreferenceHelper.getInstance().getBoolean("SPF_IS_LOGIN", false);
        return loggedIn;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        appContext = getApplicationContext();

        DeviceUtils.updateScreenMetrics(this);
        loadBaseUrl();

        // Auto-login needs the saved flag plus a non-empty saved name and password. A set flag
        // with a blank credential skips login and leaves the flag as it is.
        if (isLoggedIn()) {
            loginName = getSavedLoginName();
            password = getSavedPassword();
            if (!StringUtils.isEmpty(loginName) && !StringUtils.isEmpty(password)) {
                autoLogin();
            }
        } else {
            clearLoginState();
        }

        initX5();
        PgyCrashManager.register();
        PgyerActivityManager.set(this);

        JPushInterface.setDebugMode(true);
        JPushInterface.init(this);
    }

    @Override
    public void onTerminate() {
        super.onTerminate();
        PgyCrashManager.unregister();
    }

    public static YXApplication getInstance() {
        return instance;
    }

    final void showToast(String msg) {
        Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
    }

    /**
     * Overwrites the password field with SPF_LOGIN_PASSWORD, defaulting to an empty string.
     * getSavedLoginName does the same for the name.
     */
    public String getSavedPassword() {
        password = PreferenceHelper.getInstance().getString("SPF_LOGIN_PASSWORD", "");
        return password;
    }

    public List<MainMenuInfo> getMainMenuList() {
        return mainMenuList;
    }

    public static Context getAppContext() {
        return appContext;
    }

    public void setLoginName(String loginName) {
        this.loginName = loginName;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getSavedLoginName() {
        loginName = PreferenceHelper.getInstance().getString("SPF_LOGIN_NAME", "");
        return loginName;
    }

    public void setLoggedIn(boolean loggedIn) {
        this.loggedIn = loggedIn;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public void setUserInfo(UserInfoResult.UserInfo userInfo) {
        this.userInfo = userInfo;
    }

    /**
     * Writes the flag, name and password to both the fields and preferences. When isLogin is true,
     * the next onCreate can auto-login with them.
     */
    public void saveLogin(boolean isLogin, String loginName, String password) {
        loggedIn = isLogin;
        this.loginName = loginName;
        this.password = password;
        PreferenceHelper.getInstance().putBoolean("SPF_IS_LOGIN", isLogin);
        PreferenceHelper.getInstance().putString("SPF_LOGIN_NAME", loginName);
        PreferenceHelper.getInstance().putString("SPF_LOGIN_PASSWORD", password);
    }

    /**
     * Clears the login state, token and menu, then replaces user info with the data of a fresh
     * UserInfoResult. getMobile reads that replacement, or returns an empty string if it is null,
     * and the result becomes the push alias.
     */
    public void logout() {
        clearLoginState();
        setToken("");
        RequestFactory.authToken = "";
        getMainMenuList().clear();
        setUserInfo(new UserInfoResult().getData());
        PushManager.getInstance().setAlias(getApplicationContext(), getMobile());
    }

    /**
     * Creates a new main-looper Handler on each call, so the runnable runs on the UI thread after
     * the delay whatever thread posts it. No handle is returned, so the post cannot be cancelled
     * through this method.
     */
    public void postDelayed(Runnable runnable, long delayMillis) {
        Handler handler = new Handler(getMainLooper());
        handler.postDelayed(runnable, delayMillis);
    }
}
