/*
 * Turns the task statistics reply into the over-date notice rows. A successful reply clears the
 * activity's list. It then walks each over_data task through its items and their over-data groups,
 * adding each group's rows. Afterwards the main screen's home page is refreshed. Errors show a
 * toast, and an unsuccessful reply changes nothing.
 */
package com.zenvotec.vehicle.scheduling;

import com.zenvotec.vehicle.scheduling.api.ApiException;
import com.zenvotec.vehicle.scheduling.config.callback.ResultCallback;
import com.zenvotec.vehicle.scheduling.communication.result.UserTaskStatisticsResult;
import com.zenvotec.vehicle.scheduling.communication.result.UserTaskStatisticsResult.TaskInfo;
import com.zenvotec.vehicle.scheduling.communication.result.UserTaskStatisticsResult.TaskInfo.Item;
import com.zenvotec.vehicle.scheduling.communication.result.UserTaskStatisticsResult.TaskInfo.OverData;
import com.zenvotec.vehicle.scheduling.communication.result.UserTaskStatisticsResult.TaskInfo.OverDataItem;

import java.util.List;

class OverDateStatisticsCallback implements ResultCallback<UserTaskStatisticsResult> {
    final OverDateNoticeActivity activity;

    OverDateStatisticsCallback(OverDateNoticeActivity base) {
        this.activity = base;
    }

    @Override
    public void onSuccess(UserTaskStatisticsResult result) {
        if (result == null) return;
        if (result.isSuccess()) {
            activity.overDateItems.clear();
            // shown at once, so a reply without over-date items leaves no stale rows
            activity.updateAdapter();
            List<TaskInfo> tasks = result.getData();
            for (TaskInfo info : tasks) {
                if (info.getType().equals("over_data")) {
                    List<Item> data = info.getData();
                    for (Item it : data) {
                        for (OverData overData : it.getOver_data()) {
                            List<OverDataItem> dataItems = overData.getData();
                            String type = overData.getType();
                            for (OverDataItem item : dataItems) {
                                // The group type is set on each row, so it stays with the row once
                                // groups are flattened; for example, groups of 3 and 2 rows add 5
                                // rows, each carrying its own group's type.
                                item.setType(type);
                                activity.overDateItems.add(item);
                            }
                        }
                        activity.updateAdapter();
                    }
                }
            }

            // MainActivity.instance stays null until a main screen has been created, so both it
            // and its home fragment are checked.
            if (MainActivity.instance != null && MainActivity.instance.getHomeFragment() != null)
                MainActivity.instance.getHomeFragment().refresh();

        }
    }

    @Override
    public void onError(ApiException e) {
        activity.showToast(e.toString());
    }
}
