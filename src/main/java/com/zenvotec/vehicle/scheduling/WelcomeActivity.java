/*
 * Splash screen that checks for an app update before moving on. onCreate runs the check only when
 * checkPermissions returns false. Otherwise it waits for an activity result with request code 0:
 * result 1 closes the screen and result 0 runs the check. With no network it shows a toast and
 * posts WelcomeJumpRunnable after one second. With network it registers a forced update through
 * PgyUpdateManager, whose UpdateCheckListener and ApkDownloadListener receive this activity and
 * take over from there.
 */
package com.zenvotec.vehicle.scheduling;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ClipDrawable;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import com.pgyersdk.update.PgyUpdateManager;
import com.zenvotec.vehicle.scheduling.util.DensityUtil;
import com.zenvotec.vehicle.scheduling.util.NetworkUtils;

public class WelcomeActivity extends BaseActivity {
    ProgressBar progressBar;

    private void checkUpdate() {
        if (!NetworkUtils.isNetworkAvailable(this)) {
            showToast("网络不可用，无法检测新版本");
            scheduleSplashDismiss();
        } else {
            // The manager stays registered until onDestroy calls unRegister.
            new PgyUpdateManager.Builder()
                    .setForced(true)                //设置是否强制更新
                    .setUserCanRetry(false)         //失败后是否提示重新下载
                    .setDeleteHistroyApk(true)     // 检查更新前是否删除本地历史 Apk
                    .setUpdateManagerListener(new UpdateCheckListener(this))
                    .setDownloadFileListener(new ApkDownloadListener(this))
                    .register();
        }
    }

    final void scheduleSplashDismiss() {
        // Posts through the application's main-looper handler, so the runnable holds this activity
        // and runs on the UI thread 1000 ms later.
        YXApplication.getInstance().postDelayed(new WelcomeJumpRunnable(this), 1000);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Any other request code or result code is ignored and no update check runs.
        if (requestCode == 0) {
            if (resultCode == 1) {
                finish();
            } else if (resultCode == 0) {
                checkUpdate();
            }
        }
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (!checkPermissions()) {
            checkUpdate();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        PgyUpdateManager.unRegister();
    }

    final void showProgressBar() {
        RelativeLayout relativeLayout = new RelativeLayout(this);
        // The horizontal style gives a determinate bar. The ClipDrawable shows the yellow fill
        // from the left in proportion to progress out of the max of 100, over a gray background.
        progressBar = new ProgressBar(this, null, android.R.attr.progressBarStyleHorizontal);
        progressBar.setBackgroundColor(Color.GRAY);
        ClipDrawable clipDrawable = new ClipDrawable(new ColorDrawable(Color.YELLOW), Gravity.LEFT, ClipDrawable.HORIZONTAL);
        progressBar.setProgressDrawable(clipDrawable);
        progressBar.setMax(100);
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
                DensityUtil.dpToPx(this, 200), DensityUtil.dpToPx(this, 15));
        layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        relativeLayout.addView(progressBar, layoutParams);
        // The layout is added on top of the existing content under android.R.id.content rather
        // than replacing it.
        ViewGroup contentParent = (ViewGroup) this.getWindow().getDecorView().findViewById(android.R.id.content);
        contentParent.addView(relativeLayout);
    }
}
