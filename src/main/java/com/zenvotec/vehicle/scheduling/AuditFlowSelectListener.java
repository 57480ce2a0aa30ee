/*
 * Handles the choice of an audit flow on the use-car application form. The chosen index picks an
 * entry from the activity's audit flow list. A different nonzero flow id resets the vehicle type,
 * car and driver choices. The matching name is then shown.
 */
package com.zenvotec.vehicle.scheduling;

import com.zenvotec.vehicle.scheduling.communication.result.AuditFlowResult;

class AuditFlowSelectListener implements OptionSelectDialogFragment.OnOptionSelectedListener {
    final UseCarApplicationDetailActivity activity;

    AuditFlowSelectListener(UseCarApplicationDetailActivity base) {
        this.activity = base;
    }

    @Override
    public void onOptionSelected(String option, int index){
        activity.selectedUseVehIndex = index;
        AuditFlowResult.AuditFlowInfo info = activity.auditFlowList.get(activity.selectedUseVehIndex);
        int flowId = info.getId();
        // A flow id of 0, or the flow already chosen, keeps the current vehicle and driver picks.
        if(flowId != activity.flowId && flowId != 0){
            activity.flowId = flowId;
            activity.vehicleTypeId = 0;
            activity.useCarTypeText.setText("");
            activity.carId = 0;
            activity.driverId = 0;
            activity.useCarTypeText.setText("请选择");
            activity.carNumText.setText("请选择");
            activity.carNum2Text.setText("请选择");
            activity.driverNameText.setText("请选择");
            activity.driverName2Text.setText("请选择");
        }
        activity.useVehTypeText.setText(activity.useVehTypeNames.get(activity.selectedUseVehIndex));
    }
}
