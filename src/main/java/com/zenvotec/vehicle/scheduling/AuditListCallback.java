/*
 * Turns one audit-list reply into CarApplicationInfo rows, appends them to
 * AuditActivity.applications, then asks the activity to refresh its adapter. Each callback keeps
 * the status filter its request was sent with. A reply whose filter no longer equals the
 * activity's current filter is dropped, so rows fetched for one tab are never added under another.
 */
package com.zenvotec.vehicle.scheduling;

import com.zenvotec.vehicle.scheduling.api.ApiException;
import com.zenvotec.vehicle.scheduling.config.callback.ResultCallback;
import com.zenvotec.vehicle.scheduling.communication.result.AuditListResult;
import com.zenvotec.vehicle.scheduling.model.CarApplicationInfo;

import java.util.List;

class AuditListCallback implements ResultCallback<AuditListResult> {
    final AuditActivity activity;
    /** The status filter the request was sent with. */
    final String statusFilter;

    AuditListCallback(AuditActivity activity, String statusFilter) {
        this.activity = activity;
        this.statusFilter = statusFilter;
    }

    @Override
    public void onSuccess(AuditListResult result) {
        // a reply for a tab the user has left is dropped
        if (result == null || !statusFilter.equals(activity.statusFilter)) {
            return;
        }

        if (!result.isSuccess()) {
            activity.showToast(result.getExceptionMsg());
            return;
        }

        List<AuditListResult.AuditInfo> list = result.getData();

        // The method only appends and never clears applications, so each accepted reply adds to
        // the rows already listed.
        if (list != null && list.size() > 0) {
            for (AuditListResult.AuditInfo item : list) {
                CarApplicationInfo applicationInfo = new CarApplicationInfo();
                applicationInfo.setAuditId(item.getId());
                applicationInfo.setApplyId(item.getApply_id());
                applicationInfo.setFlowId(item.getFlow_id());
                applicationInfo.setApplyTime(item.getApply_time());
                applicationInfo.setDesSite(item.getDestination());
                applicationInfo.setApplicantDepartment(item.getOrg_name());
                applicationInfo.setApplicantDepartment(item.getOrg_name());
                applicationInfo.setAgree(item.getAgree());
                applicationInfo.setAgree_display(item.getAgree_display());
                applicationInfo.setCheck_time(item.getCheck_time());
                applicationInfo.setModule_id(item.getModule_id());
                applicationInfo.setIs_check_man(item.getIs_check_man());
                // Filter "-1" sets auditedByMyRole to false and "0,1" sets it to true. Any other
                // filter leaves CarApplicationInfo's default. activity.statusFilter equals this
                // callback's filter here because of the check above.
                if (activity.statusFilter.equals("-1")) {
                    applicationInfo.setAuditedByMyRole(false);
                } else if (activity.statusFilter.equals("0,1")) {
                    applicationInfo.setAuditedByMyRole(true);
                }
                activity.applications.add(applicationInfo);
            }
        }

        // Runs even when the reply had no rows, so the adapter is told about the finished load
        // either way.
        activity.updateAdapter();
    }

    @Override
    public void onError(ApiException exception) {
        activity.showToast(exception.toString());
    }
}
