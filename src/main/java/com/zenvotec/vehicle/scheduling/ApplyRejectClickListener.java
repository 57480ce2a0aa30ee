package com.zenvotec.vehicle.scheduling;

import android.view.View;
import android.widget.EditText;

/**
 * 驳回一个申请
 */
class ApplyRejectClickListener implements View.OnClickListener {

    final UseCarApplicationDetailActivity activity;
    final EditText editText;

    ApplyRejectClickListener(UseCarApplicationDetailActivity activity, EditText editText){
        this.activity = activity;
        this.editText = editText;
    }

    @Override
    public void onClick(View v) {
        String reason = editText.getText().toString().trim();
        // A blank reason is refused with a toast. Otherwise the trimmed reason goes to
        // submitAudit together with auditId.
        if (reason.length() == 0) {
            activity.showToast("请填写驳回理由");
        } else {
            activity.submitAudit(activity.auditId,0 , reason, "", "", "", "");
        }
    }
}
