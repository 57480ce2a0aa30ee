/*
 * Fills UseCarActivity's auditFlows and the matching list of flow names from the audit-flow reply.
 * Index i in useVehTypeNames is the name of auditFlows entry i. UseCarOptionSelectListener uses
 * this when it maps a picked name's position to selectedFlowIndex.
 */
package com.zenvotec.vehicle.scheduling;

import com.zenvotec.vehicle.scheduling.api.ApiException;
import com.zenvotec.vehicle.scheduling.config.callback.ResultCallback;
import com.zenvotec.vehicle.scheduling.communication.result.AuditFlowResult;

import java.util.List;

class AuditFlowCallback implements ResultCallback<AuditFlowResult> {
    final UseCarActivity activity;

    AuditFlowCallback(UseCarActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(AuditFlowResult result) {
        if (result == null) {
            return;
        }

        if (!result.isSuccess()) {
            activity.showToast(result.getExceptionMsg());
            return;
        }

        List<AuditFlowResult.AuditFlowInfo> list = result.getData();

        // A null data list leaves both previous lists as they were. An empty list clears the names
        // and stores the empty list as auditFlows.
        if (list != null) {
            activity.useVehTypeNames.clear();
            // auditFlows is replaced by whatever list getData returns, not refilled entry by
            // entry.
            activity.auditFlows = result.getData();
            if (activity.auditFlows.size() > 0) {
                activity.useVehTypeNames.clear();
                for (int i = 0; i < activity.auditFlows.size(); i++) {
                    AuditFlowResult.AuditFlowInfo info = activity.auditFlows.get(i);
                    activity.useVehTypeNames.add(info.getName());
                }
            }
        }
    }

    @Override
    public void onError(ApiException exception) {
        activity.showToast(exception.toString());
    }
}
