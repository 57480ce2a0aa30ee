/*
 * Last step of saving a vehicle check: reaches the check activity through the UploadPicCallback
 * that created it, shows the server's error message on failure, and on success shows a
 * confirmation toast and closes the activity.
 */
package com.zenvotec.vehicle.scheduling;

import com.zenvotec.vehicle.scheduling.api.ApiException;
import com.zenvotec.vehicle.scheduling.config.callback.ResultCallback;
import com.zenvotec.vehicle.scheduling.communication.result.BaseResult;

class SaveResultCallback implements ResultCallback<BaseResult> {
    final UploadPicCallback uploadCallback;

    SaveResultCallback(UploadPicCallback uploadCallback) {
        this.uploadCallback = uploadCallback;
    }

    @Override
    public void onSuccess(BaseResult result) {
        if (result == null) return;
        if (!result.isSuccess())
            uploadCallback.activity.showToast(result.getExceptionMsg());
        else {
            uploadCallback.activity.showToast("新增成功");
            // Closing only after success keeps the user on the form when saving fails.
            uploadCallback.activity.finish();
        }
    }

    @Override
    public void onError(ApiException e) {
        uploadCallback.activity.showToast(e.toString());
    }
}
