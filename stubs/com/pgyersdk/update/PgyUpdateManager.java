/*
 * Stand-in for the Pgyer SDK (com.pgyersdk), an update service that no reachable registry serves
 * and that is not rebuilt here. Written from the project's callers only. The update check always
 * answers "no update", unless a test's own call to offerUpdate(AppBean) sets the version to offer;
 * downLoadApk really downloads the given address and installApk hands the file to the system
 * installer.
 */
package com.pgyersdk.update;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import com.pgyersdk.PgyerActivityManager;
import com.pgyersdk.update.javabean.AppBean;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Update check, APK download and install. Listener calls are made on the main thread.
 */
public class PgyUpdateManager {
    private static final String APK_DIR = "pgyer_apk";
    private static final String APK_NAME = "update.apk";

    /** The update the check offers; only a test sets it. */
    private static AppBean offeredUpdate;
    private static UpdateManagerListener updateManagerListener;
    private static DownloadFileListener downloadFileListener;
    private static Handler mainHandler;

    /**
     * Makes the following update checks offer this version (null: no update). For tests only.
     */
    public static void offerUpdate(AppBean appBean) {
        offeredUpdate = appBean;
    }

    /**
     * Drops the listeners of the last check; their pending calls are not made.
     */
    public static void unRegister() {
        updateManagerListener = null;
        downloadFileListener = null;
    }

    /**
     * Downloads the APK at url on a background thread, reporting progress and the result to the
     * download listener.
     */
    public static void downLoadApk(String url) {
        new Thread(new DownloadRunnable(url), "pgyer-download").start();
    }

    /**
     * Hands the APK file to the system installer.
     */
    public static void installApk(File file) {
        Context context = PgyerActivityManager.getApplication();
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(Uri.fromFile(file), "application/vnd.android.package-archive");
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    private static synchronized void postToMain(Runnable runnable) {
        if (mainHandler == null) {
            mainHandler = new Handler(Looper.getMainLooper());
        }
        mainHandler.post(runnable);
    }

    private static File getApkDir() {
        Context context = PgyerActivityManager.getApplication();
        File cacheDir = context.getExternalCacheDir() != null ? context.getExternalCacheDir() : context.getCacheDir();
        return new File(cacheDir, APK_DIR);
    }

    public static class Builder {
        private boolean deleteHistoryApk;
        private UpdateManagerListener updateListener;
        private DownloadFileListener downloadListener;

        /**
         * Accepted and ignored: the stand-in shows no update prompt of its own to force.
         */
        public Builder setForced(boolean forced) {
            return this;
        }

        /**
         * Accepted and ignored: the stand-in shows no retry prompt of its own.
         */
        public Builder setUserCanRetry(boolean userCanRetry) {
            return this;
        }

        public Builder setDeleteHistroyApk(boolean deleteHistoryApk) {
            this.deleteHistoryApk = deleteHistoryApk;
            return this;
        }

        public Builder setUpdateManagerListener(UpdateManagerListener listener) {
            this.updateListener = listener;
            return this;
        }

        public Builder setDownloadFileListener(DownloadFileListener listener) {
            this.downloadListener = listener;
            return this;
        }

        /**
         * Keeps the listeners and checks for an update; the answer comes to the update listener.
         */
        public void register() {
            updateManagerListener = updateListener;
            downloadFileListener = downloadListener;
            if (deleteHistoryApk && PgyerActivityManager.getApplication() != null) {
                File[] files = getApkDir().listFiles();
                if (files != null) {
                    for (File file : files) {
                        file.delete();
                    }
                }
            }
            postToMain(new CheckResultRunnable());
        }
    }

    private static class CheckResultRunnable implements Runnable {
        @Override
        public void run() {
            UpdateManagerListener listener = updateManagerListener;
            if (listener == null) {
                return;
            }
            AppBean appBean = offeredUpdate;
            if (appBean != null) {
                listener.onUpdateAvailable(appBean);
            } else {
                listener.onNoUpdateAvailable();
            }
        }
    }

    private static class DownloadRunnable implements Runnable {
        private final String url;

        DownloadRunnable(String url) {
            this.url = url;
        }

        @Override
        public void run() {
            File file = null;
            HttpURLConnection connection = null;
            try {
                File dir = getApkDir();
                if (!dir.isDirectory() && !dir.mkdirs()) {
                    throw new IOException("cannot create " + dir);
                }
                file = new File(dir, APK_NAME);
                connection = (HttpURLConnection) new URL(url).openConnection();
                if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                    throw new IOException("HTTP " + connection.getResponseCode() + " for " + url);
                }
                long length = connection.getContentLength();
                InputStream in = connection.getInputStream();
                OutputStream out = new FileOutputStream(file);
                try {
                    byte[] buffer = new byte[8192];
                    long done = 0;
                    int lastPercent = -1;
                    int count;
                    while ((count = in.read(buffer)) != -1) {
                        out.write(buffer, 0, count);
                        done += count;
                        int percent = length > 0 ? (int) (done * 100 / length) : 0;
                        if (percent != lastPercent) {
                            lastPercent = percent;
                            postToMain(new DownloadEventRunnable(percent, null));
                        }
                    }
                    if (lastPercent != 100) {
                        postToMain(new DownloadEventRunnable(100, null));
                    }
                } finally {
                    out.close();
                    in.close();
                }
                postToMain(new DownloadEventRunnable(null, file));
            } catch (Exception e) {
                e.printStackTrace();
                if (file != null) {
                    file.delete();
                }
                postToMain(new DownloadEventRunnable(null, null));
            } finally {
                if (connection != null) {
                    connection.disconnect();
                }
            }
        }
    }

    /**
     * One download report: a progress percentage, the finished file, or (both null) a failure.
     */
    private static class DownloadEventRunnable implements Runnable {
        private final Integer progress;
        private final File file;

        DownloadEventRunnable(Integer progress, File file) {
            this.progress = progress;
            this.file = file;
        }

        @Override
        public void run() {
            DownloadFileListener listener = downloadFileListener;
            if (listener == null) {
                return;
            }
            if (progress != null) {
                listener.onProgressUpdate(progress);
            } else if (file != null) {
                listener.downloadSuccessful(file);
            } else {
                listener.downloadFailed();
            }
        }
    }
}
