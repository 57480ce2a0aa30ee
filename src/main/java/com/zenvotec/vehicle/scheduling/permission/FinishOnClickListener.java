/*
 * Ends the PermissionActivity with result code 1 whichever dialog button it is attached to, since
 * the button id it receives is ignored.
 */
package com.zenvotec.vehicle.scheduling.permission;

import android.content.DialogInterface;

class FinishOnClickListener
        implements DialogInterface.OnClickListener
{
    final PermissionActivity activity;
    
    FinishOnClickListener(PermissionActivity activity)
    {
        this.activity = activity;
    }
    
    @Override
    public void onClick(DialogInterface dialog, int which)
    {
        this.activity.setResult(1);
        this.activity.finish();
    }
}
