/*
 * Reads the DriverInfo stored as the clicked view's tag and asks for confirmation before calling
 * its mobile; a view without that tag does nothing, and an empty number shows a short toast
 * instead.
 */
package com.zenvotec.vehicle.scheduling.adapter;

import android.view.View;
import android.widget.Toast;

import com.zenvotec.vehicle.scheduling.model.DriverInfo;
import com.zenvotec.vehicle.scheduling.util.ConfirmDialog;
import com.zenvotec.vehicle.scheduling.util.StringUtils;

class DriverCallClickListener implements View.OnClickListener {
    final DispatchSelectAdapter adapter;


    DriverCallClickListener(DispatchSelectAdapter adapter) {
        this.adapter = adapter;
    }


    @Override
    public void onClick(View v) {
        DriverInfo info = (DriverInfo) v.getTag();
        if (info == null) {
            return;
        }

        String mobile = info.getMobile();
        if (!StringUtils.isEmpty(mobile)) {
            // The dialog text is a fixed prefix plus the number, and DriverCallDialogListener
            // keeps the number for the call.
            ConfirmDialog.create().show(this.adapter.context, "呼叫" + mobile, new DriverCallDialogListener(this, mobile), null);
        } else {
            Toast.makeText(this.adapter.context, "号码为空", Toast.LENGTH_SHORT).show();
        }
    }
}
