package com.zenvotec.vehicle.scheduling;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.v4.app.DialogFragment;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.Filterable;
import android.widget.RatingBar;
import android.widget.SearchView;
import android.widget.TextView;

import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The applicant's application detail (sign 1): jobs 8 (the driver / car selector it opens), 9 (cancel,
 * modify), 10 (return the car, rate the driver) and 14 (phone calls).
 */
public class ApplicationDetailTest extends ServerTestBase {
    private UseCarApplicationDetailActivity detail;

    @Test
    public void pickCarAndDriverInSelectorThenSubmit() throws Exception {
        openDetail(application(1, "zhangsan"));
        click(R.id.btnModify);
        // plate first: the car list, narrowed by the search box to the car named 帕萨特
        View car = select(R.id.tvCarNum, "帕萨");
        assertEquals("粤A00011", text(car, R.id.tvCarNum));
        car.performClick();
        returnPick();
        assertEquals("粤A00011", text(detail.getWindow().getDecorView(), R.id.tvCarNum));
        // then the drivers, each labelled as bound or not to that car
        View driver = select(R.id.tvDriverName, "李");
        assertEquals("已绑定", text(driver, R.id.tvBindStatus));
        assertEquals("tel:13800000007", call(driver.findViewById(R.id.btnCall), "13800000007"));
        driver.performClick();
        returnPick();
        assertEquals("李师傅", text(detail.getWindow().getDecorView(), R.id.tvDriverName));
        assertEquals("13800000007", text(detail.getWindow().getDecorView(), R.id.tvDriverMobile));

        click(R.id.btnModify);
        waitFinished("修改成功！");
        JsonObject app = server.applications().get(0);
        assertEquals(11, app.get("apply_vid").getAsInt());
        assertEquals(7, app.get("apply_driver_id").getAsInt());
    }

    @Test
    public void pickCarTypeWhenDispatching() throws Exception {
        openDetail(application(8, "liudd"), 3);
        click(R.id.btnDispatch);
        Intent dispatch = shadowOf(detail).getNextStartedActivity();
        caller = Robolectric.buildActivity(DispatchCarActivity.class, dispatch).setup().get();
        View type = select(R.id.btnSelectCarType, "商务");
        assertEquals("1辆空闲", text(type, R.id.tvIdleCarCount));
        type.performClick();
        returnPick();
        assertEquals("商务车(7座)", text(caller.getWindow().getDecorView(), R.id.tvCarType));
    }

    @Test
    public void cancelMyApplication() throws Exception {
        openDetail(application(1, "zhangsan"));
        click(R.id.btnCancel);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("是否确认取消申请?", text(dialog.getWindow().getDecorView(), R.id.text_dialog_text));
        dialog.findViewById(R.id.button_dialog_cancel).performClick();
        settle();
        assertEquals(1, server.applications().get(0).get("status").getAsInt());

        click(R.id.btnCancel);
        ShadowDialog.getLatestDialog().findViewById(R.id.button_dialog_confirm).performClick();
        waitFinished("取消成功");
        assertEquals(11, server.applications().get(0).get("status").getAsInt());
    }

    @Test
    public void modifyMyApplicationAfterFixingCarryPhone() throws Exception {
        openDetail(application(1, "zhangsan"));
        click(R.id.btnModify);
        settle();
        edit(R.id.etDes, "火车站");
        edit(R.id.etCarryMobile, "1380000");
        click(R.id.btnModify);
        assertEquals("请填写正确的带车人电话", toast());
        // edit mode stays on, so the next press submits again
        assertEquals("提交", ((TextView) detail.findViewById(R.id.btnModify)).getText().toString());
        edit(R.id.etCarryMobile, "13900000002");
        click(R.id.btnModify);
        waitFinished("修改成功！");
        JsonObject app = server.applications().get(0);
        assertEquals("火车站", app.get("destination").getAsString());
        assertEquals("13900000002", app.get("carry_mobile").getAsString());
    }

    @Test
    public void returnCarThenRateDriver() throws Exception {
        openDetail(application(3, "zhangsan"));
        assertEquals(View.VISIBLE, detail.findViewById(R.id.btnReturnCar).getVisibility());
        click(R.id.btnReturnCar);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("是否确认还车？", text(dialog.getWindow().getDecorView(), R.id.text_dialog_text));
        dialog.findViewById(R.id.button_dialog_confirm).performClick();
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return detail.getSupportFragmentManager().findFragmentByTag("MyDialog") != null;
            }
        });
        assertEquals("还车成功", toast());
        assertEquals(4, server.applications().get(0).get("status").getAsInt());

        DialogFragment rating = (DialogFragment) detail.getSupportFragmentManager().findFragmentByTag("MyDialog");
        assertFalse(rating.isCancelable());
        View form = rating.getView();
        form.findViewById(R.id.btn_confirm).performClick();
        assertEquals("请选择评价等级", toast());
        RatingBar stars = (RatingBar) form.findViewById(R.id.ratingbar_overall_satisfaction);
        float x = stars.getPaddingLeft() + (stars.getWidth() - stars.getPaddingLeft() - stars.getPaddingRight()) * 0.7f;
        stars.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, 50, 0));
        stars.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, x, 50, 0));
        form.findViewById(R.id.btn_confirm).performClick();
        assertEquals("请填写评价意见", toast());
        ((EditText) form.findViewById(R.id.et_neirong)).setText("准时，驾驶平稳");
        form.findViewById(R.id.btn_confirm).performClick();
        waitFinished("评价成功");
        JsonObject rated = server.ratings().get(0);
        assertEquals(4, rated.get("star").getAsInt());
        assertEquals(7, rated.get("driver_id").getAsInt());
        assertEquals("准时，驾驶平稳", rated.get("bak").getAsString());
    }

    @Test
    public void callApplicantAuditorCarrierAndDriver() throws Exception {
        openDetail(application(1, "zhangsan"));
        View root = detail.getWindow().getDecorView();
        assertEquals("tel:13800000001", call(root.findViewById(R.id.btnCall), "13800000001"));
        View auditRow = ((ViewGroup) detail.findViewById(R.id.llAudits)).getChildAt(0);
        assertEquals("tel:13800000021", call(auditRow.findViewById(R.id.btnCall), "13800000021"));
        assertEquals("tel:13800000099", call(root.findViewById(R.id.iv_get_vehicle_mobile), "13800000099"));
        assertEquals("tel:13800000010", call(root.findViewById(R.id.iv_driver_mobile), "13800000010"));

        // cancelling the prompt dials nothing
        click(R.id.iv_driver_mobile);
        Dialog prompt = ShadowDialog.getLatestDialog();
        prompt.findViewById(R.id.tvCancel).performClick();
        assertFalse(prompt.isShowing());
        assertNull(shadowOf(detail).getNextStartedActivity());

        // a new passenger count in edit mode clears the driver's number but leaves its call icon
        click(R.id.btnModify);
        edit(R.id.etPassengerCount, "4");
        click(R.id.iv_driver_mobile);
        assertEquals("号码为空", toast());
    }

    /**
     * Zhangsan's application (flow 1, one approval step by wangjl, carry phone 13800000099, requested
     * car 粤A00013 and driver 郑师傅), submitted through the stand-in server's routes (status 1); for
     * status 8 also approved by wangjl, for status 3 then dispatched by liudd with 粤A00011 and 李师傅.
     * Then the given user logs in as the app does.
     */
    private int application(int status, String user) throws Exception {
        post("zhangsan", "harbour/car_apply", "flow_id", "1", "vm_id", "1", "passenger_nums", "3",
                "start_time", "2030-05-01 09:00:00", "end_time", "2030-05-01 12:00:00", "departure", "公司",
                "destination", "机场", "reason", "接客户", "carry_name", "张三", "carry_mobile", "13800000099",
                "apply_vid", "13", "apply_driver_id", "10", "car_use_mode", "0");
        JsonObject app = server.applications().get(0);
        String id = app.get("id").getAsString();
        if (status != 1) {
            String auditId = app.getAsJsonArray("audits").get(0).getAsJsonObject().get("id").getAsString();
            post("wangjl", "harbour/car_apply_check", "id", auditId, "agree", "1");
        }
        if (status == 3) {
            post("liudd", "harbour/car_send", "apply_id", id, "driver_id", "7", "vid", "11", "argee", "1");
        }
        assertEquals(status, server.applications().get(0).get("status").getAsInt());
        login(user);
        return Integer.parseInt(id);
    }

    /** Opens the detail with the extras the applicant's (sign 1) or dispatcher's (3) list gives it. */
    private void openDetail(int applyId) throws Exception {
        openDetail(applyId, 1);
    }

    private void openDetail(int applyId, int sign) throws Exception {
        Intent intent = new Intent(app(), UseCarApplicationDetailActivity.class);
        intent.putExtra("EXTRA_APPLY_ID", applyId);
        intent.putExtra("EXTRA_SIGN", sign);
        detail = Robolectric.buildActivity(UseCarApplicationDetailActivity.class, intent).setup().get();
        caller = detail;
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return text(detail.getWindow().getDecorView(), R.id.tvApplyName).equals("张三");
            }
        });
    }

    private Activity caller;
    private DispatchCarSelectActivity selector;
    private ShadowActivity.IntentForResult request;

    /** Taps a pick field of the caller, opens the selector it asks for, searches, and returns the one row left. */
    private View select(int field, String query) throws Exception {
        caller.findViewById(field).performClick();
        request = shadowOf(caller).getNextStartedActivityForResult();
        selector = Robolectric.buildActivity(DispatchCarSelectActivity.class, request.intent).setup().get();
        // the first rows make the list's scroll listener ask for page 2; each reply sets a new
        // adapter, which would drop a filter typed before it
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return selector.page == 2;
            }
        });
        settle();
        final RecyclerView list = (RecyclerView) selector.findViewById(R.id.rvSelect);
        // the filter's worker half, on its own thread on a device, leaves the shown list to the UI thread
        int shown = list.getAdapter().getItemCount();
        ReflectionHelpers.callInstanceMethod(((Filterable) list.getAdapter()).getFilter(), "performFiltering",
                ReflectionHelpers.ClassParameter.from(CharSequence.class, query));
        assertEquals(shown, list.getAdapter().getItemCount());
        ((SearchView) selector.findViewById(R.id.searchView)).setQuery(query, false);
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return list.getChildCount() == 1;
            }
        });
        return list.getChildAt(0);
    }

    /** Hands the selector's result back to the caller, as Android does when the selector finishes. */
    private void returnPick() {
        assertTrue(selector.isFinishing());
        shadowOf(caller).receiveResult(request.intent, shadowOf(selector).getResultCode(), shadowOf(selector).getResultIntent());
    }

    /** Taps a call control, checks the prompt, confirms it and returns the number dialled. */
    private String call(View control, String number) {
        control.performClick();
        Dialog prompt = ShadowDialog.getLatestDialog();
        assertEquals("呼叫" + number, text(prompt.getWindow().getDecorView(), R.id.tvMessage));
        prompt.findViewById(R.id.tvConfirm).performClick();
        Intent dial = shadowOf(app()).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, dial.getAction());
        return dial.getDataString();
    }

    private void waitFinished(String message) throws Exception {
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return detail.isFinishing();
            }
        });
        assertEquals(message, toast());
        // sign 1 answers 2, on which the applicant's list reloads
        assertEquals(2, shadowOf(detail).getResultCode());
    }

    private void click(int id) {
        detail.findViewById(id).performClick();
    }

    private void edit(int id, String value) {
        ((EditText) detail.findViewById(id)).setText(value);
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }
}
