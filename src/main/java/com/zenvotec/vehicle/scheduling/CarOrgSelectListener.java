/*
 * Reacts to a vehicle team picked in SelectVehicleDialog. It resets the audit-flow choice, records
 * and shows the chosen team, then loads the audit flows for that team's id_str.
 */
package com.zenvotec.vehicle.scheduling;

import com.zenvotec.vehicle.scheduling.litepal.FormCarOrgs;

class CarOrgSelectListener implements SelectVehicleDialog.VehicleSelectListener {
    final UseCarActivity activity;

    CarOrgSelectListener(UseCarActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onVehicleSelected(FormCarOrgs org, int position) {
        // -1 means no flow is chosen. The flow choice is cleared because a new flow list is loaded
        // for the new team.
        activity.selectedFlowIndex = -1;
        activity.useVehTypeView.setText("请选择");
        activity.selectedTeamIndex = position;
        activity.vehTeamView.setText(activity.vehTeams.get(position).getName());
        FormCarOrgs carOrg = activity.vehTeams.get(position);
        activity.loadAuditFlows(carOrg.getId_str());
    }
}
