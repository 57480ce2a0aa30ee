package com.zenvotec.vehicle.scheduling;

import android.os.Looper;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.zenvotec.vehicle.scheduling.api.RequestFactory;
import com.zenvotec.vehicle.scheduling.api.SchedulingApi;
import com.zenvotec.vehicle.scheduling.api.ServerConfig;
import com.zenvotec.vehicle.scheduling.stub.server.StandInServer;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.InputStreamReader;
import java.net.BindException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.concurrent.Callable;

import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/**
 * Starts the stand-in server on the manifest's BASE_URL port before each test, and waits for the
 * app's network replies, which arrive on OkHttp's threads and are posted to the main looper.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class ServerTestBase {
    protected StandInServer server;

    @Before
    public void startServer() throws Exception {
        try {
            server = StandInServer.start(StandInServer.DEFAULT_PORT);
        } catch (BindException busy) {
            // another run holds the manifest's port: point the app at a free one
            server = StandInServer.start(0);
            ServerConfig.setBaseUrl(server.baseUrl());
        }
        RequestFactory.authToken = "";
    }

    @After
    public void stopServer() {
        server.stop();
    }

    protected YXApplication app() {
        return (YXApplication) RuntimeEnvironment.getApplication();
    }

    /** Runs the main looper, delayed tasks included, until the condition holds (10 s at most). */
    protected void waitFor(Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 10000;
        while (System.currentTimeMillis() < end) {
            ShadowLooper.runUiThreadTasksIncludingDelayedTasks();
            if (condition.call()) {
                return;
            }
            Thread.sleep(20);
        }
        fail("timed out waiting");
    }

    /** Lets the requests in flight come back, then runs what they posted. */
    protected void settle() throws Exception {
        for (int i = 0; i < 15; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    protected String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    /** Logs in the way the app does at start with a saved name and password (YXApplication.autoLogin). */
    protected void login(String name) throws Exception {
        final YXApplication app = app();
        app.setLoginName(name);
        app.setPassword("123456");
        SchedulingApi.login(name, "123456", new LoginResultCallback(app));
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return app.getUserInfo() != null && app.getMainMenuList().size() > 0;
            }
        });
    }

    /** Posts a form to a stand-in server route as the given user (null: no login). */
    protected JsonObject post(String user, String route, String... pairs) throws Exception {
        String token = user == null ? null
                : post(null, "user/login", "loginName", user, "password", "123456").get("token").getAsString();
        StringBuilder form = new StringBuilder();
        for (int i = 0; i < pairs.length; i += 2) {
            form.append(i == 0 ? "" : "&").append(pairs[i]).append('=').append(URLEncoder.encode(pairs[i + 1], "UTF-8"));
        }
        HttpURLConnection c = (HttpURLConnection) new URL(server.baseUrl() + route).openConnection();
        c.setDoOutput(true);
        c.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
        if (token != null) {
            c.setRequestProperty("Authorization", "JWT " + token);
        }
        c.getOutputStream().write(form.toString().getBytes("UTF-8"));
        JsonObject r = JsonParser.parseReader(new InputStreamReader(c.getInputStream(), "UTF-8")).getAsJsonObject();
        assertTrue(r.toString(), r.get("success").getAsBoolean());
        return r;
    }

    /** The server's copy of the application with that id, or null. */
    protected JsonObject application(int id) {
        for (JsonObject app : server.applications()) {
            if (app.get("id").getAsInt() == id) {
                return app;
            }
        }
        return null;
    }
}
