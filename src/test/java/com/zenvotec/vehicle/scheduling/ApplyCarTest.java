/*
 * Drives the car-application form end to end under Robolectric. Each test logs in on the main
 * screen's account tab, opens the applications screen, switches to its form and fills fields
 * through the same list dialogs, time picker and selector activity a user would. It then checks
 * either the toast that stops the submit or the application the test server stored. List dialogs
 * are found by the fragment tag "MyDialog" and the time picker by "all". The car and driver
 * selector is started for a result, which is handed back to the form explicitly with
 * receiveResult. Each server reply is awaited with waitFor before the next step relies on it.
 */
package com.zenvotec.vehicle.scheduling;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.zenvotec.vehicle.scheduling.database.FormCarOrgsDao;
import com.zenvotec.vehicle.scheduling.util.TimeUtils;
import com.zenvotec.vehicle.scheduling.view.timepicker.WheelTimePickerDialog;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;

import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Job 7: apply for a car from the applications screen, and the checks the form makes. */
public class ApplyCarTest extends ServerTestBase {
    /**
     * One hour in milliseconds (60 × 60 × 1000). The start field floors the current time to whole
     * minutes and adds 1440 minutes; for example, 90,500 ms floors to minute 1 and becomes minute
     * 1441, which is 86,460,000 ms.
     */
    private static final long HOUR = 3600000L;
    // a whole minute tomorrow, as the picker's wheels give it
    private final long start = (System.currentTimeMillis() / 60000 + 24 * 60) * 60000;

    @Test
    public void applicantFillsTheFormAndTheServerHoldsTheApplication() throws Exception {
        final UseCarActivity a = openForm("zhangsan");
        // The organisation's cost rate is already shown when the form opens, before any field is
        // picked.
        assertEquals("42.0%", text(a, R.id.tv_cost_rate));
        // Picking a team makes the form reload that team's flows, so the use-type list must be
        // awaited before it is opened.
        pickInDialog(a, R.id.tvSelectVehTeam, 0);
        assertEquals("第一车队", text(a, R.id.tvSelectVehTeam));
        // the team's flows are reloaded: 市内用车, 长途用车
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return a.useVehTypeNames.size() == 2;
            }
        });
        // Second use type and second dispatch type; the stored application checks these below as
        // flow_id 2 and car_use_mode 1.
        pickInDialog(a, R.id.tvSelectUseVehType, 1);
        pickInDialog(a, R.id.tvSelectDispatchType, 1);
        pickTime(a, R.id.tvStartTime, start);
        pickTime(a, R.id.tvEndTime, start + 2 * HOUR);
        // The field shows only the first 16 characters of the formatted time, while the server
        // stores the whole string (checked below).
        assertEquals(TimeUtils.formatMillis(start).substring(0, 16), text(a, R.id.tvStartTime));
        // Car type row 0 becomes vm_id 1 on the server; the selector's first car and first driver
        // become ids 11 and 7.
        pickCarType(a, 0);
        assertEquals("轿车(5座)", text(a, R.id.tvSelectCarType));
        pickInSelector(a, R.id.tvCarNum);
        assertEquals("粤A00011", text(a, R.id.tvCarNum));
        pickInSelector(a, R.id.tvDriverName);
        assertEquals("李师傅", text(a, R.id.tvDriverName));
        typePlacesAndPeople(a);
        a.findViewById(R.id.btnSubmit).performClick();
        // A successful submit switches the screen back to the application list, so its visibility
        // marks the end of the request.
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return a.findViewById(R.id.rlApplicationList).getVisibility() == View.VISIBLE;
            }
        });

        assertEquals(1, server.applications().size());
        JsonObject app = server.applications().get(0);
        assertEquals(2, app.get("flow_id").getAsInt());
        assertEquals(1, app.get("car_use_mode").getAsInt());
        assertEquals(1, app.get("vm_id").getAsInt());
        assertEquals(11, app.get("apply_vid").getAsInt());
        assertEquals(7, app.get("apply_driver_id").getAsInt());
        assertEquals(TimeUtils.formatMillis(start), app.get("start_time").getAsString());
        assertEquals(TimeUtils.formatMillis(start + 2 * HOUR), app.get("end_time").getAsString());
        // The text fields are joined with '|' into one string, so a single failure message shows
        // every field at once.
        assertEquals("公司|白云机场|火车站|3|张三|13800000001|接客户", app.get("departure").getAsString() + "|"
                + app.get("destination").getAsString() + "|" + app.get("middle").getAsString() + "|"
                + app.get("passenger_nums").getAsInt() + "|" + app.get("carry_name").getAsString() + "|"
                + app.get("carry_mobile").getAsString() + "|" + app.get("reason").getAsString());
        // Status 1 is what a fresh submission holds.
        assertEquals(1, app.get("status").getAsInt());

        // the form opened again reloads every team's flows, so the earlier use type is dropped
        a.findViewById(R.id.btnAddApplication).performClick();
        // Reopening the form loads the flows of both teams, three in all, instead of the one team
        // picked earlier.
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return a.useVehTypeNames.size() == 3;
            }
        });
        assertEquals("请选择", text(a, R.id.tvSelectUseVehType));
        // With the use type reset, the car-type field refuses to open.
        clickShows(a, R.id.tvSelectCarType, "请先选择用车类型");
    }

    @Test
    public void anotherCarTypeDropsThePickedCarAndDriver() throws Exception {
        // Picking a second car type must clear the car and driver picked under the first.
        final UseCarActivity a = openForm("zhangsan");
        pickInDialog(a, R.id.tvSelectUseVehType, 0);
        pickTime(a, R.id.tvStartTime, start);
        pickTime(a, R.id.tvEndTime, start + HOUR);
        pickCarType(a, 0);
        pickInSelector(a, R.id.tvCarNum);
        pickInSelector(a, R.id.tvDriverName);
        pickCarType(a, 1);
        assertEquals("商务车(7座)", text(a, R.id.tvSelectCarType));
        // The plate field is back to its prompt text.
        assertEquals("请选择", text(a, R.id.tvCarNum));
        typePlacesAndPeople(a);
        a.findViewById(R.id.btnSubmit).performClick();
        // This test never checks the list screen, so it waits on the server's record instead.
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return server.applications().size() == 1;
            }
        });
        JsonObject app = server.applications().get(0);
        assertEquals(2, app.get("vm_id").getAsInt());
        // No car or driver chosen is stored as 0.
        assertEquals(0, app.get("apply_vid").getAsInt());
        assertEquals(0, app.get("apply_driver_id").getAsInt());
    }

    @Test
    public void eachMissingOrWrongFieldStopsTheSubmitWithAToast() throws Exception {
        UseCarActivity a = openForm("zhangsan");
        submitShows(a, "请选择开始时间");
        pickTime(a, R.id.tvStartTime, start);
        submitShows(a, "请选择结束时间");
        // An end time one hour before the start is rejected with its own message.
        pickTime(a, R.id.tvEndTime, start - HOUR);
        submitShows(a, "结束时间不得早于开始时间");
        pickTime(a, R.id.tvEndTime, start + HOUR);
        submitShows(a, "请填写出发地");
        type(a, R.id.etStartSite, "公司");
        submitShows(a, "请填写目的地");
        type(a, R.id.etDesSite, "机场");
        submitShows(a, "请选择乘客人数");
        // A count of 0 gives a different message from an empty count.
        type(a, R.id.tvCount, "0");
        submitShows(a, "请填写乘客人数");
        type(a, R.id.tvCount, "2");
        submitShows(a, "请填写带车人姓名");
        type(a, R.id.etCarryName, "张三");
        submitShows(a, "请填写带车人电话");
        // A 7-digit mobile number is rejected; the 11-digit number typed next passes.
        type(a, R.id.etCarryMobile, "1380000");
        submitShows(a, "请填写正确的带车人电话");
        type(a, R.id.etCarryMobile, "13800000001");
        submitShows(a, "请选择用车类型");
        clickShows(a, R.id.tvSelectCarType, "请先选择用车类型");
        pickInDialog(a, R.id.tvSelectUseVehType, 0);
        submitShows(a, "请选择车辆类型");
        clickShows(a, R.id.tvCarNum, "请先选择车辆类型");
        pickCarType(a, 0);
        // car first: the driver waits for a plate
        clickShows(a, R.id.tvDriverName, "请优先选择车牌号");
        // a selector that hands back no car leaves the plate unchosen
        a.findViewById(R.id.tvCarNum).performClick();
        // The selector's reply is faked with result code 3 and an intent carrying no extras, which
        // must leave the plate unchosen.
        shadowOf(a).receiveResult(shadowOf(a).getNextStartedActivityForResult().intent, 3, new Intent());
        clickShows(a, R.id.tvDriverName, "请优先选择车牌号");
        submitShows(a, "请填写申请原因");
        // None of the failed submits reached the server.
        assertTrue(server.applications().isEmpty());
    }

    @Test
    public void organisationOverItsBudgetCannotSubmit() throws Exception {
        UseCarActivity a = openForm("lisi");
        // This account's organisation is past its budget, so the form hides the submit button
        // entirely.
        assertEquals("97.0%", text(a, R.id.tv_cost_rate));
        assertEquals("1500", text(a, R.id.tv_cost_remain));
        assertEquals(View.GONE, a.findViewById(R.id.btnSubmit).getVisibility());
        // lisi needs no car, so the car and driver rows are hidden
        assertEquals(View.GONE, a.findViewById(R.id.llyt_lpn_driver).getVisibility());
    }

    /**
     * Logs in on the account tab (which saves the car organisations), opens the screen the way the
     * home menu's "apply" entry does, and opens the form.
     */
    private UseCarActivity openForm(String name) throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        type(main, R.id.etLoginName, name);
        type(main, R.id.etLoginPassword, "123456");
        // Login saves the user and the car organisations asynchronously; the form needs both.
        main.findViewById(R.id.btnLogin).performClick();
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return app().getUserInfo() != null && FormCarOrgsDao.getInstance().findAll().size() == 2;
            }
        });
        // The title extra is passed the way the home menu's entry passes it.
        Intent intent = new Intent(app(), UseCarActivity.class).putExtra("EXTRA_TITLE", "用车申请");
        final UseCarActivity a = Robolectric.buildActivity(UseCarActivity.class, intent).setup().get();
        a.findViewById(R.id.btnAddApplication).performClick();
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                // The form is ready once the flows have loaded and the cost rate has text.
                return a.auditFlows != null && text(a, R.id.tv_cost_rate).length() > 0;
            }
        });
        return a;
    }

    /** Opens a list dialog with the view (or takes the one open when viewId is 0) and taps a row. */
    private void pickInDialog(UseCarActivity a, int viewId, int position) {
        // A viewId of 0 means the dialog is already open, as pickCarType opens it itself after
        // waiting.
        if (viewId != 0) {
            a.findViewById(viewId).performClick();
        }
        FragmentManager fm = a.getSupportFragmentManager();
        // Commits the pending show so the DialogFragment and its view exist before the lookup.
        fm.executePendingTransactions();
        DialogFragment dialog = (DialogFragment) fm.findFragmentByTag("MyDialog");
        ListView list = dialog.getView().findViewById(R.id.listview);
        // The row view is built from the adapter, so the tap does not depend on the ListView
        // having created its children.
        list.performItemClick(list.getAdapter().getView(position, null, list), position, 0);
        // Commits the dismissal so the next dialog shown under the same tag is the one found.
        fm.executePendingTransactions();
    }

    /** The car-type dialog opens once the server has answered with the idle types; taps the row at position. */
    private void pickCarType(final UseCarActivity a, int position) throws Exception {
        a.findViewById(R.id.tvSelectCarType).performClick();
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                // instanceof is false while the tag is empty or held by a different dialog, so
                // this waits for the car-type dialog itself.
                return a.getSupportFragmentManager().findFragmentByTag("MyDialog") instanceof CarTypeSelectDialogFragment;
            }
        });
        pickInDialog(a, 0, position);
    }

    /** Opens the time picker and picks the time through its OnTimeSetListener, as its confirm does. */
    private void pickTime(UseCarActivity a, int viewId, long millis) {
        a.findViewById(viewId).performClick();
        a.getSupportFragmentManager().executePendingTransactions();
        WheelTimePickerDialog picker = (WheelTimePickerDialog) a.getSupportFragmentManager().findFragmentByTag("all");
        // Calls the form's OnTimeSetListener with the exact millis, so no wheel needs to be
        // turned. Dismissing afterwards frees the "all" tag for the next picker.
        a.onTimeSet(picker, millis);
        picker.dismiss();
        a.getSupportFragmentManager().executePendingTransactions();
    }

    /** Opens the car or driver selector, taps its first row and hands its result back. */
    private void pickInSelector(UseCarActivity a, int viewId) throws Exception {
        a.findViewById(viewId).performClick();
        // The request is kept so the result can be delivered against the same intent.
        ShadowActivity.IntentForResult request = shadowOf(a).getNextStartedActivityForResult();
        final DispatchCarSelectActivity selector = Robolectric.buildActivity(DispatchCarSelectActivity.class, request.intent).setup().get();
        final RecyclerView rows = selector.findViewById(R.id.rvSelect);
        // both lists loaded and the last adapter laid out
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                // Each list load replaces the adapter, so the wait lasts until both lists have
                // arrived and the last adapter is laid out. A row tapped earlier could belong to a
                // discarded adapter.
                return !selector.cars.isEmpty() && !selector.drivers.isEmpty() && !rows.isLayoutRequested() && rows.getChildCount() > 0;
            }
        });
        rows.getChildAt(0).performClick();
        assertTrue(selector.isFinishing());
        // Delivers the selector's result code and intent to the form, as finishing would.
        shadowOf(a).receiveResult(request.intent, shadowOf(selector).getResultCode(), shadowOf(selector).getResultIntent());
    }

    /** Types the places, passengers, the one who takes the car and the reason. */
    private static void typePlacesAndPeople(UseCarActivity a) {
        type(a, R.id.etStartSite, "公司");
        type(a, R.id.etDesSite, "白云机场");
        type(a, R.id.etMiddleSite, "火车站");
        // The passenger count field is cast to EditText here, so it must stay editable.
        type(a, R.id.tvCount, "3");
        type(a, R.id.etCarryName, "张三");
        type(a, R.id.etCarryMobile, "13800000001");
        type(a, R.id.etUseCarReason, "接客户");
    }

    private void submitShows(UseCarActivity a, String toast) {
        clickShows(a, R.id.btnSubmit, toast);
    }

    private void clickShows(UseCarActivity a, int viewId, String toast) {
        a.findViewById(viewId).performClick();
        // toast() gives the latest toast, so each message is checked right after its click.
        assertEquals(toast, toast());
    }

    private static void type(Activity a, int viewId, String value) {
        ((EditText) a.findViewById(viewId)).setText(value);
    }

    private static String text(Activity a, int viewId) {
        return ((TextView) a.findViewById(viewId)).getText().toString();
    }
}
