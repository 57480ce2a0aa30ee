/*
 * Turns a car-application list reply into CarApplicationInfo objects, appends them to the
 * activity's applications list and then refreshes its adapter. A reply counts only if the statuses
 * it was requested with still equal activity.currentStatuses, so a late reply for another tab
 * changes nothing. A failed reply or a transport error shows a toast instead. The callback only
 * appends and never clears the list.
 */
package com.zenvotec.vehicle.scheduling;

import com.zenvotec.vehicle.scheduling.communication.result.CarApplyListResult;
import com.zenvotec.vehicle.scheduling.model.CarApplicationInfo;
import com.zenvotec.vehicle.scheduling.config.callback.ResultCallback;
import com.zenvotec.vehicle.scheduling.api.ApiException;

import java.util.List;

class CarApplyListCallback implements ResultCallback<CarApplyListResult> {
    /**
     * The activity whose currentStatuses, applications list, toast and adapter this callback reads
     * and writes.
     */
    final UseCarActivity activity;
    /** The statuses the request was sent with. */
    final String statuses;

    CarApplyListCallback(UseCarActivity activity, String statuses) {
        this.activity = activity;
        this.statuses = statuses;
    }

    @Override
    public void onSuccess(CarApplyListResult result) {
        // a reply for a tab the user has left is dropped
        if (result == null || !statuses.equals(activity.currentStatuses)) {
            // A null result and a stale reply both stop here, with no toast and no adapter
            // refresh.
            return;
        }

        // A server-side failure shows its exception message and leaves the list and adapter
        // untouched.
        if (!result.isSuccess()) {
            activity.showToast(result.getExceptionMsg());
            return;
        }

        List<CarApplyListResult.CarApplyInfo> data = result.getData();
        // A null or empty data list skips the mapping but still falls through to updateAdapter, so
        // an empty page still refreshes the view.
        if (data != null && data.size() > 0) {
            for (CarApplyListResult.CarApplyInfo item : data) {
                CarApplicationInfo info = new CarApplicationInfo();
                info.setApplyId(item.getId());
                info.setFlowId(item.getFlow_id());
                info.setApplyTime(item.getApply_time());
                info.setStartTime(item.getStart_time());
                info.setEndTime(item.getEnd_time());
                info.setStartSite(item.getDeparture());
                info.setDesSite(item.getDestination());
                // The reply's vm_id is stored as the car type, and vm_name separately as the
                // display name.
                info.setCarType(item.getVm_id());
                info.setVmName(item.getVm_name());
                info.setCarCount(item.getCar_nums());
                info.setPassengerCount(item.getPassenger_nums());
                info.setReason(item.getReason());
                info.setStatus(item.getStatus());
                info.setStatusDisplay(item.getStatus_display());
                info.setUid(item.getUid());
                info.setApplicantName(item.getUser_name());
                info.setApplicantMobile(item.getMobile());

                // Items are appended in reply order, so each reply adds to the rows already shown.
                activity.applications.add(info);
            }
        }

        activity.updateAdapter();
    }

    @Override
    public void onError(ApiException e) {
        // Unlike onSuccess, errors are not checked against currentStatuses, so a failure for a tab
        // the user has left still shows a toast.
        activity.showToast(e.toString());
    }
}
