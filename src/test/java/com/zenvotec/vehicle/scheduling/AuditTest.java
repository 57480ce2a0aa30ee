/*
 * Exercises the approver's side of an application. The applicant's application is posted straight
 * to the server routes, and named approvers can clear its earlier steps in order. The approver
 * under test then logs in, opens the audit list from the home menu tile and opens the detail from
 * the list's first row. Approving goes through the phrases dialog, which adds inspection fields on
 * some steps, and rejecting goes through a reason dialog. Each path waits for the detail to
 * finish, checks its toast and reads the stored audit step back from the server.
 */
package com.zenvotec.vehicle.scheduling;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.TimePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;
import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Job 11 (J20-J22): the approver's list, approving through the safe-speech dialog, rejecting with a reason. */
public class AuditTest extends ServerTestBase {

    @Test
    public void approverApprovesWithChosenPhrases() throws Exception {
        // Flow 1 with no earlier approvals, so its first step waits for the approver who logs in
        // next.
        int applyId = submitApplication(1);
        login("wangjl");
        AuditActivity audit = openAuditList("用车单位部门领导审批");
        UseCarApplicationDetailActivity detail = openDetail(audit);

        detail.findViewById(R.id.btnAgree).performClick();
        Dialog dialog = phrasesShown();
        // plain approval: only the phrases; defaults 1 and 4 come checked, the approver drops 4 and adds 2
        assertEquals(View.GONE, dialog.findViewById(R.id.ssd_verify_desc).getVisibility());
        RecyclerView phrases = dialog.findViewById(R.id.ssd_recycler);
        // Children 3 and 1 are phrases 4 and 2. Starting from the defaults {1, 4}, these taps
        // leave {1, 2}, which is stored as the two phrase texts joined by '；'.
        phrases.getChildAt(3).performClick();
        phrases.getChildAt(1).performClick();
        // the rows are bound again, as on scrolling back to them, and keep that choice
        for (int k = 0; k < 4; k++) {
            // Rebinding each of the four holders at its own position must not reset the checks
            // just made.
            phrases.getAdapter().bindViewHolder(phrases.getChildViewHolder(phrases.getChildAt(k)), k);
        }
        dialog.findViewById(R.id.ssd_submit).performClick();
        finished(detail, "审批成功！");
        // An approval answers the audit list with result code 1.
        assertEquals(1, shadowOf(detail).getResultCode());

        // The processed tab should now list this one application, with its status text.
        audit.findViewById(R.id.btnApproved).performClick();
        final RecyclerView rows = audit.findViewById(R.id.rvAudit);
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return rows.getChildCount() == 1;
            }
        });
        assertEquals("同意", ((TextView) rows.getChildAt(0).findViewById(R.id.tvStatus)).getText().toString());
        JsonObject app = application(applyId);
        JsonObject step = app.getAsJsonArray("audits").get(0).getAsJsonObject();
        // Flow 1's only step is agreed, which moves the application to status 8.
        assertEquals(8, app.get("status").getAsInt());
        assertEquals(1, step.get("agree").getAsInt());
        assertEquals("注意行车安全；系好安全带", step.get("safe_talk_content").getAsString());
    }

    @Test
    public void rejectNeedsAReason() throws Exception {
        int applyId = submitApplication(1);
        login("wangjl");
        UseCarApplicationDetailActivity detail = openDetail(openAuditList("用车单位部门领导审批"));

        detail.findViewById(R.id.btnReject).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.btnConfirm).performClick();
        assertEquals("请填写驳回理由", toast());
        ((EditText) dialog.findViewById(R.id.etRejectReason)).setText("  行程可合并  ");
        dialog.findViewById(R.id.btnConfirm).performClick();
        finished(detail, "审批成功！");
        JsonObject app = application(applyId);
        // A rejection moves the application to status 7.
        assertEquals(7, app.get("status").getAsInt());
        assertEquals("行程可合并", app.getAsJsonArray("audits").get(0).getAsJsonObject().get("decline").getAsString());
    }

    @Test
    public void replyForTheTabLeftBehindIsDropped() throws Exception {
        submitApplication(1);
        login("wangjl");
        AuditActivity audit = openAuditList("用车单位部门领导审批");
        // the pending tab's request is still out when the processed tab (empty for wangjl) opens
        audit.findViewById(R.id.btnNoApprove).performClick();
        audit.findViewById(R.id.btnApproved).performClick();
        settle();
        assertEquals(0, audit.applications.size());
    }

    /** Flow 3's second step (module 3) asks for the inspection notes, then the inspector's name; the time comes from the pickers. */
    @Test
    public void inspectionStepRequiresNotesAndName() throws Exception {
        // Flow 3 with its first step approved, so the second step, which has the inspection
        // fields, waits for the approver who logs in next.
        int applyId = submitApplication(3, "wangjl");
        login("sunfg");
        UseCarApplicationDetailActivity detail = openDetail(openAuditList("分管领导审批"));

        detail.findViewById(R.id.btnAgree).performClick();
        Dialog dialog = phrasesShown();
        dialog.findViewById(R.id.ssd_submit).performClick();
        assertEquals("请填写验车情况", toast());
        ((EditText) dialog.findViewById(R.id.ssd_verify_desc)).setText("车况良好");
        dialog.findViewById(R.id.ssd_submit).performClick();
        assertEquals("请填写验车人姓名", toast());
        ((EditText) dialog.findViewById(R.id.ssd_verify_name)).setText("孙分管");
        dialog.findViewById(R.id.ssd_verify_time).performClick();
        DatePickerDialog date = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // DatePicker months are zero-based, so 4 is the fifth month, as the stored time shows.
        date.updateDate(2030, 4, 2);
        date.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Runs the positive button's handler on the main looper, which opens the time picker
        // before it is fetched.
        shadowOf(Looper.getMainLooper()).idle();
        TimePickerDialog time = (TimePickerDialog) ShadowDialog.getLatestDialog();
        time.updateTime(9, 5);
        time.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        dialog.findViewById(R.id.ssd_submit).performClick();
        finished(detail, "审批成功！");

        // Index 1 is the second audit step, the one just approved.
        JsonObject step = application(applyId).getAsJsonArray("audits").get(1).getAsJsonObject();
        assertEquals(1, step.get("has_verify").getAsInt());
        assertEquals("孙分管", step.get("verify_name").getAsString());
        assertEquals("车况良好", step.get("verify_desc").getAsString());
        assertEquals("2030-05-02 09:05:00", step.get("verify_time").getAsString());
    }

    /**
     * zhangsan applies through the server's routes for the given flow; the named approvers then
     * approve its first steps in order. Returns the application id.
     */
    private int submitApplication(int flowId, String... approvers) throws Exception {
        // Posted as the applicant; on failure the assertion message prints the server's whole
        // reply.
        JsonObject r = post("zhangsan", "harbour/car_apply", "flow_id", "" + flowId, "vm_id", "1",
                "start_time", "2030-05-01 08:00:00", "end_time", "2030-05-01 18:00:00", "passenger_nums", "2",
                "departure", "总部", "destination", "机场", "reason", "接客户");
        assertTrue(r.toString(), r.get("success").getAsBoolean());
        List<JsonObject> apps = server.applications();
        // The newest application is the one just posted.
        JsonObject app = apps.get(apps.size() - 1);
        // Approver k approves step k, so approvers must be given in step order and each must own
        // their step.
        for (int k = 0; k < approvers.length; k++) {
            String auditId = app.getAsJsonArray("audits").get(k).getAsJsonObject().get("id").getAsString();
            assertTrue(post(approvers[k], "harbour/car_apply_check", "id", auditId, "agree", "1").get("success").getAsBoolean());
        }
        return app.get("id").getAsInt();
    }

    /** Taps the home-menu tile with this title, as MenuClickListener opens it, and waits for the first row. */
    private AuditActivity openAuditList(String title) throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        RecyclerView menu = main.findViewById(R.id.mainMenu);
        // Every tile whose title matches is clicked, and the first started activity is taken.
        for (int k = 0; k < menu.getChildCount(); k++) {
            if (title.equals(((TextView) menu.getChildAt(k).findViewById(R.id.tvTitle)).getText().toString())) {
                menu.getChildAt(k).performClick();
            }
        }
        Intent intent = shadowOf(main).getNextStartedActivity();
        // The tile must open the audit list, not some other screen.
        assertEquals(AuditActivity.class.getName(), intent.getComponent().getClassName());
        AuditActivity audit = Robolectric.buildActivity(AuditActivity.class, intent).setup().get();
        final RecyclerView rows = audit.findViewById(R.id.rvAudit);
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return rows.getChildCount() > 0;
            }
        });
        return audit;
    }

    /** Taps the first row and opens the detail it asks for, waiting until the approve buttons show. */
    private UseCarApplicationDetailActivity openDetail(AuditActivity audit) throws Exception {
        ((RecyclerView) audit.findViewById(R.id.rvAudit)).getChildAt(0).performClick();
        // The audit list starts the detail for a result, so the request is taken from the
        // for-result queue.
        Intent intent = shadowOf(audit).getNextStartedActivityForResult().intent;
        final UseCarApplicationDetailActivity detail = Robolectric.buildActivity(UseCarApplicationDetailActivity.class, intent).setup().get();
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                // The approve buttons show only once the detail has loaded for an approver.
                return detail.findViewById(R.id.llApproveBtn).getVisibility() == View.VISIBLE;
            }
        });
        return detail;
    }

    private Dialog phrasesShown() throws Exception {
        Dialog dialog = ShadowDialog.getLatestDialog();
        final RecyclerView phrases = dialog.findViewById(R.id.ssd_recycler);
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                // The dialog's phrases load asynchronously; the tests expect four of them.
                return phrases.getChildCount() == 4;
            }
        });
        return dialog;
    }

    /**
     * Waits for the detail to finish on the server's reply, then checks the toast it left.
     */
    private void finished(final UseCarApplicationDetailActivity detail, String message) throws Exception {
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return detail.isFinishing();
            }
        });
        assertEquals(message, toast());
    }
}
