/*
 * Passes a dialog button click back to PermissionActivity.retry(), ignoring which button was
 * pressed.
 */
package com.zenvotec.vehicle.scheduling.permission;

import android.content.DialogInterface;

class RetryOnClickListener
implements DialogInterface.OnClickListener
{
	final PermissionActivity activity;
	
	RetryOnClickListener(PermissionActivity activity)
	{
		this.activity = activity;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which)
	{
	    activity.retry();
	}
}
