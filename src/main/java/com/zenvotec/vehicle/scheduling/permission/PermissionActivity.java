package com.zenvotec.vehicle.scheduling.permission;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.FragmentActivity;

/**
 * Asks for the runtime permissions it was launched with. It answers result 0 when all of them are
 * granted and result 1 when the user gives up, so the launching activity reads the outcome in
 * onActivityResult.
 */
public class PermissionActivity extends FragmentActivity
{
    private static final String EXTRA_PERMISSIONS = "permissions";
    
    private String[] permissions;
    
    /**
     * Starts the activity for a result with the given request code.
     */
    public static void launch(Activity activity, int requestCode, String... permissions)
    {
        Intent intent = new Intent(activity, PermissionActivity.class);
        intent.putExtra(EXTRA_PERMISSIONS, permissions);
        activity.startActivityForResult(intent, requestCode);
    }
    
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        permissions = getIntent().getStringArrayExtra(EXTRA_PERMISSIONS);
        retry();
    }
    
    /**
     * Requests every permission again, including those already granted.
     */
    void retry()
    {
        ActivityCompat.requestPermissions(this, permissions, 0);
    }
    
    /**
     * The granted state is read again from the system rather than from grantResults, which comes
     * back empty when the request was interrupted.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions,
            @NonNull int[] grantResults)
    {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (new PermissionsChecker(this).isAnyMissing(this.permissions))
        {
            showRefusedDialog();
        }
        else
        {
            setResult(0);
            finish();
        }
    }
    
    /**
     * Not cancelable, so it closes only through retry, finish or the back key, and the last two
     * answer result 1.
     */
    private void showRefusedDialog()
    {
        new AlertDialog.Builder(this)
                .setTitle("提示")
                .setMessage("缺少必要的权限，应用无法正常使用，请授予权限。")
                .setPositiveButton("重试", new RetryOnClickListener(this))
                .setNegativeButton("退出", new FinishOnClickListener(this))
                .setOnKeyListener(new BackKeyListener(this))
                .setCancelable(false)
                .show();
    }
}
