/*
 * Builds OkHttp GET and POST requests from a URL and a RequestParams map: GET puts the parameters
 * in the query string, and POST sends them as a form body. Both add an Authorization header with
 * the JWT prefix whenever the static authToken is non-empty, so setting it once affects every
 * later request. The parameters are also logged while logging is enabled.
 */
package com.zenvotec.vehicle.scheduling.api;

import android.net.Uri;
import android.util.Log;

import com.zenvotec.vehicle.scheduling.util.StringUtils;

import java.util.Map;

import okhttp3.FormBody;
import okhttp3.MediaType;
import okhttp3.Request;

public class RequestFactory {
    private static final MediaType octetStreamType = MediaType
            .parse("application/octet-stream");
    private static boolean loggingEnabled = true;

    /**
     * Shared mutable state that is read at each build call; an empty value means no Authorization
     * header is added.
     */
    public static String authToken = "";

    public static Request buildGetRequest(String urlString, RequestParams requestParams) {
        StringBuilder url = new StringBuilder(urlString);
        // A '?' is always appended and every pair ends with '&', so exactly one trailing character
        // is left to drop: "a" with {x=1} becomes "a?x=1&" and then "a?x=1", and with no params
        // "a?" becomes "a".
        url.append("?");
        if (requestParams != null) {
            for (Map.Entry<String, String> stringStringEntry : requestParams.params
                    .entrySet()) {
                // Keys and values are percent-encoded with Uri.encode, while the log below shows
                // them unencoded.
                url.append(Uri.encode(stringStringEntry.getKey())).append("=");
                url.append(Uri.encode(stringStringEntry.getValue())).append("&");
            }
            if (loggingEnabled) {
                StringBuilder sb = new StringBuilder();
                for (Map.Entry<String, String> stringStringEntry : requestParams.params
                        .entrySet()) {
                    sb.append(stringStringEntry.getKey()).append("=");
                    sb.append(stringStringEntry.getValue()).append(", ");
                }
                Log.d("CommonRequest", "url=" + urlString + ", " + sb.toString());
            }
        }

        Request.Builder builder = new Request.Builder();
        // drop the trailing '&' or '?'
        builder.url(url.substring(0, url.length() - 1));
        builder.get();
        // The token is read when the request is built, so a request built before the token is set
        // carries no header even if it is sent later.
        if (!StringUtils.isEmpty(authToken)) {
            builder.addHeader("Authorization", "JWT " + authToken);
        }
        return builder.build();
    }


    public static Request buildPostRequest(String urlString, RequestParams requestParams) {
        //form
        FormBody.Builder formBuild = new FormBody.Builder();

        if (requestParams != null) {
            for (Map.Entry<String, String> stringStringEntry : requestParams.params
                    .entrySet()) {
                // FormBody.Builder.add encodes names and values itself, so they are passed in raw.
                formBuild.add(stringStringEntry.getKey(),
                        stringStringEntry.getValue());
            }
            if (loggingEnabled) {
                StringBuilder sb = new StringBuilder();
                for (Map.Entry<String, String> stringStringEntry : requestParams.params
                        .entrySet()) {
                    sb.append(stringStringEntry.getKey()).append("=");
                    sb.append(stringStringEntry.getValue()).append(", ");
                }
                Log.d("CommonRequest", "url=" + urlString + ", " + sb.toString());
            }
        }

        FormBody formBody = formBuild.build();

        Request.Builder builder = new Request.Builder();
        builder.url(urlString);
        builder.post(formBody);
        if (!StringUtils.isEmpty(authToken)) {
            builder.addHeader("Authorization", "JWT " + authToken);
        }
        return builder.build();
    }

}
