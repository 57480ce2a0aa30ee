/*
 * Stand-in for the Pgyer SDK (com.pgyersdk), an update service that no reachable registry serves.
 * Written from the project's callers only: the version an update check offers and where to
 * download it.
 */
package com.pgyersdk.update.javabean;

/**
 * An offered app version.
 */
public class AppBean {
    private final String versionName;
    private final String downloadURL;

    public AppBean(String versionName, String downloadURL) {
        this.versionName = versionName;
        this.downloadURL = downloadURL;
    }

    public String getVersionName() {
        return versionName;
    }

    public String getDownloadURL() {
        return downloadURL;
    }
}
