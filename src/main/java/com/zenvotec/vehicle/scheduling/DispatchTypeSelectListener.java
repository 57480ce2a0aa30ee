/*
 * Shows a picked dispatch type on the detail screen, reading the text from dispatchTypes at the
 * picked position instead of from the option passed in.
 */
package com.zenvotec.vehicle.scheduling;

class DispatchTypeSelectListener implements OptionSelectDialogFragment.OnOptionSelectedListener
{
    private final UseCarApplicationDetailActivity activity;

    DispatchTypeSelectListener(UseCarApplicationDetailActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onOptionSelected(String option, int position)
    {
        activity.dispatchTypeText.setText(activity.dispatchTypes.get(position));
    }
}
