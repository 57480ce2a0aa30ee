/*
 * Fills the SafeSpeakDialog's list once its phrases load: a successful, non-empty result becomes a
 * SafeSpeakAdapter whose selections reach the dialog's content through SpeakItemSelectListener. A
 * failed or empty result leaves the list unchanged, and an error shows the exception text via
 * showMessage.
 */
package com.zenvotec.vehicle.scheduling.util;

import com.zenvotec.vehicle.scheduling.adapter.SafeSpeakAdapter;
import com.zenvotec.vehicle.scheduling.communication.result.SafeSpeakResult;
import com.zenvotec.vehicle.scheduling.config.callback.ResultCallback;
import com.zenvotec.vehicle.scheduling.api.ApiException;

import java.util.List;

class SafeSpeakCallback implements ResultCallback<SafeSpeakResult> {
    final SafeSpeakDialog owner;

    SafeSpeakCallback(SafeSpeakDialog owner) {
        this.owner = owner;
    }

    @Override
    public void onSuccess(SafeSpeakResult result) {
        if (result != null && result.isSuccess()) {
            List<SafeSpeakResult.SafeSpeakDetail> list = result.getData();
            if (list != null && list.size() > 0) {
                SafeSpeakAdapter adapter = new SafeSpeakAdapter(
                        list, new SpeakItemSelectListener(this));
                owner.recyclerView.setAdapter(adapter);
            }
        }
    }

    @Override
    public void onError(ApiException ex) {
        owner.showMessage(ex.toString());
    }
}
