/*
 * Sends HTTP requests asynchronously through one static OkHttpClient. The client takes its socket
 * factory and trust manager from SslUtils, and its hostname verifier defers to the platform
 * default. upload wraps a file in a multipart form body, adds the JWT header when a token is
 * present, and hands the request to enqueue.
 */
package com.zenvotec.vehicle.scheduling.api;

import com.zenvotec.vehicle.scheduling.util.StringUtils;

import java.io.File;

import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;

/**
 * 持有唯一的 OkHttpClient，所有请求和图片上传都经由它发出。
 */
public class FileUploader {
    private static final MediaType octetStreamType = MediaType
            .parse("application/octet-stream");
    private static final OkHttpClient client = new OkHttpClient.Builder()
            .sslSocketFactory(SslUtils.createSslSocketFactory(), SslUtils.createTrustManager())
            .hostnameVerifier(new SystemHostnameVerifier())
            .build();

    public static void enqueue(Request request, Callback callback) {
        // This returns at once. OkHttp runs the callback on its own background thread, so callers
        // must move any UI work to the main thread.
        client.newCall(request).enqueue(callback);
    }

    /**
     * Posts the file as the multipart part "file". A missing file fails in the callback's
     * onFailure.
     */
    public static void upload(String url, File file, Callback callback) {
        MultipartBody body = new MultipartBody.Builder()
                .setType(MultipartBody.FORM)
                .addFormDataPart("file", file.getName(), RequestBody.create(octetStreamType, file))
                .build();

        Request.Builder builder = new Request.Builder();
        builder.url(url);
        builder.post(body);
        // When the token is null or empty, the upload goes out with no Authorization header.
        if (!StringUtils.isEmpty(RequestFactory.authToken)) {
            builder.addHeader("Authorization", "JWT " + RequestFactory.authToken);
        }
        enqueue(builder.build(), callback);
    }
}
