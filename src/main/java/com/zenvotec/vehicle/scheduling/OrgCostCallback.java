/*
 * Shows an organisation's cost figures in UseCarActivity and uses the usage rate to decide whether
 * submitting is allowed. The index, remaining and used values are shown exactly as the server sent
 * them. The rate string is parsed and scaled by 100 into a percentage. That percentage picks one
 * text color for all four values and sets the submit button's visibility.
 */
package com.zenvotec.vehicle.scheduling;

import android.view.View;

import com.zenvotec.vehicle.scheduling.api.ApiException;
import com.zenvotec.vehicle.scheduling.config.callback.ResultCallback;
import com.zenvotec.vehicle.scheduling.communication.result.OrgCostResult;
import com.zenvotec.vehicle.scheduling.util.ParseUtil;

class OrgCostCallback implements ResultCallback<OrgCostResult> {
    final UseCarActivity activity;

    OrgCostCallback(UseCarActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(OrgCostResult costResult) {
        if (costResult == null) {
            return;
        }

        if (!costResult.isSuccess()) {
            activity.showToast(costResult.getExceptionMsg());
            return;
        }

        OrgCostResult.OrgCostResultInfo info = costResult.getData();
        String costIndex = info.getCost_index();
        String costRate = info.getCost_rate();
        String costRemain = info.getCost_remain();
        String costUsed = info.getCost_used();
        // Example: a rate of "0.5" gives 50.0, shown as "50.0%". The label is the raw double plus
        // "%", so floating-point results can show extra digits.
        double costRateDouble = ParseUtil.parseDouble(costRate) * 100;

        activity.costIndexView.setText(costIndex);
        activity.costRateView.setText(costRateDouble + "%");
        activity.costRemainView.setText(costRemain);
        activity.costUsedView.setText(costUsed);

        // At or below 90, including 50.0 from the example, submit stays visible and all four
        // values use dark_black.
        if (costRateDouble <= 90) { //黑
            activity.submitButton.setVisibility(View.VISIBLE);

            activity.costIndexView.setTextColor(activity.getResources().getColor(R.color.dark_black));
            activity.costRateView.setTextColor(activity.getResources().getColor(R.color.dark_black));
            activity.costRemainView.setTextColor(activity.getResources().getColor(R.color.dark_black));
            activity.costUsedView.setTextColor(activity.getResources().getColor(R.color.dark_black));
        } else if (costRateDouble > 90 && costRateDouble <= 95) { //蓝
            activity.submitButton.setVisibility(View.VISIBLE);

            activity.costIndexView.setTextColor(activity.getResources().getColor(R.color.cost_blue));
            activity.costRateView.setTextColor(activity.getResources().getColor(R.color.cost_blue));
            activity.costRemainView.setTextColor(activity.getResources().getColor(R.color.cost_blue));
            activity.costUsedView.setTextColor(activity.getResources().getColor(R.color.cost_blue));
        } else if (costRateDouble > 95) { //红
            activity.submitButton.setVisibility(View.GONE);

            activity.costIndexView.setTextColor(activity.getResources().getColor(R.color.red));
            activity.costRateView.setTextColor(activity.getResources().getColor(R.color.red));
            activity.costRemainView.setTextColor(activity.getResources().getColor(R.color.red));
            activity.costUsedView.setTextColor(activity.getResources().getColor(R.color.red));
        }
    }

    @Override
    public void onError(ApiException exception) {
        activity.showToast(exception.toString());
    }
}
