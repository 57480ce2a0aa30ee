/*
 * Drives the car-pool screens end to end against the test server that ServerTestBase provides.
 * openList must run first in every test: it has zhangsan file two pool applications, then logs in
 * as zhaoliu and opens the list from the home menu with both rows loaded. The helpers work on that
 * list and on the screens it opens: query and rows wait for the list to settle, tapRow builds the
 * detail from the intent the list started, and pick drives the wheel time picker. Results between
 * screens are handed back by hand, and server-side effects are read through application(id).
 */
package com.zenvotec.vehicle.scheduling;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.zenvotec.vehicle.scheduling.api.SchedulingApi;
import com.zenvotec.vehicle.scheduling.util.TimeUtils;
import com.zenvotec.vehicle.scheduling.view.timepicker.WheelTimePickerDialog;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** Jobs 18 (J33-J36): the car-pool list, its detail, joining a car-pool and cancelling it. */
public class CarPoolTest extends ServerTestBase {
    /**
     * Milliseconds in a day, 86,400,000. The 1000L makes the product long, so 400 * DAY
     * (34,560,000,000) in openList does not overflow int.
     */
    private static final long DAY = 24 * 3600 * 1000L;

    @Test
    public void listFiltersQueriesAndOpensDetail() throws Exception {
        MergeCarListActivity list = openList();
        // Before any filter, both pools seeded by openList are listed.
        assertEquals(2, list.mergeCarList.size());

        ((EditText) list.findViewById(R.id.etDesSite)).setText("机场");
        // The destination filter leaves only the pool going to 机场.
        query(list, 1);
        assertEquals("机场", list.mergeCarList.get(0).getDestination());

        // the next year's start time leaves only the pool 400 days ahead
        ((EditText) list.findViewById(R.id.etDesSite)).setText("");
        pick(list, R.id.tvStartTime, 1);
        query(list, 1);
        assertEquals("火车站", list.mergeCarList.get(0).getDestination());

        // The only row left is the 火车站 pool, so the detail shows that one.
        final MergeCarDetailActivity detail = tapRow(list);
        assertEquals("火车站", text(detail, R.id.tv_end_site));
        assertEquals("合并派车", text(detail, R.id.tv_use_car_type));
        // The department is filled in after the detail's own request returns, so it is polled
        // rather than read at once.
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return text(detail, R.id.tv_department).equals("综合部");
            }
        });
    }

    @Test
    public void joinThenCancelCarPool() throws Exception {
        MergeCarListActivity list = openList();
        MergeCarDetailActivity detail = tapRow(list);
        // The id is kept so the server record can be read after the join and again after the
        // cancel.
        final int applyId = detail.mergeCarData.getId();

        detail.findViewById(R.id.btn_merge).performClick();
        ShadowActivity.IntentForResult request = shadowOf(detail).getNextStartedActivityForResult();
        // The detail starts the join form for result with request code 101. The result has to be
        // passed back by hand further down, because the framework here does not deliver it.
        assertEquals(101, request.requestCode);
        final ApplyMergeCarActivity apply = Robolectric.buildActivity(ApplyMergeCarActivity.class, request.intent).setup().get();
        // A yearsAhead of 0 confirms the picker at its initial values, which satisfies the form's
        // check that a time was chosen.
        pick(apply, R.id.tvStartTime, 0);
        pick(apply, R.id.tvEndTime, 0);
        apply.carryNameInput.setText("王五");
        apply.carryPhoneInput.setText("13900000005");
        apply.findViewById(R.id.btn_merge).performClick();
        // Submitting goes to the server asynchronously; the form finishes only once the reply says
        // the join succeeded.
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return apply.isFinishing();
            }
        });
        assertEquals("拼车成功", toast());
        assertEquals(1, application(applyId).get("is_merge").getAsInt());
        assertEquals(102, shadowOf(apply).getResultCode());
        // The form's result code 102 and data are replayed into the detail, which then hides its
        // join button and shows the person who joined.
        shadowOf(detail).receiveResult(request.intent, 102, shadowOf(apply).getResultIntent());
        assertEquals(View.GONE, detail.findViewById(R.id.btn_merge).getVisibility());
        assertEquals("王五", text(detail, R.id.tvMergeName));

        // the joined pool is under the second tab, from where it is cancelled
        list.findViewById(R.id.btn_merge).performClick();
        // After switching tabs, the joined pool is the single row under the second tab.
        rows(list, 1);
        final MergeCarDetailActivity joined = tapRow(list);
        assertEquals("13900000005", text(joined, R.id.tvMergeMobile));
        joined.findViewById(R.id.btn_merge).performClick();
        // Cancelling asks for confirmation first; only the confirm button in the latest alert
        // dialog sends the request.
        ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.tvConfirm).performClick();
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return joined.isFinishing();
            }
        });
        assertEquals("取消拼车成功", toast());
        // The cancel reverts the server record to not merged, the same state it had before the
        // join.
        assertEquals(0, application(applyId).get("is_merge").getAsInt());
    }

    @Test
    public void queryRefusesEndBeforeStart() throws Exception {
        MergeCarListActivity list = openList();
        // The start is moved a year ahead and the end is left at the picker's current year, so the
        // end comes before the start and the query is refused locally.
        pick(list, R.id.tvStartTime, 1);
        pick(list, R.id.tvEndTime, 0);
        list.findViewById(R.id.btnQuery).performClick();
        assertEquals("结束时间不得早于开始时间", toast());

        // a tab clears the times, so the next query goes out without the order check
        list.findViewById(R.id.btn_before_merge).performClick();
        // After a tab switch the label shows its placeholder again, which means no start time is
        // set.
        assertEquals("请选择", text(list, R.id.tvStartTime));
        // The tab reload brings back both pools; the destination filter then narrows them to one.
        rows(list, 2);
        ((EditText) list.findViewById(R.id.etDesSite)).setText("机场");
        query(list, 1);

        // the first tab's reply, still out when the second tab (empty for zhaoliu) opens, is dropped
        list.findViewById(R.id.btn_before_merge).performClick();
        list.findViewById(R.id.btn_merge).performClick();
        // Waiting for zero rows and then settling lets any late reply from the first tab arrive;
        // the final assertion in rows proves it was not applied.
        rows(list, 0);
    }

    /**
     * Each submit names only the first field still empty, in this order: start time, end time,
     * carrier name, carrier phone.
     */
    @Test
    public void joinFormNamesTheFirstEmptyField() throws Exception {
        MergeCarDetailActivity detail = tapRow(openList());
        detail.findViewById(R.id.btn_merge).performClick();
        ApplyMergeCarActivity apply = Robolectric.buildActivity(ApplyMergeCarActivity.class,
                shadowOf(detail).getNextStartedActivityForResult().intent).setup().get();
        View submit = apply.findViewById(R.id.btn_merge);
        submit.performClick();
        assertEquals("请选择开始时间", toast());
        pick(apply, R.id.tvStartTime, 0);
        submit.performClick();
        assertEquals("请选择结束时间", toast());
        pick(apply, R.id.tvEndTime, 0);
        submit.performClick();
        assertEquals("请填写带车人姓名", toast());
        apply.carryNameInput.setText("王五");
        submit.performClick();
        assertEquals("请填写带车人电话", toast());
        // Settling drains any pending request, so the unchanged is_merge value shows that no
        // incomplete submit reached the server.
        settle();
        assertEquals(0, application(detail.mergeCarData.getId()).get("is_merge").getAsInt());
    }

    /**
     * zhangsan applies for two cars with dispatch type 2 (合并派车) through the app's API, one
     * tomorrow to 机场 and one 400 days ahead to 火车站; then zhaoliu opens the car-pool list from
     * the home menu.
     */
    private MergeCarListActivity openList() throws Exception {
        login("zhangsan");
        UseCarActivity useCar = Robolectric.buildActivity(UseCarActivity.class).setup().get();
        String[] destinations = {"机场", "火车站"};
        // Tomorrow and 400 days ahead. Each application ends DAY / 12 later, which is 7,200,000
        // ms, or two hours.
        long[] starts = {System.currentTimeMillis() + DAY, System.currentTimeMillis() + 400 * DAY};
        for (int k = 0; k < 2; k++) {
            // This is a final per-iteration copy, so the anonymous Callable can capture the
            // expected total.
            final int count = k + 1;
            SchedulingApi.submitCarApply(2, "总部", destinations[k], "", "2", "", "", 1, 1, 0, 0,
                    TimeUtils.formatMillis(starts[k]), TimeUtils.formatMillis(starts[k] + DAY / 12),
                    "接待", 0, new ApplyCarCallback(useCar));
            // Each application must be stored before the next is sent, so the server holds them in
            // this order.
            waitFor(new Callable<Boolean>() {
                public Boolean call() {
                    return server.applications().size() == count;
                }
            });
        }
        // Logging out before zhaoliu logs in means the list is read by a user who did not file the
        // applications.
        app().logout();
        login("zhaoliu");

        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Settling lets the home menu load its tiles before they are searched.
        settle();
        RecyclerView menu = main.findViewById(R.id.mainMenu);
        // Every child whose title matches is clicked; the loop does not stop at the first match.
        for (int k = 0; k < menu.getChildCount(); k++) {
            if (text(menu.getChildAt(k), R.id.tvTitle).equals("合并拼车")) {
                menu.getChildAt(k).performClick();
            }
        }
        // The menu click only records the intent; the list is built from it on the next lines.
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(MergeCarListActivity.class.getName(), intent.getComponent().getClassName());
        MergeCarListActivity list = Robolectric.buildActivity(MergeCarListActivity.class, intent).setup().get();
        // The list loads asynchronously, so the helper waits until both seeded rows are shown.
        rows(list, 2);
        return list;
    }

    private void query(MergeCarListActivity list, int count) throws Exception {
        list.findViewById(R.id.btnQuery).performClick();
        rows(list, count);
    }

    /** Waits for the list to show count rows, and for no more to come. */
    private void rows(final MergeCarListActivity list, final int count) throws Exception {
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return list.mergeCarList.size() == count;
            }
        });
        // Settling and asserting again catches rows that arrive after the count first matched.
        settle();
        assertEquals(count, list.mergeCarList.size());
    }

    /** Taps the first row and opens the detail with the intent the list starts. */
    private MergeCarDetailActivity tapRow(MergeCarListActivity list) {
        // Idling the main looper lets the RecyclerView lay out its rows before child 0 is read.
        shadowOf(Looper.getMainLooper()).idle();
        ((RecyclerView) list.findViewById(R.id.rvApplicationList)).getChildAt(0).performClick();
        Intent intent = shadowOf(list).getNextStartedActivity();
        return Robolectric.buildActivity(MergeCarDetailActivity.class, intent).setup().get();
    }

    /** Opens the time picker from a label, moves the year wheel ahead, and confirms. */
    private void pick(FragmentActivity activity, int labelId, int yearsAhead) {
        activity.findViewById(labelId).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The picker is found as the fragment tagged "all" in the activity's support fragment
        // manager.
        WheelTimePickerDialog picker = (WheelTimePickerDialog) activity.getSupportFragmentManager().findFragmentByTag("all");
        NumberPicker year = picker.getView().findViewById(R.id.tp_year);
        int old = year.getValue();
        year.setValue(old + yearsAhead);
        // NumberPicker.setValue does not notify the change listener, so the picker's handler is
        // called directly to update its other wheels and its stored time.
        picker.onValueChange(year, old, old + yearsAhead);
        picker.getView().findViewById(R.id.tp_confirm).performClick();
        // Idling runs the posted work that writes the chosen time into the label.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static String text(Activity activity, int id) {
        // Searching from the decor view lets one helper serve both whole screens and single list
        // rows.
        return text(activity.getWindow().getDecorView(), id);
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }
}
