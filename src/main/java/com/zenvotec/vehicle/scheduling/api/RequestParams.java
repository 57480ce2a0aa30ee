package com.zenvotec.vehicle.scheduling.api;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/**
 * 请求参数
 * The map is copied; a null value counts as missing and is not sent.
 */
public class RequestParams {
    final Map<String, String> params = new HashMap<String, String>();

    public RequestParams() {
    }

    public RequestParams(Map<String, String> params) {
        this.params.putAll(params);
        this.params.values().removeAll(Collections.singleton(null));
    }
}
