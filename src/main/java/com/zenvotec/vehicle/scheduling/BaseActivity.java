/*
 * Base screen for the app. It wires a shared title bar whose back button finishes the activity,
 * shows non-blank toasts, and checks a fixed set of runtime permissions. Subclasses call
 * initTitleBar after setContentView and route their own clicks through super.onClick so the back
 * button keeps working.
 */
package com.zenvotec.vehicle.scheduling;

import android.Manifest;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.zenvotec.vehicle.scheduling.permission.PermissionActivity;
import com.zenvotec.vehicle.scheduling.permission.PermissionsChecker;
import com.zenvotec.vehicle.scheduling.util.StringUtils;

public class BaseActivity extends FragmentActivity implements View.OnClickListener {

    /**
     * Permissions checked together by checkPermissions; if any one is missing, the whole array is
     * sent to PermissionActivity.
     */
    static final String[] requiredPermissions = new String[]{
            Manifest.permission.CALL_PHONE,
            Manifest.permission.READ_PHONE_STATE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.RECORD_AUDIO,
            Manifest.permission.CAMERA,
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.ACCESS_COARSE_LOCATION
    };
    private PermissionsChecker permissionChecker;
    private TextView titleView;
    private Button backButton;

    /**
     * Needs a layout containing tvMainTitle and btnMainBack, so call it after setContentView. It
     * applies the white-on-dark style by default.
     */
    protected void initTitleBar(String title) {
        titleView = (TextView) findViewById(R.id.tvMainTitle);
        titleView.setText(title);
        backButton = (Button) findViewById(R.id.btnMainBack);
        backButton.setOnClickListener(this);
        setBackStyle(false);
    }

    /**
     * Does nothing until initTitleBar has found the title view.
     */
    public void setTitleText(String title) {
        if (titleView != null) {
            titleView.setText(title);
        }
    }

    /**
     * Blank messages, such as an empty server error text, are skipped instead of showing an empty
     * toast.
     */
    protected void showToast(String msg) {
        if (!StringUtils.isBlank(msg)) {
            Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        switch (id) {
            case R.id.btnMainBack:
                goBack();
                break;
        }
    }

    protected void goBack() {
        finish();
    }

    /**
     * false gives the white back icon and white title; true gives the black icon and dark title.
     * The null checks let it run before initTitleBar.
     */
    public void setBackStyle(boolean light) {
        if (!light) {
            if (backButton != null) {
                backButton.setBackgroundResource(R.drawable.back_white);
            }
            if (titleView != null) {
                titleView.setTextColor(getResources().getColor(R.color.white));
            }
        } else {
            if (backButton != null) {
                backButton.setBackgroundResource(R.drawable.back_black);
            }
            if (titleView != null) {
                titleView.setTextColor(getResources().getColor(R.color.dark_black));
            }
        }
    }

    /**
     * Returns true when at least one permission is missing and it has launched PermissionActivity
     * with request code 0. Returns false when all are granted.
     */
    public boolean checkPermissions() {
        permissionChecker = new PermissionsChecker(this);
        if (permissionChecker.isAnyMissing(requiredPermissions)) {
            PermissionActivity.launch(this, 0, requiredPermissions);
            return true;
        }
        return false;
    }
}
