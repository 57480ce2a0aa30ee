/*
 * Static device helpers: screen metrics cached by updateScreenMetrics, an external storage check,
 * and a runtime permission check that also calls YXApplication.clearCaches() when a storage
 * permission is granted.
 */
package com.zenvotec.vehicle.scheduling.util;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Environment;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.PermissionChecker;
import android.util.DisplayMetrics;
import android.view.WindowManager;

import com.zenvotec.vehicle.scheduling.YXApplication;

public class DeviceUtils {

    private static int screenWidth = 0;
    private static int screenHeight = 0;
    /**
     * Stays 0, like the screen sizes, until updateScreenMetrics succeeds.
     */
    private static int density = 0;

    public static int getDensity() {
        return density;
    }

    public static boolean isExternalStorageMounted() {
        return Environment.MEDIA_MOUNTED.equals(Environment
                .getExternalStorageState());
    }

    public static void updateScreenMetrics(Context ctx) {
        DisplayMetrics metrics = new DisplayMetrics();
        try {
            WindowManager wm = (WindowManager) ctx
                    .getSystemService(Context.WINDOW_SERVICE);
            wm.getDefaultDisplay().getMetrics(metrics);

            // Normalizes to portrait so width holds the shorter side: a 1920x1080 reading is
            // stored as width 1080, height 1920. Any exception leaves the previous values in
            // place.
            if (metrics.widthPixels > metrics.heightPixels) {
                int temp = metrics.widthPixels;
                metrics.widthPixels = metrics.heightPixels;
                metrics.heightPixels = temp;
            }
            screenWidth = metrics.widthPixels;
            screenHeight = metrics.heightPixels;
            density = metrics.densityDpi;

        } catch (Exception ex) {
        }
    }

    public static boolean checkPermission(String permission) {
        boolean result = true;
        // Stays 0 if the package lookup fails, which sends the check down the PermissionChecker
        // branch.
        int targetVersion = 0;
        try {
            targetVersion = YXApplication.getAppContext().getPackageManager()
                    .getPackageInfo(YXApplication.getAppContext().getPackageName(), 0).applicationInfo.targetSdkVersion;
        } catch (PackageManager.NameNotFoundException e) {
        }
        // Below Android 6.0 permissions are granted at install, so result stays true.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (targetVersion >= Build.VERSION_CODES.M) {
                result = ContextCompat.checkSelfPermission(YXApplication.getAppContext(), permission)
                        == PackageManager.PERMISSION_GRANTED;
            } else {
                // For apps targeting below M, ContextCompat reports install-time grants as
                // granted, so PermissionChecker is used to also see permissions revoked through
                // app ops.
                result = PermissionChecker.checkSelfPermission(YXApplication.getAppContext(), permission)
                        == PermissionChecker.PERMISSION_GRANTED;
            }
        }

        // && binds tighter than ||, so this runs only for a granted read or write external storage
        // permission.
        if (result && permission.equals(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                || result && permission.equals(Manifest.permission.READ_EXTERNAL_STORAGE)) {
            YXApplication.clearCaches();
        }
        return result;
    }
}
