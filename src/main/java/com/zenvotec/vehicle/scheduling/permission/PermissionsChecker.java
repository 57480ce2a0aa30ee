/*
 * Reports whether any of the given runtime permissions is denied to this app. It keeps the
 * application context rather than the context passed in, so it holds no reference to an Activity.
 */
package com.zenvotec.vehicle.scheduling.permission;

import android.content.Context;
import android.content.pm.PackageManager;
import android.support.v4.content.ContextCompat;

public class PermissionsChecker
{
    private final Context context;
    
    public PermissionsChecker(Context context)
    {
        this.context = context.getApplicationContext();
    }
    
    public boolean isAnyMissing(String... permissions)
    {
        // Stops at the first denied permission. With no arguments the loop never runs and the
        // result is false.
        for (String permission : permissions)
        {
            if (isMissing(permission))
            {
                return true;
            }
        }
        return false;
    }
    
    private boolean isMissing(String permission)
    {
        return ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_DENIED;
    }
}
