/*
 * Declares only the (Context, AttributeSet) constructor. Instances can therefore come from XML
 * layouts but not from a context alone.
 */
package com.zenvotec.vehicle.scheduling.jsbridge;

import android.content.Context;
import android.util.AttributeSet;

import com.tencent.smtt.sdk.WebView;

/**
 * X5 web view inflated from layouts.
 */
public class BridgeWebView extends WebView {

    public BridgeWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
