/*
 * Opens MainActivity, then finishes the welcome screen so that Back from the main screen does not
 * return to it.
 */
package com.zenvotec.vehicle.scheduling;

import android.content.Intent;

/**
 * 跳转到主界面
 */
class WelcomeJumpRunnable implements Runnable {
    private final WelcomeActivity welcomeActivity;

    WelcomeJumpRunnable(WelcomeActivity activity) {
        this.welcomeActivity = activity;
    }

    @Override
    public void run() {
        welcomeActivity.startActivity(new Intent(welcomeActivity, MainActivity.class));
        welcomeActivity.finish();
    }
}
