/*
 * Serves as FileUploader's hostname verifier. The default verifier is looked up again on every
 * call, so a later change to HttpsURLConnection's default also applies here.
 */
package com.zenvotec.vehicle.scheduling.api;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLSession;

final class SystemHostnameVerifier implements HostnameVerifier {
    @Override
    public boolean verify(String hostname, SSLSession session) {
        //交由系统默认的主机名校验
        return HttpsURLConnection.getDefaultHostnameVerifier().verify(hostname, session);
    }
}
