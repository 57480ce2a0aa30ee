/*
 * Turns each CarApplyInfo in a successful reply into a CarApplicationInfo and appends it to the
 * activity's applications before refreshing the adapter. Replies are dropped unless their status
 * still equals the activity's statusFilter, so a late reply for another tab cannot mix rows into
 * the current one.
 */
package com.zenvotec.vehicle.scheduling;

import com.zenvotec.vehicle.scheduling.api.ApiException;
import com.zenvotec.vehicle.scheduling.config.callback.ResultCallback;
import com.zenvotec.vehicle.scheduling.communication.result.CarApplyListResult;
import com.zenvotec.vehicle.scheduling.model.CarApplicationInfo;

import java.util.List;

/**
 * Converts a fetched apply list into CarApplicationInfo entries on the dispatch list activity. The
 * status is passed to setStatus on every non-null response.
 */
class DriverCheckDispatchListCallback implements ResultCallback<CarApplyListResult> {
    final DriverCheckDispatchListActivity activity;
    /**
     * The tab status this request was made for, compared with statusFilter when the reply arrives.
     */
    final String                          status;


    DriverCheckDispatchListCallback(DriverCheckDispatchListActivity activity, String status) {
        this.activity = activity;
        this.status = status;
    }


    @Override
    public void onSuccess(CarApplyListResult result) {
        // A null result, or a reply for a tab the user has left, leaves both the status and the
        // list untouched.
        if (result == null || !status.equals(activity.statusFilter)) {
            return;
        }

        // Set before the success check, so it also applies when the reply reports failure.
        this.activity.setStatus(this.status);

        if (result.isSuccess()) {
            List<CarApplyListResult.CarApplyInfo> applyInfoList = result.getData();
            // A null or empty list adds nothing, yet the adapter below is still refreshed.
            if ((applyInfoList != null) && (applyInfoList.size() > 0)) {
                for (CarApplyListResult.CarApplyInfo info : applyInfoList) {
                    CarApplicationInfo applicationInfo = new CarApplicationInfo();

                    applicationInfo.setApplyId(info.getId());
                    applicationInfo.setFlowId(info.getFlow_id());
                    applicationInfo.setApplyTime(info.getApply_time());
                    applicationInfo.setStartTime(info.getStart_time());
                    applicationInfo.setEndTime(info.getEnd_time());
                    // Server field names differ from the model's: departure and destination become
                    // the start and destination sites, vm_id the car type, and user_name the
                    // applicant name.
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

                    // Rows are appended and rows already in applications are kept; this callback
                    // never clears the list.
                    this.activity.applications.add(applicationInfo);
                }
            }

            // The refresh happens once, after all rows are added.
            this.activity.updateAdapter();
        } else {
            this.activity.showToast(result.getExceptionMsg());
        }
    }


    @Override
    public void onError(ApiException apiException) {
        this.activity.showToast(apiException.toString());
    }

}
