package com.zenvotec.vehicle.scheduling;

class UseCarItemSelectListener implements LpnSelectDialogFragment.OnLpnSelectedListener {
    final UseCarActivity activity;

    UseCarItemSelectListener(UseCarActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onLpnSelected(String tag, int position) {
        activity.dispatchTypeView.setText(activity.dispatchTypeNames.get(position));
    }
}
