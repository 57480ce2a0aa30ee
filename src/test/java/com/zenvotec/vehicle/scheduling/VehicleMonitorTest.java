/*
 * Robolectric test of the vehicle-monitor tile. It logs liudd in, opens MainActivity, waits for
 * the tile titled "车辆监控" in the menu RecyclerView and taps it. It then builds
 * VehicleMonitorActivity from the started intent and waits until its web view records a loaded
 * URL, which must be the host extra plus "main". The page is then fetched over plain HTTP with the
 * cookie stored for that URL, to check the HTML it serves. clickTile waits for and taps a menu
 * row, and tile finds that row by its tvTitle text.
 */
package com.zenvotec.vehicle.scheduling;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.WebView;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Scanner;
import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Job 15: the monitor tile logs liudd in to the monitor platform and shows its page in the web view. */
public class VehicleMonitorTest extends ServerTestBase {

    @Test
    public void monitorLogsInAndLoadsPageBehindLogin() throws Exception {
        login("liudd");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        clickTile(main, "车辆监控");
        Intent toMonitor = shadowOf(main).getNextStartedActivity();
        // The expected page is this extra followed by "main", so a host ending in "/" gives
        // host/main.
        final String host = toMonitor.getStringExtra("EXTRA_CAR_LIST_HOST_URL");

        VehicleMonitorActivity monitor = Robolectric.buildActivity(VehicleMonitorActivity.class, toMonitor).setup().get();
        // the X5 view falls back to the system WebView under Robolectric
        final WebView web = (WebView) monitor.webView.getView();
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return shadowOf(web).getLastLoadedUrl() != null;
            }
        });
        // The shadow only records the URL the view was asked to load, so the page content is
        // checked separately below.
        String page = shadowOf(web).getLastLoadedUrl();
        assertEquals(host + "main", page);

        // the session cookie the login set opens the monitor page for liudd
        String cookie = CookieManager.getInstance().getCookie(page);
        assertTrue(cookie.contains("MONSESSION="));
        // A request made outside the web view sends the stored cookie by hand, showing that the
        // cookie alone opens the page.
        HttpURLConnection http = (HttpURLConnection) new URL(page).openConnection();
        http.setRequestProperty("Cookie", cookie);
        InputStream in = http.getInputStream();
        // The delimiter "\\A" matches only at the start of input, so next() returns the whole
        // stream as one token.
        String html = new Scanner(in, StandardCharsets.UTF_8.name()).useDelimiter("\\A").next();
        in.close();
        assertTrue(html.contains("车辆监控 - 刘调度"));
    }

    /** Taps the home-menu tile with the given name. */
    private void clickTile(MainActivity main, final String name) throws Exception {
        // Menu rows appear only once the adapter is filled, so tile gives null until then and the
        // click waits on it.
        final RecyclerView menu = main.findViewById(R.id.mainMenu);
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return tile(menu, name) != null;
            }
        });
        tile(menu, name).performClick();
    }

    /**
     * Only the children currently laid out are scanned, and the first row whose tvTitle matches is
     * returned, or null.
     */
    private static View tile(RecyclerView menu, String name) {
        for (int i = 0; i < menu.getChildCount(); i++) {
            View row = menu.getChildAt(i);
            // getText gives a CharSequence that need not be a String, so contentEquals compares
            // the characters where equals could be false.
            if (name.contentEquals(((TextView) row.findViewById(R.id.tvTitle)).getText())) {
                return row;
            }
        }
        return null;
    }
}
