/*
 * Creates an SSLSocketFactory from an SSLContext initialised with one trust manager, an
 * HttpsTrustManager, and a fresh SecureRandom. No key managers are supplied, so the context
 * presents no client certificate.
 */
package com.zenvotec.vehicle.scheduling.api;

import java.security.SecureRandom;

import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.X509TrustManager;

public class SslUtils {

    public static SSLSocketFactory createSslSocketFactory() {
        SSLContext sc = null;
        try {
            sc = SSLContext.getInstance("SSL");
            sc.init(null, new X509TrustManager[]{createTrustManager()}, new SecureRandom());
        } catch (Exception e) {
            e.printStackTrace();
        }
        return sc.getSocketFactory();
    }

    public static X509TrustManager createTrustManager() {
        return new HttpsTrustManager();
    }
}
