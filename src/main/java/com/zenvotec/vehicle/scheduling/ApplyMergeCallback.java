/*
 * Handles the reply to a merge request from ApplyMergeCarActivity. Failures and API errors only
 * show a toast. On success it shows a confirmation toast and packs the start time, end time, name,
 * phone and remark currently in the activity's views into an Intent. It then returns that Intent
 * with result code 102 and closes the activity.
 */
package com.zenvotec.vehicle.scheduling;

import android.content.Intent;

import com.zenvotec.vehicle.scheduling.api.ApiException;
import com.zenvotec.vehicle.scheduling.config.callback.ResultCallback;
import com.zenvotec.vehicle.scheduling.communication.result.BaseResult;

class ApplyMergeCallback implements ResultCallback<BaseResult> {
    final ApplyMergeCarActivity activity;

    ApplyMergeCallback(ApplyMergeCarActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(BaseResult baseResult) {
        if (baseResult == null) {
            return;
        }

        if (!baseResult.isSuccess()) {
            activity.showToast(baseResult.getExceptionMsg());
            return;
        } else {
            activity.showToast("拼车成功");
            // The extras are read from the views when the reply arrives, so the caller receives
            // whatever text they hold at that moment.
            Intent intent = new Intent();
            intent.putExtra("MERGER_START_TIME", activity.startTimeView.getText().toString());
            intent.putExtra("MERGER_END_TIME", activity.endTimeView.getText().toString());
            intent.putExtra("MERGER_NAME", activity.carryNameInput.getText().toString());
            intent.putExtra("MERGER_MOBILE", activity.carryPhoneInput.getText().toString());
            intent.putExtra("MERGER_REMARK", activity.remarkInput.getText().toString());
            // setResult must come before finish so the launching screen gets code 102 and the five
            // MERGER_* extras.
            activity.setResult(102, intent);

            activity.finish();
        }
    }

    @Override
    public void onError(ApiException exception) {
        activity.showToast(exception.toString());
    }
}
