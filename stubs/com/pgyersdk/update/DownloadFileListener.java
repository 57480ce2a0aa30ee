/*
 * Stand-in for the Pgyer SDK (com.pgyersdk), an update service that no reachable registry serves.
 * Written from the project's callers only (ApkDownloadListener).
 */
package com.pgyersdk.update;

import java.io.File;

/**
 * Progress and result of an APK download; called on the main thread.
 */
public interface DownloadFileListener {
    void downloadFailed();

    void downloadSuccessful(File file);

    /**
     * @param integers the percentage downloaded, 0 to 100
     */
    void onProgressUpdate(Integer... integers);
}
