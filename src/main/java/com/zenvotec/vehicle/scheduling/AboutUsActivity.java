/*
 * Shows the about screen with the app's version name, read from the package manager for the
 * application's own package and put into the version text view.
 */
package com.zenvotec.vehicle.scheduling;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.widget.TextView;

public class AboutUsActivity extends BaseActivity {

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_about_us);
        initTitleBar("关于我们");

        TextView newVersion = (TextView) findViewById(R.id.tv_new_version);
        newVersion.setText(getVersionName());
    }

    /**
     * Static and based on the application instance, so it works without an activity. Returns the
     * empty string when the package lookup throws NameNotFoundException.
     */
    public static String getVersionName() {
        PackageManager packageManager = YXApplication.getInstance().getPackageManager();
        PackageInfo packageInfo ;
        String versionName = "";
        try {
            packageInfo = packageManager.getPackageInfo(YXApplication.getInstance().getPackageName(), 0);
            versionName = packageInfo.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return versionName ;
    }
}
