/*
 * Seeds applications as a single applicant through SchedulingApi, then drives that applicant's
 * list screen. The test covers the pending and completed tabs, a row opening the detail for a
 * result, a stale tab reply being dropped, and paging after the list is rebuilt. Every API call
 * uses the shared no-op callback, so each step waits on the applications the server has stored
 * rather than on a reply.
 */
package com.zenvotec.vehicle.scheduling;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.zenvotec.vehicle.scheduling.api.ApiException;
import com.zenvotec.vehicle.scheduling.api.SchedulingApi;
import com.zenvotec.vehicle.scheduling.communication.result.BaseResult;
import com.zenvotec.vehicle.scheduling.config.callback.ResultCallback;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;

import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** Job 6: the applicant's own applications in two tabs, and one application's detail. */
public class MyApplicationsTest extends ServerTestBase {
    private final ResultCallback<BaseResult> ignore = new ResultCallback<BaseResult>() {
        public void onSuccess(BaseResult result) {
        }

        public void onError(ApiException error) {
        }
    };

    @Test
    public void tabsListPendingAndCompletedAndARowOpensItsDetail() throws Exception {
        login("zhangsan");
        // The second argument is the expected total, so the second application is sent only after
        // the first is stored, and index 1 is 火车站.
        apply("白云机场", 1);
        apply("火车站", 2);
        // Cancels the second application, then waits until the server records the status the
        // cancel sets.
        SchedulingApi.cancelApply(server.applications().get(1).get("id").getAsString(), ignore);
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return server.applications().get(1).get("status").getAsInt() == 11;
            }
        });

        Intent intent = new Intent(app(), UseCarActivity.class).putExtra("EXTRA_TITLE", "用车申请");
        UseCarActivity a = Robolectric.buildActivity(UseCarActivity.class, intent).setup().get();
        RecyclerView rows = a.findViewById(R.id.rvApplicationList);
        // The pending tab opens first and shows only the uncancelled application.
        waitForRow(rows, "白云机场");
        assertEquals("待审批", rowText(rows, R.id.tvStatus));
        a.findViewById(R.id.btnCompleted).performClick();
        waitForRow(rows, "火车站");
        assertEquals("已取消", rowText(rows, R.id.tvStatus));
        // One row, because the cancelled application is the only completed one.
        assertEquals(1, rows.getChildCount());
        // the pending tab's reply, still out when the completed tab opens again, is dropped
        a.findViewById(R.id.btnNoCompleted).performClick();
        a.findViewById(R.id.btnCompleted).performClick();
        settle();
        // After settle, only the completed tab's single application is held; the late pending
        // reply added nothing.
        assertEquals(1, a.applications.size());

        a.findViewById(R.id.btnNoCompleted).performClick();
        waitForRow(rows, "白云机场");
        rows.getChildAt(0).performClick();
        ShadowActivity.IntentForResult request = shadowOf(a).getNextStartedActivityForResult();
        // The detail is opened for a result with request code 2.
        assertEquals(2, request.requestCode);
        final UseCarApplicationDetailActivity detail = Robolectric.buildActivity(UseCarApplicationDetailActivity.class, request.intent).setup().get();
        // The detail loads from the server, so its status is polled before the other fields are
        // read.
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return text(detail, R.id.tvStatus).equals("待审批");
            }
        });
        assertEquals("白云机场", text(detail, R.id.etDes));
        assertEquals("长途用车", text(detail, R.id.tvSelectUseVehType));
        assertEquals("张三", text(detail, R.id.tvApplyName));
        // an applicant may still cancel or modify an application nobody has audited yet
        assertEquals(View.VISIBLE, detail.findViewById(R.id.llCancelModifyBtn).getVisibility());
    }

    @Test
    public void listRebuiltAfterASubmitStillPagesOnScroll() throws Exception {
        login("zhangsan");
        HomeMenuTest.submitApplications(11);
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return server.applications().size() == 11;
            }
        });
        Intent intent = new Intent(app(), UseCarActivity.class).putExtra("EXTRA_TITLE", "用车申请");
        final UseCarActivity a = Robolectric.buildActivity(UseCarActivity.class, intent).setup().get();
        final RecyclerView rows = a.findViewById(R.id.rvApplicationList);
        // the first load lands before the rebuild, or both page-1 replies would add their rows
        waitFor(MessageTest.rowsAre(rows, 10));
        // a successful submit rebuilds the list this way (ApplyCarCallback)
        a.initPage();
        // After initPage, the reload again gives ten rows, and the scroll still brings page two,
        // so paging restarted from page one.
        waitFor(MessageTest.rowsAre(rows, 10));
        rows.scrollBy(0, 10000);
        waitFor(MessageTest.rowsAre(rows, 11));
    }

    /** Sets up an application through the app's API; one at a time, so they keep their order. */
    private void apply(String destination, final int count) throws Exception {
        SchedulingApi.submitCarApply(0, "公司", destination, "", "2", "张三", "13800000001", 1, 2, 0, 0,
                "2030-05-06 09:00:00", "2030-05-06 11:00:00", "开会", 0, ignore);
        // Blocks until the server holds count applications.
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return server.applications().size() == count;
            }
        });
    }

    private void waitForRow(final RecyclerView rows, final String destination) throws Exception {
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                // Only the first row is compared, so a tab counts as shown once its first row has
                // the destination.
                return rows.getChildCount() > 0 && rowText(rows, R.id.tvDes).equals(destination);
            }
        });
    }

    private static String rowText(RecyclerView rows, int viewId) {
        // Reads the first laid-out row only.
        return ((TextView) rows.getChildAt(0).findViewById(viewId)).getText().toString();
    }

    private static String text(Activity a, int viewId) {
        return ((TextView) a.findViewById(viewId)).getText().toString();
    }
}
