/*
 * Adds each page of messages returned by the message request to MsgFragment.msgList and refreshes
 * the adapter. An unsuccessful reply shows its message, and a null reply is ignored.
 */
package com.zenvotec.vehicle.scheduling.fragment;

import com.zenvotec.vehicle.scheduling.api.ApiException;
import com.zenvotec.vehicle.scheduling.config.callback.ResultCallback;
import com.zenvotec.vehicle.scheduling.communication.result.MsgInfoResult;

import java.util.List;

class MsgCallback implements ResultCallback<MsgInfoResult> {
    final MsgFragment owner;

    MsgCallback(MsgFragment fragment) {
        owner = fragment;
    }

    @Override
    public void onSuccess(MsgInfoResult result) {
        if (result == null) {
            return;
        }
        if (!result.isSuccess()) {
            owner.showToast(result.getExceptionMsg());
            return;
        }
        // Items are appended and not replaced; the list is cleared only in MsgFragment, when page
        // 1 is loaded or on reload. An empty page still refreshes the adapter.
        List<MsgInfoResult.MsgInfo> list = result.getData();
        if (list != null && list.size() > 0) {
            owner.msgList.addAll(list);
        }
        owner.refreshAdapter();
    }

    @Override
    public void onError(ApiException error) {
        owner.showToast(error.toString());
    }

}
