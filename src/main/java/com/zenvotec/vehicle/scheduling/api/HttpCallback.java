/*
 * Bridges OkHttp's background-thread callbacks to a ResultCallback on the main thread. A failed
 * call becomes a FailureRunnable. For a response, the body is read and its Set-Cookie values are
 * collected on the OkHttp thread. A SuccessRunnable is then posted to the main-looper handler; it
 * calls handleResult and passes the cookies on to list callbacks. handleResult either hands the
 * raw JSON to the listener or parses it into responseType with Gson.
 */
package com.zenvotec.vehicle.scheduling.api;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.zenvotec.vehicle.scheduling.config.callback.ResultCallback;
import com.zenvotec.vehicle.scheduling.communication.result.BaseResult;
import com.zenvotec.vehicle.scheduling.util.LogUtils;
import com.zenvotec.vehicle.scheduling.util.StringUtils;

import java.io.IOException;
import java.util.ArrayList;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Headers;
import okhttp3.Response;

public class HttpCallback implements Callback {
    private static final String TAG = "c";
    protected final String cookieHeader = "Set-Cookie";
    ResultCallback listener;
    private Handler handler;
    /**
     * A null responseType means the listener receives the raw JSON string instead of a parsed
     * object.
     */
    private Class<?> responseType;

    public HttpCallback(ResultCallback listener, Class<?> responseType) {
        this.listener = listener;
        this.responseType = responseType;
        // The handler is bound to the main looper whatever thread builds this callback, so every
        // listener call runs on the UI thread.
        handler = new Handler(Looper.getMainLooper());
    }

    @Override
    public void onFailure(Call call, IOException e) {
        handler.post(new FailureRunnable(this, e));
        LogUtils.error(TAG, "onFailure, " + e.toString());
    }

    @Override
    public void onResponse(Call call, Response response) throws IOException {
        // The body is read here, off the main thread, because string() reads the whole response
        // stream and can block.
        String result = response.body().string();
        Log.e(TAG, "result = " + result);
        LogUtils.debugLong("receive_data: ", result, result.length());
        ArrayList cookies = extractCookies(response.headers());
        handler.post(new SuccessRunnable(this, result, cookies));
    }

    private ArrayList<String> extractCookies(Headers headers) {
        ArrayList<String> cookies = new ArrayList();
        for (int i = 0; i < headers.size(); i++) {
            // Names are compared ignoring case, and each matching header line adds one entry, so
            // two Set-Cookie lines give two cookies.
            if (headers.name(i).equalsIgnoreCase(cookieHeader)) {
                cookies.add(headers.value(i));
            }
        }
        return cookies;
    }

    void handleResult(Object rstObj) {
        // A null or whitespace-only body is reported as code 1 with an empty message, the same
        // code used for transport failures.
        if (rstObj == null || rstObj.toString().trim().equals("")) {
            listener.onError(new ApiException(1, ""));
            LogUtils.error(TAG, "onFailure, responseObj is empty");
            return;
        }
        try {
            String json = rstObj.toString();
            // String转Object
            if (responseType == null) {
                listener.onSuccess(json);
            } else {
                // When Gson yields null, for example for the JSON literal null, the error is code
                // 2; syntax errors throw and become code -1 in the catch below.
                Object obj = GsonUtils.fromJson(json, responseType);
                if (obj != null) {
                    listener.onSuccess(obj);
                    // A BaseResult that carries an exception message is still passed to onSuccess
                    // first; the message is only logged.
                    if (obj instanceof BaseResult) {
                        String exceptionMsg = ((BaseResult) obj).getExceptionMsg();
                        if (!StringUtils.isEmpty(exceptionMsg)) {
                            LogUtils.error(TAG, "onFailure, exceptionMsg: " + exceptionMsg);
                        }
                    }
                } else {
                    listener.onError(new ApiException(2, ""));
                }
            }
        } catch (Exception ex) {
            // The try also covers exceptions thrown inside the listener's own onSuccess, which are
            // then reported to the same listener through onError.
            listener.onError(new ApiException(-1, ex.getMessage()));
            ex.printStackTrace();
        }
    }
}
