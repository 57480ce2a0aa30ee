/*
 * Stand-in for the Pgyer SDK (com.pgyersdk), an update service that no reachable registry serves.
 * Written from the project's callers only (UpdateCheckListener).
 */
package com.pgyersdk.update;

import com.pgyersdk.update.javabean.AppBean;

/**
 * Result of an update check; called on the main thread.
 */
public interface UpdateManagerListener {
    void onUpdateAvailable(AppBean appBean);

    void checkUpdateFailed(Exception e);

    void onNoUpdateAvailable();
}
