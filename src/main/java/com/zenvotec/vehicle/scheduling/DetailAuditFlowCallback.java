/*
 * Loads the audit flow list into the application detail activity, replacing its auditFlowList and
 * rebuilding useVehTypeNames from the flow names in list order. When filter is empty it also
 * points selectedUseVehIndex at the flow whose name matches the dispatch's flow name. Failures and
 * errors show a toast.
 */
package com.zenvotec.vehicle.scheduling;

import com.zenvotec.vehicle.scheduling.api.ApiException;
import com.zenvotec.vehicle.scheduling.config.callback.ResultCallback;
import com.zenvotec.vehicle.scheduling.communication.result.AuditFlowResult;

import java.util.List;

class DetailAuditFlowCallback implements ResultCallback<AuditFlowResult> {
    final UseCarApplicationDetailActivity activity;
    /**
     * An empty string enables the preselection by flow name; any other value skips it.
     */
    final String                          filter;


    DetailAuditFlowCallback(UseCarApplicationDetailActivity activity, String filter) {
        this.activity = activity;
        this.filter = filter;
    }


    @Override
    public void onSuccess(AuditFlowResult result) {
        if (result == null) {
            return;
        }

        if (result.isSuccess()) {
            List<AuditFlowResult.AuditFlowInfo> auditFlowInfoList = result.getData();
            if (auditFlowInfoList != null) {
                this.activity.auditFlowList = auditFlowInfoList;
                // An empty list still replaces auditFlowList but leaves the previous names in
                // useVehTypeNames.
                if (this.activity.auditFlowList.size() > 0) {
                    this.activity.useVehTypeNames.clear();
                    for (int i = 0; i < this.activity.auditFlowList.size(); i++) {
                        AuditFlowResult.AuditFlowInfo flowInfo = this.activity.auditFlowList.get(i);

                        // With names [A, B, C] and flow name B the index becomes 1; if names
                        // repeat, the last match wins.
                        if ((this.filter.length() == 0) && flowInfo.getName().equals(this.activity.dispatchInfo.getFlow_name())) {
                            this.activity.selectedUseVehIndex = i;
                        }

                        this.activity.useVehTypeNames.add(flowInfo.getName());
                    }
                }
            }
        } else {
            this.activity.showToast(result.getExceptionMsg());
        }
    }


    @Override
    public void onError(ApiException apiException) {
        this.activity.showToast(apiException.toString());
    }

}
