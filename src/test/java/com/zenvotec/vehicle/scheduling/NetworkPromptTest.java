/*
 * Removes the active network through the shadow ConnectivityManager before the main screen starts.
 * It then checks the prompt's text, and that confirming it closes the dialog and starts the Wi-Fi
 * settings screen.
 */
package com.zenvotec.vehicle.scheduling;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.provider.Settings;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

/** Job 1b: with no network the main screen offers the Wi-Fi settings. */
public class NetworkPromptTest extends ServerTestBase {

    @Test
    public void noNetworkPromptOpensWifiSettings() throws Exception {
        ConnectivityManager connectivity = (ConnectivityManager) app().getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null active NetworkInfo is how the shadow reports no connection at all.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();

        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("网络连接不可用,是否进行设置?", ((TextView) dialog.findViewById(R.id.tvMessage)).getText().toString());
        // The dialog uses its own layout, so confirming means clicking tvConfirm rather than a
        // standard button.
        dialog.findViewById(R.id.tvConfirm).performClick();
        assertFalse(dialog.isShowing());
        Intent settings = shadowOf(main).getNextStartedActivity();
        assertEquals(Settings.ACTION_WIFI_SETTINGS, settings.getAction());
    }
}
