/*
 * Makes a dialog's back key end its PermissionActivity with result code 1, the same code that
 * FinishOnClickListener sets.
 */
package com.zenvotec.vehicle.scheduling.permission;

import android.content.DialogInterface;
import android.view.KeyEvent;

class BackKeyListener
        implements DialogInterface.OnKeyListener
{
    final PermissionActivity activity;
    
    BackKeyListener(PermissionActivity activity)
    {
        this.activity = activity;
    }
    
    @Override
    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event)
    {
        if (keyCode == KeyEvent.KEYCODE_BACK)
        {
            this.activity.setResult(1);
            this.activity.finish();
        }
        // Returning false leaves the key event unconsumed, so the dialog's own key handling still
        // runs after this one.
        return false;
    }
}
