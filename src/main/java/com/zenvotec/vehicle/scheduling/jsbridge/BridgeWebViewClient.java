package com.zenvotec.vehicle.scheduling.jsbridge;

import com.tencent.smtt.sdk.WebViewClient;

/**
 * X5 web view client bound to the BridgeWebView it serves.
 */
public class BridgeWebViewClient extends WebViewClient {
    private final BridgeWebView webView;

    public BridgeWebViewClient(BridgeWebView webView) {
        this.webView = webView;
    }
}
