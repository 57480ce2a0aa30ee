/*
 * Checks whether a package is installed and starts one of three map apps with driving directions
 * to a point. Each open method builds that app's URI from the URI-encoded name and the raw
 * coordinates. openMapApp then pins the intent to the matching package.
 */
package com.zenvotec.vehicle.scheduling.util;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;

/**
 * Map apps used for navigation: first Gaode (com.autonavi.minimap), second Tencent
 * (com.tencent.map), third Baidu (com.baidu.BaiduMap). Each one is opened by its own URI scheme,
 * navigating to lat/lng with name as the destination label.
 */
public class AppChecker {

    public static boolean isInstalled(Context context, String packageName) {
        try {
            // Flag 0 asks for no extra package details. A missing package throws
            // NameNotFoundException, which becomes false.
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /**
     * 高德地图
     */
    public static void openFirstNavigationApp(Context context, double lat, double lng, String name) {
        // The coordinates are appended with Java's double-to-string conversion. For example, 39.9
        // stays "39.9", but 0.00001 becomes "1.0E-5".
        String uri = "androidamap://navi?sourceApplication=" + context.getPackageName()
                + "&poiname=" + Uri.encode(name) + "&lat=" + lat + "&lon=" + lng + "&dev=0&style=2";
        openMapApp(context, "com.autonavi.minimap", uri);
    }

    /**
     * 腾讯地图
     */
    public static void openSecondNavigationApp(Context context, double lat, double lng, String name) {
        String uri = "qqmap://map/routeplan?type=drive&to=" + Uri.encode(name)
                + "&tocoord=" + lat + "," + lng + "&referer=" + context.getPackageName();
        openMapApp(context, "com.tencent.map", uri);
    }

    /**
     * 百度地图
     */
    public static void openThirdNavigationApp(Context context, double lat, double lng, String name) {
        // Only the name is encoded. The "|" separator and the colons go into the query unencoded.
        String uri = "baidumap://map/direction?destination=latlng:" + lat + "," + lng
                + "|name:" + Uri.encode(name) + "&mode=driving";
        openMapApp(context, "com.baidu.BaiduMap", uri);
    }

    private static void openMapApp(Context context, String packageName, String uri) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(uri));
        intent.setPackage(packageName);
        // Because the package is pinned, startActivity throws ActivityNotFoundException when that
        // app is absent. Callers need isInstalled to return true first.
        context.startActivity(intent);
    }
}
