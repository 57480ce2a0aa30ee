package com.zenvotec.vehicle.scheduling;

class UseCarOptionSelectListener implements LpnSelectDialogFragment.OnLpnSelectedListener {
    final UseCarActivity activity;

    UseCarOptionSelectListener(UseCarActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onLpnSelected(String tag, int position) {
        activity.selectedFlowIndex = position;
        activity.useVehTypeView.setText(activity.useVehTypeNames.get(position));
    }
}
