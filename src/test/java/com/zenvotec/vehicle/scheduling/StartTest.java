/*
 * Robolectric test of app start-up. The welcome screen starts the permission screen for a result.
 * The test grants the permissions, returns that screen's result code to the welcome screen and
 * waits for the welcome screen to finish. It then builds MainActivity from the intent the welcome
 * screen started.
 */
package com.zenvotec.vehicle.scheduling;

import android.content.Intent;
import android.widget.TextView;

import com.zenvotec.vehicle.scheduling.permission.PermissionActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Job 1: the splash asks for the permissions, checks for an update, then opens the three tabs. */
public class StartTest extends ServerTestBase {

    @Test
    public void splashAsksPermissionsThenOpensMainTabs() throws Exception {
        final WelcomeActivity welcome = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        // The welcome screen's first started activity must be a request for a result, and its
        // intent is reused below to build the permission screen.
        ShadowActivity.IntentForResult request = shadowOf(welcome).getNextStartedActivityForResult();
        assertEquals(PermissionActivity.class.getName(), request.intent.getComponent().getClassName());

        // the user grants every permission the screen asks for
        shadowOf(app()).grantPermissions(BaseActivity.requiredPermissions);
        ActivityController<PermissionActivity> permission = Robolectric.buildActivity(PermissionActivity.class, request.intent).setup();
        // Request code 0 goes with an empty grant-results array; the grants themselves were made
        // on the application shadow just above.
        permission.get().onRequestPermissionsResult(0, BaseActivity.requiredPermissions, new int[0]);
        assertTrue(permission.get().isFinishing());
        // The permission screen's own result code goes back as the answer to the welcome screen's
        // request, with no data intent.
        shadowOf(welcome).receiveResult(request.intent, shadowOf(permission.get()).getResultCode(), null);

        // The welcome screen's finishing is awaited with waitFor rather than asserted at once.
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return welcome.isFinishing();
            }
        });
        Intent next = shadowOf(welcome).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        // MainActivity is built from the exact intent the welcome screen started, so it gets that
        // intent's extras.
        MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        // nobody is logged in, so the account tab is shown
        assertTrue(((TextView) main.findViewById(R.id.bottomAccountNumberPage)).isSelected());
    }
}
