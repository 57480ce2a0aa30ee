/*
 * Records the chosen audit flow's position in selectedFlowIndex and shows its name from
 * useVehTypeNames. AuditFlowCallback builds that list in the same order as auditFlows.
 */
package com.zenvotec.vehicle.scheduling;

class UseCarOptionSelectListener implements OptionSelectDialogFragment.OnOptionSelectedListener {
    final UseCarActivity activity;

    UseCarOptionSelectListener(UseCarActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onOptionSelected(String option, int position) {
        activity.selectedFlowIndex = position;
        activity.useVehTypeView.setText(activity.useVehTypeNames.get(position));
    }
}
