/*
 * Writes a pick back to the check screen: position 0 is stored as stage 1, and the shown text
 * comes from stageOptions, not from the option passed in.
 */
package com.zenvotec.vehicle.scheduling;

class CheckItemSelectListener implements OptionSelectDialogFragment.OnOptionSelectedListener
{
    private final OneDayThreeCheckActivity activity;

    CheckItemSelectListener(OneDayThreeCheckActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onOptionSelected(String option, int position)
    {
        activity.selectedStage = position + 1;
        activity.stageText.setText(activity.stageOptions.get(position));
    }
}
