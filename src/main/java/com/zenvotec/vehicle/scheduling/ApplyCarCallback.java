/*
 * Handles the reply to a car application request sent from UseCarActivity. A null reply is
 * ignored, and a failed reply or an API error shows its message as a toast. A successful reply is
 * logged and makes the activity rebuild its page.
 */
package com.zenvotec.vehicle.scheduling;

import com.zenvotec.vehicle.scheduling.api.ApiException;
import com.zenvotec.vehicle.scheduling.config.callback.ResultCallback;
import com.zenvotec.vehicle.scheduling.communication.result.BaseResult;
import com.zenvotec.vehicle.scheduling.util.LogUtils;

class ApplyCarCallback implements ResultCallback<BaseResult> {
    final UseCarActivity activity;

    ApplyCarCallback(UseCarActivity activity) {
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
        }

        LogUtils.info(UseCarActivity.TAG, "request apply car success, " + baseResult.toString());
        // No field of the reply is read on success; rebuilding the page through initPage is the
        // only visible effect.
        activity.initPage();
    }

    @Override
    public void onError(ApiException exception) {
        activity.showToast(exception.toString());
    }
}
