package com.zenvotec.vehicle.scheduling;

import com.zenvotec.vehicle.scheduling.api.ApiException;
import com.zenvotec.vehicle.scheduling.config.callback.ResultCallback;
import com.zenvotec.vehicle.scheduling.communication.result.BaseResult;

/**
 * Handles the rating reply, reaching the detail activity through RankEvaluateListener and its
 * ReturnCarCallback owner.
 */
class CommentSubmitCallback implements ResultCallback<BaseResult>{
    final RankEvaluateListener listener;

    CommentSubmitCallback(RankEvaluateListener listener){
        this.listener = listener;
    }

    @Override
    public void onSuccess(BaseResult result) {
        if (result == null){
            return;
        }
        // Only success shows a toast and closes with a result. A failed result shows the server's
        // message and the screen stays open.
        if (result.isSuccess()){
            listener.callback.parent.activity.showToast("评价成功");
            listener.callback.parent.activity.finishWithResult();
        } else {
            listener.callback.parent.activity.showToast(result.getExceptionMsg());
        }
    }

    @Override
    public void onError(ApiException exception) {
        listener.callback.parent.activity.showToast(exception.toString());
    }
}
