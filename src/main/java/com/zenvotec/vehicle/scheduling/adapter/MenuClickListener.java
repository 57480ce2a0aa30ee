/*
 * Turns a main-menu click into navigation: it recovers the row's holder from the view tag, looks
 * up the entry at the holder's current position, and branches on the entry's type string. Some
 * types start their screen directly with their own extras, navigation opens a MapSelectDialog
 * whose choices go to DialogSelectListener, and the rest share one launch that passes only the
 * menu title.
 */
package com.zenvotec.vehicle.scheduling.adapter;

import android.content.Intent;
import android.support.v4.app.FragmentManager;
import android.view.View;

import com.zenvotec.vehicle.scheduling.AuditActivity;
import com.zenvotec.vehicle.scheduling.DispatchCarListActivity;
import com.zenvotec.vehicle.scheduling.DriverCheckDispatchListActivity;
import com.zenvotec.vehicle.scheduling.MapSelectDialog;
import com.zenvotec.vehicle.scheduling.MergeCarListActivity;
import com.zenvotec.vehicle.scheduling.OverDateNoticeActivity;
import com.zenvotec.vehicle.scheduling.UseCarActivity;
import com.zenvotec.vehicle.scheduling.VehicleMonitorActivity;
import com.zenvotec.vehicle.scheduling.model.MainMenuInfo;

class MenuClickListener implements View.OnClickListener{
    /**
     * Package-visible so DialogSelectListener can reach the adapter's activity.
     */
    final MainMenuAdapter adapter;
    MenuClickListener(MainMenuAdapter adapter) { this.adapter = adapter;}
    @Override
    public void onClick(View v) {
        MainMenuAdapter.MenuViewHolder holder = (MainMenuAdapter.MenuViewHolder)v.getTag();
        // The position is read at click time, so it follows rows that moved after binding.
        int pos = holder.getAdapterPosition();
        MainMenuInfo menuInfo = adapter.menus.get(pos);
        // The type must not be null, since every branch calls equals on it.
        String menuType = menuInfo.getType();
        // Only the audit branch uses the role id.
        int roleId = menuInfo.getRoleId();
        Class activityClass = null;
        // Branches that start their own Intent leave activityClass null, so the shared launch below
        // does not open a second screen. An unknown type opens nothing.
        if(menuType.equals("apply")){
            activityClass = UseCarActivity.class;
        }else if (menuType.equals("send")) {
            activityClass = DispatchCarListActivity.class;
        } else if (menuType.equals("audit")) {
            activityClass = null;
            Intent intent = new Intent(adapter.context, AuditActivity.class);
            intent.putExtra("EXTRA_ROLE_ID", roleId);
            intent.putExtra("EXTRA_TITLE", menuInfo.getMenuName());
            adapter.context.startActivity(intent);
        } else if (menuType.equals("monitor")) {
            activityClass = null;
            // The monitor screen receives these three URLs from the menu entry as extras, along
            // with the title.
            String carListUrl = menuInfo.getCarListUrl();
            String carListHostUrl = menuInfo.getCarListHostUrl();
            String videoUrl = menuInfo.getVideoUrl();
            Intent intent = new Intent(adapter.context, VehicleMonitorActivity.class);
            intent.putExtra("EXTRA_CAR_LIST_URL", carListUrl);
            intent.putExtra("EXTRA_CAR_LIST_HOST_URL", carListHostUrl);
            intent.putExtra("EXTRA_VIDEO_URL", videoUrl);
            intent.putExtra("EXTRA_TITLE", menuInfo.getMenuName());
            adapter.context.startActivity(intent);
        }else if(menuType.equals("driver")){
            activityClass = DriverCheckDispatchListActivity.class;
        }else if(menuType.equals("navigation")){
            activityClass = null;
            FragmentManager fm = adapter.activity.getSupportFragmentManager();
            // The dialog offers the adapter's stored dialogItems as its choices, and
            // DialogSelectListener turns the one picked into an app launch.
            MapSelectDialog dialog = new MapSelectDialog(adapter.activity, adapter.dialogItems, new DialogSelectListener(this));
            dialog.show(fm, "MyDialog");
        }else if(menuType.equals("over_data")){
            activityClass = null;
            adapter.context.startActivity(new Intent(adapter.context, OverDateNoticeActivity.class));
        } else if(menuType.equals("merge")){
            activityClass = null;
            adapter.context.startActivity(new Intent(adapter.context, MergeCarListActivity.class));
        }
        // Only apply, send and driver reach this with a class, and they get just the title as an
        // extra.
        if(activityClass != null) {
            Intent intent = new Intent(adapter.context, activityClass);
            intent.putExtra("EXTRA_TITLE", menuInfo.getMenuName());
            adapter.context.startActivity(intent);
        }
    }
}
