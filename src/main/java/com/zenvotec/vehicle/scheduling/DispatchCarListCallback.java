/*
 * Converts one reply of car applications from the server into CarApplicationInfo objects, appends
 * them to DispatchCarListActivity.applications and refreshes the adapter. Each instance remembers
 * the status filter its request used, so a reply that arrives after the user has switched filters
 * is not mixed into rows loaded for another filter.
 */
package com.zenvotec.vehicle.scheduling;

import com.zenvotec.vehicle.scheduling.api.ApiException;
import com.zenvotec.vehicle.scheduling.config.callback.ResultCallback;
import com.zenvotec.vehicle.scheduling.communication.result.CarApplyListResult;
import com.zenvotec.vehicle.scheduling.model.CarApplicationInfo;

import java.util.List;

class DispatchCarListCallback implements ResultCallback<CarApplyListResult> {

    final DispatchCarListActivity activity;
    /** The status ids the request was sent with. */
    final String statusIds;

    DispatchCarListCallback(DispatchCarListActivity activity, String statusIds){
        this.activity = activity;
        this.statusIds = statusIds;
    }
    @Override
    public void onSuccess(CarApplyListResult result) {
        // a reply for a tab the user has left is dropped
        if (result == null || !statusIds.equals(activity.statusFilter)){
            return;
        }
        if (!result.isSuccess()){
            activity.showToast(result.getExceptionMsg());
            return;
        }
        List<CarApplyListResult.CarApplyInfo> infos = result.getData();
        // Rows are only appended here, never cleared. A null or empty list still reaches
        // updateAdapter, which refreshes the view with the rows already held.
        if (infos != null && infos.size()>0){
            for (CarApplyListResult.CarApplyInfo info : infos){
                CarApplicationInfo applicationInfo = new CarApplicationInfo();

                // Each server field is copied one to one. vm_id becomes the car type, and the
                // user's name and mobile become the applicant's.
                applicationInfo.setApplyId(info.getId());
                applicationInfo.setFlowId(info.getFlow_id());
                applicationInfo.setApplyTime(info.getApply_time());
                applicationInfo.setStartTime(info.getStart_time());
                applicationInfo.setEndTime(info.getEnd_time());
                applicationInfo.setStartSite(info.getDeparture());
                applicationInfo.setDesSite(info.getDestination());
                applicationInfo.setCarType(info.getVm_id());
                applicationInfo.setVmName(info.getVm_name());
                applicationInfo.setCarCount(info.getCar_nums());
                applicationInfo.setPassengerCount(info.getPassenger_nums());
                applicationInfo.setReason(info.getReason());
                applicationInfo.setStatus(info.getStatus());
                applicationInfo.setStatusDisplay(info.getStatus_display());
                applicationInfo.setUid(info.getUid());
                applicationInfo.setApplicantName(info.getUser_name());
                applicationInfo.setApplicantMobile(info.getMobile());

                activity.applications.add(applicationInfo);
            }
        }
        activity.updateAdapter();
    }

    @Override
    public void onError(ApiException exception) {
        // Unlike onSuccess, this does not check the filter, so an error from an abandoned filter
        // is still shown.
        activity.showToast(exception.toString());
    }
}
