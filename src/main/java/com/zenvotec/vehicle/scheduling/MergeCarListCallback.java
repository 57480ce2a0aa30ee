package com.zenvotec.vehicle.scheduling;

import com.zenvotec.vehicle.scheduling.api.ApiException;
import com.zenvotec.vehicle.scheduling.config.callback.ResultCallback;
import com.zenvotec.vehicle.scheduling.communication.result.MergeCarListResult;

import java.util.List;

/**
 * Appends one page of shared-trip results to the list activity.
 */
class MergeCarListCallback implements ResultCallback<MergeCarListResult> {
    final MergeCarListActivity activity;
    /** The merge status (tab) the request was sent with. */
    final int status;

    MergeCarListCallback(MergeCarListActivity activity, int status) {
        this.activity = activity;
        this.status = status;
    }

    @Override
    public void onSuccess(MergeCarListResult response) {
        // a reply for a tab the user has left is dropped
        if (response == null || status != activity.mergeStatus) {
            return;
        }
        if (!response.isSuccess()) {
            activity.showToast(response.getExceptionMsg());
            return;
        }
        // Each item is tagged with the activity's current mergeStatus. The list is never cleared
        // here, so a reload must clear it first. A null or empty page still refreshes the adapter.
        List<MergeCarListResult.MergeCarData> list = response.getData();
        if (list != null && list.size() > 0) {
            for (MergeCarListResult.MergeCarData data : list) {
                data.setMergeType(activity.mergeStatus);
                activity.mergeCarList.add(data);
            }
        }
        activity.updateAdapter();
    }

    @Override
    public void onError(ApiException e) {
        activity.showToast(e.toString());
    }
}
