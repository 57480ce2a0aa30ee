/*
 * Handles the reply to a return-car request: on success it shows a toast and opens a rating dialog
 * that back or an outside tap cannot cancel, with RankEvaluateListener receiving this callback.
 */
package com.zenvotec.vehicle.scheduling;

import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;

import com.zenvotec.vehicle.scheduling.api.ApiException;
import com.zenvotec.vehicle.scheduling.config.callback.ResultCallback;
import com.zenvotec.vehicle.scheduling.communication.result.BaseResult;
import com.zenvotec.vehicle.scheduling.view.EvaluateDialogFragment;

class ReturnCarCallback implements ResultCallback<BaseResult> {
    final ReturnCarConfirmAction parent;


    ReturnCarCallback(ReturnCarConfirmAction parent) {
        this.parent = parent;
    }


    @Override
    public void onSuccess(BaseResult result) {
        // A null or unsuccessful result shows nothing; only transport errors reach the user,
        // through onError.
        if ((result != null) && result.isSuccess()) {
            this.parent.activity.showToast("还车成功");

            FragmentManager fragmentManager = this.parent.activity.getSupportFragmentManager();
            DialogFragment fragment = new EvaluateDialogFragment(this.parent.activity, new RankEvaluateListener(this));
            fragment.show(fragmentManager, "MyDialog");
            fragment.setCancelable(false);
        }
    }


    @Override
    public void onError(ApiException apiException) {
        this.parent.activity.showToast(apiException.toString());
    }

}
