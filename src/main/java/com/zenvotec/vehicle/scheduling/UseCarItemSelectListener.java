/*
 * Shows the chosen dispatch type by looking up dispatchTypeNames at the picked position. The
 * option string passed in is ignored.
 */
package com.zenvotec.vehicle.scheduling;

class UseCarItemSelectListener implements OptionSelectDialogFragment.OnOptionSelectedListener {
    final UseCarActivity activity;

    UseCarItemSelectListener(UseCarActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onOptionSelected(String option, int position) {
        activity.dispatchTypeView.setText(activity.dispatchTypeNames.get(position));
    }
}
