/*
 * Opens the screen matching a message row's type, read as an int from the clicked view's tag: each
 * of 0 to 3 picks one activity, and any other value does nothing.
 */
package com.zenvotec.vehicle.scheduling.adapter;

import android.content.Intent;
import android.view.View;

import com.zenvotec.vehicle.scheduling.AuditActivity;
import com.zenvotec.vehicle.scheduling.DispatchCarListActivity;
import com.zenvotec.vehicle.scheduling.DriverCheckDispatchListActivity;
import com.zenvotec.vehicle.scheduling.UseCarActivity;

class MsgClickListener implements  View.OnClickListener{
    private final MsgAdapter adapter;
    MsgClickListener(MsgAdapter adapter) { this.adapter = adapter;}
    @Override
    public void onClick(View v) {
        int msgType = (int)v.getTag();
        Class clazz = null;
        switch (msgType){
            case 0:
                clazz = AuditActivity.class;
                break;
            case 1:
                clazz = DriverCheckDispatchListActivity.class;
                break;
            case 2:
                clazz = UseCarActivity.class;
                break;
            case 3:
                clazz = DispatchCarListActivity.class;
                break;
            default:
                break;
        }
        if(clazz != null) {
            Intent intent = new Intent(adapter.context, clazz);
            // FLAG_ACTIVITY_NEW_TASK lets the launch succeed even when the stored context is not
            // an Activity.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            adapter.context.startActivity(intent);
        }
    }
}
