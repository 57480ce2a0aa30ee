/*
 * Tests the dispatcher's flow against the test server. prepareApplication files and approves an
 * application through the server routes, and can also dispatch it. The dispatcher liudd then opens
 * it from the home menu list and its detail. The helpers chain in a fixed order: openDispatchList,
 * then openDetail, then startDispatch. Next, pick fills the type, car and driver through the
 * selector screen, replaying its result into the dispatch screen, and confirm sends the dispatch
 * through the inspection-notes dialog. Each test checks the toasts shown on the way and then the
 * fields stored on the server record.
 */
package com.zenvotec.vehicle.scheduling;

import android.app.Dialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Job 12 (J23-J25): the dispatch list, dispatching or changing a car and driver, rejecting or cancelling. */
public class DispatchTest extends ServerTestBase {

    @Test
    public void dispatchesTypeDriverAndCarPickedInTheSelectors() throws Exception {
        // With false, the application is approved but not dispatched, so it waits for dispatch
        // with status 8.
        int applyId = prepareApplication(false);
        login("liudd");
        UseCarApplicationDetailActivity detail = openDetail(openDispatchList(), applyId);
        assertEquals("派车", ((TextView) detail.findViewById(R.id.btnDispatch)).getText().toString());
        DispatchCarActivity dispatch = startDispatch(detail);
        // Opening the dispatch screen also sets the detail's result to 3.
        assertEquals(3, shadowOf(detail).getResultCode());

        // Driver-first mode checks the driver before the car.
        dispatch.findViewById(R.id.radio_driver).performClick();
        dispatch.findViewById(R.id.btnConfirm).performClick();
        assertEquals("请选择司机", toast());
        // In driver-first mode the car list is refused until a driver is chosen.
        dispatch.findViewById(R.id.btnSelectCarNum2).performClick();
        assertEquals("请优先选择司机", toast());
        pick(dispatch, R.id.btnSelectCarType, "商务车(7座)");
        pick(dispatch, R.id.btnSelectDriver2, "周师傅");
        // in driver-first mode a new driver clears the car
        dispatch.findViewById(R.id.btnConfirm).performClick();
        assertEquals("请选择车号", toast());
        pick(dispatch, R.id.btnSelectCarNum2, "粤A00012");
        confirm(dispatch);

        JsonObject app = application(applyId);
        // Status 3 means dispatched. vm_id, apply_vid and apply_driver_id hold the picked type,
        // car 粤A00012 and driver 周师傅.
        assertEquals(3, app.get("status").getAsInt());
        assertEquals(2, app.get("vm_id").getAsInt());
        assertEquals(12, app.get("apply_vid").getAsInt());
        assertEquals(8, app.get("apply_driver_id").getAsInt());
        // The remark was never edited, so the default driver instructions are sent.
        assertEquals("注意行车安全；遵守交通规则，礼让行人", app.get("sender_talk").getAsString());
    }

    @Test
    public void aPickedCarOrDriverStaysWhenTheOtherIsBoundElsewhere() throws Exception {
        int applyId = prepareApplication(false);
        login("liudd");
        UseCarApplicationDetailActivity detail = openDetail(openDispatchList(), applyId);
        DispatchCarActivity dispatch = startDispatch(detail);
        // 李师傅 and 粤A00011 are bound to each other; the plate and driver picked, as shown, are kept
        pick(dispatch, R.id.btnSelectCarNum, "粤A00013");
        pick(dispatch, R.id.btnSelectDriver, "李师傅");
        // The picked plate's id, 13, is still held after choosing a driver who is bound to a
        // different car.
        assertEquals(13, dispatch.car.getId());
        dispatch.findViewById(R.id.radio_driver).performClick();
        pick(dispatch, R.id.btnSelectDriver2, "郑师傅");
        pick(dispatch, R.id.btnSelectCarNum2, "粤A00011");
        confirm(dispatch);

        JsonObject app = application(applyId);
        // The stored pair is the one picked in driver-first mode, car 11 with driver 10, not the
        // bound pair.
        assertEquals(11, app.get("apply_vid").getAsInt());
        assertEquals(10, app.get("apply_driver_id").getAsInt());
    }

    @Test
    public void changesTheDriverOfADispatch() throws Exception {
        // With true, the application is already dispatched with car 11 and driver 7, so it is
        // listed under the second tab.
        int applyId = prepareApplication(true);
        login("liudd");
        BaseListViewActivity list = openDispatchList();
        // The second tab lists dispatched applications.
        list.findViewById(R.id.btnUsingCar).performClick();
        UseCarApplicationDetailActivity detail = openDetail(list, applyId);
        // For an application already dispatched, the detail's button changes a dispatch instead of
        // creating one.
        assertEquals("更改", ((TextView) detail.findViewById(R.id.btnDispatch)).getText().toString());
        DispatchCarActivity dispatch = startDispatch(detail);

        // the dispatched car and driver are filled in; the dispatcher swaps the driver
        assertEquals("粤A00011", ((TextView) dispatch.findViewById(R.id.tvCarNum)).getText().toString());
        pick(dispatch, R.id.btnSelectDriver, "郑师傅");
        confirm(dispatch);

        JsonObject app = application(applyId);
        assertEquals(3, app.get("status").getAsInt());
        assertEquals(11, app.get("apply_vid").getAsInt());
        // The car stays 11 and the driver becomes 10, 郑师傅.
        assertEquals(10, app.get("apply_driver_id").getAsInt());
        boolean told = false;
        for (JsonObject m : server.messages()) {
            // The flag turns true if any message is to that mobile with the change notice; later
            // messages cannot clear it.
            told |= m.get("user_mobile").getAsString().equals("13800000007") && m.get("message").getAsString().equals("派车单已改派");
        }
        assertTrue(told);
    }

    @Test
    public void aScreenWithoutApplicationOrPickChangesNothing() throws Exception {
        // Built with no intent extras, the screen has no application to dispatch.
        DispatchCarActivity dispatch = Robolectric.buildActivity(DispatchCarActivity.class).setup().get();
        dispatch.findViewById(R.id.btnSelectVehType).performClick();
        dispatch.findViewById(R.id.btnSelectCarNum).performClick();
        // The car selector's request is answered with result 3 and an empty intent, so no car is
        // picked.
        shadowOf(dispatch).receiveResult(shadowOf(dispatch).getNextStartedActivityForResult().intent, 3, new Intent());
        dispatch.findViewById(R.id.btnSelectDriver).performClick();
        // Without a plate, the plate-first driver selector is still refused.
        assertEquals("请优先选择车牌", toast());
    }

    @Test
    public void rejectAndCancelNeedAReason() throws Exception {
        int pendingId = prepareApplication(false);
        int dispatchedId = prepareApplication(true);
        login("liudd");
        BaseListViewActivity list = openDispatchList();
        // Rejecting is offered for the pending application, and cancelling for the dispatched one
        // under the second tab.
        reasonDialog(openDetail(list, pendingId), "请填写驳回理由", "车辆不足");
        list.findViewById(R.id.btnUsingCar).performClick();
        reasonDialog(openDetail(list, dispatchedId), "请填写取消理由", "行程取消");

        JsonObject pending = application(pendingId);
        // Status 9 with send_decline_reason marks a rejection; status 11 with cancel_reason marks
        // a cancellation.
        assertEquals(9, pending.get("status").getAsInt());
        assertEquals("车辆不足", pending.get("send_decline_reason").getAsString());
        JsonObject dispatched = application(dispatchedId);
        assertEquals(11, dispatched.get("status").getAsInt());
        assertEquals("行程取消", dispatched.get("cancel_reason").getAsString());
    }

    /**
     * zhangsan applies for flow 1 through the server's routes and wangjl approves it, so it waits
     * for dispatch (8); when dispatched, liudd sends car 11 with driver 7 (3). Returns its id.
     */
    private int prepareApplication(boolean dispatched) throws Exception {
        post("zhangsan", "harbour/car_apply", "flow_id", "1", "vm_id", "1",
                "start_time", "2030-05-01 08:00:00", "end_time", "2030-05-01 18:00:00", "passenger_nums", "2",
                "departure", "总部", "destination", "机场", "reason", "接客户");
        List<JsonObject> apps = server.applications();
        // The newest application is the last one the server lists.
        JsonObject app = apps.get(apps.size() - 1);
        String id = app.get("id").getAsString();
        // Approving the first audit entry as wangjl moves the application to status 8.
        post("wangjl", "harbour/car_apply_check", "agree", "1",
                "id", app.getAsJsonArray("audits").get(0).getAsJsonObject().get("id").getAsString());
        if (dispatched) {
            // Field names are sent exactly as the route reads them.
            post("liudd", "harbour/car_send", "apply_id", id, "driver_id", "7", "vid", "11", "argee", "1");
        }
        // The status is checked before returning, so a failed setup stops here instead of in the
        // test.
        assertEquals(dispatched ? 3 : 8, application(Integer.parseInt(id)).get("status").getAsInt());
        return Integer.parseInt(id);
    }

    /** Taps the dispatcher's home-menu tile, as MenuClickListener opens it. */
    private BaseListViewActivity openDispatchList() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Clicking the tile only records the intent; the list is built from that intent.
        rowWithText((RecyclerView) main.findViewById(R.id.mainMenu), "车队派车").performClick();
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(DispatchCarListActivity.class.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(DispatchCarListActivity.class, intent).setup().get();
    }

    /** Waits until the current tab lists the application, taps it and opens the detail it asks for. */
    private UseCarApplicationDetailActivity openDetail(final BaseListViewActivity list, final int applyId) throws Exception {
        // The wait needs both the loaded data and the laid-out row, because the row is clicked
        // right after.
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return list.applications.size() == 1 && list.applications.get(0).getApplyId() == applyId
                        && list.recyclerView.getChildCount() == 1;
            }
        });
        list.recyclerView.getChildAt(0).performClick();
        // The list starts the detail for result, so the intent is taken from the for-result queue.
        Intent intent = shadowOf(list).getNextStartedActivityForResult().intent;
        final UseCarApplicationDetailActivity detail = Robolectric.buildActivity(UseCarApplicationDetailActivity.class, intent).setup().get();
        // The dispatch buttons become visible only after the detail has loaded the application.
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return detail.findViewById(R.id.llDispatchBtn).getVisibility() == View.VISIBLE;
            }
        });
        return detail;
    }

    /** Taps the detail's dispatch button and starts the dispatch screen it opens. */
    private DispatchCarActivity startDispatch(UseCarApplicationDetailActivity detail) {
        detail.findViewById(R.id.btnDispatch).performClick();
        return Robolectric.buildActivity(DispatchCarActivity.class, shadowOf(detail).getNextStartedActivity()).setup().get();
    }

    /** Opens the selector with the button, taps the row showing the text, and hands the pick back. */
    private void pick(DispatchCarActivity dispatch, int buttonId, final String text) throws Exception {
        dispatch.findViewById(buttonId).performClick();
        ShadowActivity.IntentForResult request = shadowOf(dispatch).getNextStartedActivityForResult();
        // The selector is built from the intent that the button started for result.
        final DispatchCarSelectActivity select = Robolectric.buildActivity(DispatchCarSelectActivity.class, request.intent).setup().get();
        final RecyclerView rows = select.findViewById(R.id.rvSelect);
        // The && binds tighter than ||, so a loaded type list is enough on its own, while driver
        // and car picks need both lists.
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                // a driver or car pick looks up its bound counterpart, so both lists must be in
                return (!select.carTypes.isEmpty() || !select.drivers.isEmpty() && !select.cars.isEmpty())
                        && rowWithText(rows, text) != null;
            }
        });
        rowWithText(rows, text).performClick();
        assertTrue(select.isFinishing());
        // The selector's result code and data are replayed into the dispatch screen with the
        // original request intent.
        shadowOf(dispatch).receiveResult(request.intent, shadowOf(select).getResultCode(), shadowOf(select).getResultIntent());
    }

    /** Confirms the dispatch: the mode-4 dialog asks for the inspection notes before it sends. */
    private void confirm(final DispatchCarActivity dispatch) throws Exception {
        dispatch.findViewById(R.id.btnConfirm).performClick();
        // Confirm opens the inspection dialog; the latest dialog shown is that one.
        Dialog dialog = ShadowDialog.getLatestDialog();
        final RecyclerView phrases = dialog.findViewById(R.id.ssd_recycler);
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                // The dialog's phrase list loads asynchronously; the test waits for its four rows.
                return phrases.getChildCount() == 4;
            }
        });
        // The name field stays hidden in this dialog mode.
        assertEquals(View.GONE, dialog.findViewById(R.id.ssd_verify_name).getVisibility());
        dialog.findViewById(R.id.ssd_submit).performClick();
        // Submitting with empty notes is refused before anything is sent.
        assertEquals("请填写验车情况", toast());
        ((EditText) dialog.findViewById(R.id.ssd_verify_desc)).setText("车况良好");
        dialog.findViewById(R.id.ssd_submit).performClick();
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return dispatch.isFinishing();
            }
        });
        // The screen finishes only after the server accepts the dispatch, and then the success
        // toast shows.
        assertEquals("派车成功!", toast());
    }

    /** Reject (status 8) or cancel (dispatched) from the detail: an empty reason is refused, then one is sent. */
    private void reasonDialog(final UseCarApplicationDetailActivity detail, String refusal, String reason) throws Exception {
        detail.findViewById(R.id.btnRejectDispatch).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        // The first confirm has no reason yet and only shows the refusal toast.
        dialog.findViewById(R.id.btnConfirm).performClick();
        assertEquals(refusal, toast());
        ((EditText) dialog.findViewById(R.id.etOne)).setText(reason);
        dialog.findViewById(R.id.btnConfirm).performClick();
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return detail.isFinishing();
            }
        });
        // On success the detail finishes with result 3, the same result code that opening the
        // dispatch screen sets.
        assertEquals(3, shadowOf(detail).getResultCode());
    }

    private static View rowWithText(RecyclerView rows, String text) {
        ArrayList<View> found = new ArrayList<View>();
        for (int k = 0; k < rows.getChildCount(); k++) {
            // findViewsWithText appends any view in the row whose text contains the string,
            // ignoring case. Because found is never cleared and the loop returns on the first
            // match, the first matching row is returned, or null if no row matches.
            rows.getChildAt(k).findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
            if (!found.isEmpty()) {
                return rows.getChildAt(k);
            }
        }
        return null;
    }
}
