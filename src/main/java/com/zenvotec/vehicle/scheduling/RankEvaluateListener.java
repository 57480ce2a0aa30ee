/*
 * Receives the rank and comment from the evaluate dialog, logs both, and sends them with the
 * application and driver ids to SchedulingApi.rateDriver. CommentSubmitCallback handles the reply.
 */
package com.zenvotec.vehicle.scheduling;

import android.util.Log;

import com.zenvotec.vehicle.scheduling.api.SchedulingApi;
import com.zenvotec.vehicle.scheduling.view.EvaluateDialogFragment;

class RankEvaluateListener implements EvaluateDialogFragment.EvaluateListener {
    final ReturnCarCallback callback;

    RankEvaluateListener(ReturnCarCallback callback){
        this.callback =callback;
    }

    @Override
    public void onEvaluate(int rank, String comment) {
        Log.e(UseCarApplicationDetailActivity.TAG, "rank = " + rank);
        Log.e(UseCarApplicationDetailActivity.TAG, "evaluate = " + comment);
        // The application and driver ids are read from the detail activity, reached through the
        // ReturnCarCallback chain.
        SchedulingApi.rateDriver(callback.parent.activity.applyId, callback.parent.activity.driverId, rank, comment, new CommentSubmitCallback(RankEvaluateListener.this));
    }
}
