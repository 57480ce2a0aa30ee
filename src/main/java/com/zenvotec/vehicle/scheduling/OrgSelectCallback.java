package com.zenvotec.vehicle.scheduling;

import com.zenvotec.vehicle.scheduling.litepal.FormCarOrgs;

class OrgSelectCallback implements SelectVehicleDialog.VehicleSelectListener {
    final UseCarApplicationDetailActivity activity;

    OrgSelectCallback(UseCarApplicationDetailActivity base) {
        this.activity = base;
    }

    @Override
    public void onVehicleSelected(FormCarOrgs org,int index) {
        // Picking another team clears the use-vehicle choice, because the use-vehicle types are
        // reloaded for that team.
        activity.selectedUseVehIndex = -1;
        activity.useVehTypeText.setText("请选择");
        // index must be a valid position in vehTeams.
        activity.teamText.setText(activity.vehTeams.get(index).getName());

        FormCarOrgs team = activity.vehTeams.get(index);
        activity.loadAuditFlows(team.getId_str());
    }
}
