/*
 * Turns a choice in the map-select dialog into a launch: the chosen Evaluation's score picks one
 * of three AppChecker calls, each given the menu adapter's activity, two zeros and an empty
 * string.
 */
package com.zenvotec.vehicle.scheduling.adapter;

import com.zenvotec.vehicle.scheduling.MapSelectDialog;
import com.zenvotec.vehicle.scheduling.util.AppChecker;
import com.zenvotec.vehicle.scheduling.view.Evaluation;

class DialogSelectListener implements MapSelectDialog.MapSelectListener {
    private  final MenuClickListener owner;
    DialogSelectListener(MenuClickListener owner) { this.owner = owner; }
    @Override
    public void onSelected(Evaluation item) {
        // Scores other than 1, 2 and 3 match no case and open nothing.
        switch (item.getScore()){
            case 1:
                AppChecker.openFirstNavigationApp(owner.adapter.activity, 0, 0, "");
                break;
            case 2:
                AppChecker.openSecondNavigationApp(owner.adapter.activity, 0, 0, "");
                break;
            case 3:
                AppChecker.openThirdNavigationApp(owner.adapter.activity, 0, 0, "");
                break;
        }
    }
}
