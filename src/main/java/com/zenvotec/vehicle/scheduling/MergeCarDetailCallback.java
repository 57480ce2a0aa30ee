/*
 * Fills the merge detail screen from a fetched application detail and hides the call icon when the
 * reply carries no usable driver mobile. Unsuccessful results and errors show a toast.
 */
package com.zenvotec.vehicle.scheduling;

import android.view.View;
import android.widget.ImageView;

import com.zenvotec.vehicle.scheduling.api.ApiException;
import com.zenvotec.vehicle.scheduling.config.callback.ResultCallback;
import com.zenvotec.vehicle.scheduling.communication.result.CarApplyDetailResult;

class MergeCarDetailCallback implements ResultCallback<CarApplyDetailResult> {
    final MergeCarDetailActivity activity;
    /**
     * The call icon beside the driver mobile text; this callback only ever hides it.
     */
    final ImageView              mobileIcon;


    MergeCarDetailCallback(MergeCarDetailActivity activity, ImageView mobileIcon) {
        this.activity = activity;
        this.mobileIcon = mobileIcon;
    }


    @Override
    public void onSuccess(CarApplyDetailResult result) {
        if (result == null) {
            return;
        }

        if (result.isSuccess()) {
            CarApplyDetailResult.CarApplyInfo info = result.getData();

            this.activity.departmentText.setText(info.getOrg_name());
            this.activity.driverMobileText.setText(info.getApply_driver_mobile());
            // The team text shows the same org name as the department text.
            this.activity.teamText.setText(info.getOrg_name());
            this.activity.carModeText.setText(info.getFlow_name());

            // A mobile of null, the literal text "null" or an empty string counts as missing; for
            // example "null" stays in the text view while the icon is hidden.
            if ((info.getApply_driver_mobile() == null) || info.getApply_driver_mobile().equals("null") || (info.getApply_driver_mobile().length() == 0)) {
                this.mobileIcon.setVisibility(View.GONE);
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
