/*
 * Hosts a bridge WebView for the car monitor pages. It reads the car-list URL, the host URL and
 * the video URL from the intent, turns off WebView caching and storage, installs the clients, and
 * then asks SchedulingApi to log in with the credentials saved on the application.
 * VehicleMonitorCallback receives this activity. MonitorWebViewClient records each finished URL,
 * and onBackPressed uses that list to step back a page. openFilePicker and onActivityResult supply
 * a picked image to the pending fileCallback.
 */
package com.zenvotec.vehicle.scheduling;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;

import com.tencent.smtt.sdk.CookieManager;
import com.tencent.smtt.sdk.CookieSyncManager;
import com.tencent.smtt.sdk.ValueCallback;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;
import com.zenvotec.vehicle.scheduling.jsbridge.BridgeWebView;
import com.zenvotec.vehicle.scheduling.jsbridge.BridgeWebViewClient;
import com.zenvotec.vehicle.scheduling.api.SchedulingApi;
import com.zenvotec.vehicle.scheduling.util.LogUtils;

import java.util.ArrayList;
import java.util.List;

public class VehicleMonitorActivity extends BaseActivity {
    BridgeWebView webView;
    String carListHostUrl;
    /**
     * A pending file-chooser callback; onActivityResult calls it once and clears it.
     */
    ValueCallback<Uri> fileCallback;
    /**
     * Distinct URLs in the order their pages first finished loading, used for back navigation.
     */
    private List<String> urlHistory = new ArrayList<>();
    private String carListUrl = "http://203.0.113.10:25402/vn-wl-mobile/";
    private String videoUrl = "";
    String cookieUrl;

    /**
     * super runs first so the bridge client's own page-finished handling happens before the URL is
     * recorded.
     */
    class MonitorWebViewClient extends BridgeWebViewClient {
        public MonitorWebViewClient(BridgeWebView webView) {
            super(webView);
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);

            // Already-seen URLs are skipped, so revisiting a page does not add a duplicate.
            if (!urlHistory.contains(url)) {
                urlHistory.add(url);
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Results for other request codes are ignored.
        if (requestCode == 10001) {
            if (this.fileCallback == null) {
                return;
            }

            Uri result = null;
            // A cancelled or empty pick delivers null. The callback is then cleared so a later
            // result cannot call it again.
            if (data != null && resultCode == RESULT_OK) {
                result = data.getData();
            }

            this.fileCallback.onReceiveValue(result);
            this.fileCallback = null;
        }
    }

    @Override
    public void onBackPressed() {
        int size = urlHistory.size();
        // Both the current and the previous URL are removed, and the previous one is re-added when
        // its reload finishes. With [A, B, C], B is loaded, the list shrinks to [A], and
        // onPageFinished then makes it [A, B]. With one page or none, the activity closes.
        if (size > 1) {
            String previousUrl = urlHistory.get(size - 2);
            urlHistory.remove(size - 1);
            urlHistory.remove(size - 2);
            webView.loadUrl(previousUrl);
            webView.refreshDrawableState();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_vehicle_monitor);

        carListUrl = getIntent().getStringExtra("EXTRA_CAR_LIST_URL");
        carListHostUrl = getIntent().getStringExtra("EXTRA_CAR_LIST_HOST_URL");
        videoUrl = getIntent().getStringExtra("EXTRA_VIDEO_URL");

        LogUtils.debugApp("mCarListLoginUrl: " + carListUrl);
        LogUtils.debugApp("mVideoUrl: " + videoUrl);

        webView = (BridgeWebView) findViewById(R.id.webView);
        // App cache, DOM storage and database are off and the cache mode is no-cache, so pages
        // load fresh from the network.
        webView.getSettings().setAppCacheEnabled(false);
        webView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
        webView.getSettings().setDomStorageEnabled(false);
        webView.getSettings().setDatabaseEnabled(false);
        // The clients are installed before the login request so that pages loaded afterwards pass
        // through MonitorWebViewClient.
        initWebView();
        loadLoginPage();
    }

    private void initWebView() {
        webView.setWebViewClient(new MonitorWebViewClient(webView));
        webView.setWebChromeClient(new FileChooserClient(this));
    }

    private void loadLoginPage() {
        SchedulingApi.loginCarMonitor(carListUrl, YXApplication.getInstance().getSavedLoginName(),
                YXApplication.getInstance().getSavedPassword(), new VehicleMonitorCallback(this));
    }

    public void openFilePicker(int requestCode) {
        // Opens a content picker limited to images, and its result arrives in onActivityResult
        // under the same request code.
        Intent i = new Intent(Intent.ACTION_GET_CONTENT);
        i.setType("image/*");
        startActivityForResult(i, requestCode);
    }

    public void syncCookie(Context ctx, String url, String cookie){
        // The sync manager instance is created first because getInstance().sync() at the end
        // relies on it.
        CookieSyncManager.createInstance(ctx);
        CookieManager cookieManager = CookieManager.getInstance();
        // only whether a cookie exists is logged, never its value
        LogUtils.debugApp("old cookie present=" + (cookieManager.getCookie(url) != null));
        cookieManager.setAcceptCookie(true);
        // Session cookies are removed before the new cookie is set for the URL, and the sync then
        // writes it out.
        cookieManager.removeSessionCookie();
        cookieManager.setCookie(url, cookie);
        CookieSyncManager.getInstance().sync();
        LogUtils.debugApp("new cookie present=" + (cookieManager.getCookie(url) != null));
    }
}
