/*
 * Sends a reject or cancel reply with the typed reason for the current application, choosing
 * between the two by activity.isCancelMode.
 */
package com.zenvotec.vehicle.scheduling;

import android.view.View;
import android.widget.EditText;

import com.zenvotec.vehicle.scheduling.api.SchedulingApi;

class RejectReasonClickListener implements View.OnClickListener {
    final UseCarApplicationDetailActivity activity;
    final EditText editText;

    RejectReasonClickListener(UseCarApplicationDetailActivity activity, EditText editText){
        this.activity = activity;
        this.editText = editText;
    }

    @Override
    public void onClick(View v) {
        String reason = editText.getText().toString().trim();
        // status is 1 in cancel mode and 0 in reject mode. The same flag picks which toast appears
        // for a blank reason.
        int status = activity.isCancelMode ? 1 : 0;
        if(reason.length() == 0) {
            if(activity.isCancelMode) {
                activity.showToast("请填写取消理由");
            } else {
                activity.showToast("请填写驳回理由");
            }
            return;
        }
        // Zeros and empty strings fill the other reply fields. CancelApplyCallback closes the
        // screen on success.
        SchedulingApi.replyCarApply(activity.applyId,  0,0, 0,
                editText.getText().toString().trim(),  "", "", "", status, new CancelApplyCallback(this));
    }
}
