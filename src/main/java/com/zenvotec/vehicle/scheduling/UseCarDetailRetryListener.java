package com.zenvotec.vehicle.scheduling;

import com.zenvotec.vehicle.scheduling.util.CommonDialog;

class UseCarDetailRetryListener implements CommonDialog.DialogConfirmCallback {

    final UseCarApplicationDetailActivity activity;

    UseCarDetailRetryListener(UseCarApplicationDetailActivity owner) {
        activity = owner;
    }

    @Override
    public void onConfirm() {
        activity.watchCancelRequest(String.valueOf(activity.applyId));
    }
}
