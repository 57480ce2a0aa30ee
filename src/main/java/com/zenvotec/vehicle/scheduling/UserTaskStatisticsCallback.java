/*
 * Rebuilds the application's main menu list from the task-statistics reply. Each item in each task
 * group becomes one MainMenuInfo that carries its group's type, name, count and role ID. The type
 * picks the menu icon, and for "monitor" it also copies the video and car-list URLs. After a
 * successful rebuild, the home fragment of MainActivity.instance is asked to refresh when both
 * exist. Errors show a toast.
 */
package com.zenvotec.vehicle.scheduling;

import com.zenvotec.vehicle.scheduling.communication.result.UserTaskStatisticsResult;
import com.zenvotec.vehicle.scheduling.model.MainMenuInfo;
import com.zenvotec.vehicle.scheduling.config.callback.ResultCallback;
import com.zenvotec.vehicle.scheduling.api.ApiException;

import java.util.List;

class UserTaskStatisticsCallback implements ResultCallback<UserTaskStatisticsResult> {
    final YXApplication app;

    UserTaskStatisticsCallback(YXApplication app) {
        this.app = app;
    }

    @Override
    public void onSuccess(UserTaskStatisticsResult result) {
        if (result == null) {
            return;
        }

        if (result.isSuccess()) {
            // The list is cleared only on success, so a failed reply leaves the previous menu in
            // place.
            app.mainMenuList.clear();
            List<UserTaskStatisticsResult.TaskInfo> data = result.getData();
            for (UserTaskStatisticsResult.TaskInfo taskInfo : data) {
                List<UserTaskStatisticsResult.TaskInfo.Item> items = taskInfo.getData();
                // Entries are added in reply order: groups first, and then items within each
                // group.
                for (UserTaskStatisticsResult.TaskInfo.Item item : items) {
                    MainMenuInfo mainMenuInfo = new MainMenuInfo();
                    mainMenuInfo.setType(taskInfo.getType());
                    mainMenuInfo.setMenuName(item.getName());
                    mainMenuInfo.setMsgCount(item.getCounts());
                    mainMenuInfo.setRoleId(item.getFlow_role_id());
                    // Unlisted types get no image set on the entry. "driver" shares the dispatch
                    // icon, and "navigation", "over_data" and "merge" share the monitor icon.
                    if (mainMenuInfo.getType().equals("apply")) {
                        mainMenuInfo.setImageRes(R.drawable.main_menu_car_apply);
                    } else if (mainMenuInfo.getType().equals("audit")) {
                        mainMenuInfo.setImageRes(R.drawable.main_menu_car_audit);
                    } else if (mainMenuInfo.getType().equals("send")) {
                        mainMenuInfo.setImageRes(R.drawable.main_menu_car_dispatch);
                    } else if (mainMenuInfo.getType().equals("monitor")) {
                        mainMenuInfo.setImageRes(R.drawable.main_menu_car_monitor);
                        // Only monitor entries carry these URLs, which are passed on to
                        // VehicleMonitorActivity as intent extras.
                        mainMenuInfo.setVideoUrl(item.getVideo_url());
                        mainMenuInfo.setCarListUrl(item.getCarlist_url());
                        mainMenuInfo.setCarListHostUrl(item.getCarlist_host_url());
                    } else if (mainMenuInfo.getType().equals("driver")) {
                        mainMenuInfo.setImageRes(R.drawable.main_menu_car_dispatch);
                    } else if (mainMenuInfo.getType().equals("navigation")) {
                        mainMenuInfo.setImageRes(R.drawable.main_menu_car_monitor);
                    } else if (mainMenuInfo.getType().equals("over_data")) {
                        mainMenuInfo.setImageRes(R.drawable.main_menu_car_monitor);
                    } else if (mainMenuInfo.getType().equals("merge")) {
                        mainMenuInfo.setImageRes(R.drawable.main_menu_car_monitor);
                    }

                    app.mainMenuList.add(mainMenuInfo);
                }
            }

            // The refresh is skipped when there is no MainActivity instance or it has no home
            // fragment.
            if (MainActivity.instance != null && MainActivity.instance.getHomeFragment() != null) {
                MainActivity.instance.getHomeFragment().refresh();
            }
        }
    }

    @Override
    public void onError(ApiException e) {
        app.showToast(e.toString());
    }
}
