/*
 * Checks the home menu built from a logged-in user's statistics. The number of tiles depends on
 * the user (two in one test, four in the other). Each tile's tvMsgCount shows a count, and the
 * counts are refreshed when the swipe layout's listener is fired. MessageTest and
 * MyApplicationsTest also use pull to refresh a list and submitApplications to seed applications
 * through the app's own API.
 */
package com.zenvotec.vehicle.scheduling;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.zenvotec.vehicle.scheduling.api.ApiException;
import com.zenvotec.vehicle.scheduling.api.SchedulingApi;
import com.zenvotec.vehicle.scheduling.communication.result.BaseResult;
import com.zenvotec.vehicle.scheduling.config.callback.ResultCallback;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.util.ReflectionHelpers;

import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

/** Job 3: the home menu built from the user's task statistics, with counts, refreshed by pulling. */
public class HomeMenuTest extends ServerTestBase {

    @Test
    public void menuShowsTaskCountsAndPullRefreshesThem() throws Exception {
        login("wangjl");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        final RecyclerView menu = tiles(main, 2);
        assertEquals("用车申请", tileText(menu, 0, R.id.tvTitle));
        assertEquals("用车单位部门领导审批", tileText(menu, 1, R.id.tvTitle));
        assertEquals("0", tileText(menu, 1, R.id.tvMsgCount));

        // wangjl applies; the application waits for his own approval
        submitApplications(1);
        // submitCarApply's callbacks do nothing, so completion is seen in the server's list.
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return server.applications().size() == 1;
            }
        });
        pull((SwipeRefreshLayout) main.findViewById(R.id.swipeRefresh));
        // The counts return from the server after the pull, so both tiles are polled; one
        // application by the approver himself makes both counts 1.
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return "1".equals(tileText(menu, 0, R.id.tvMsgCount)) && "1".equals(tileText(menu, 1, R.id.tvMsgCount));
            }
        });
    }

    @Test
    public void monitorAndNavigationTilesShowNoCount() throws Exception {
        login("liudd");
        RecyclerView menu = tiles(Robolectric.buildActivity(MainActivity.class).setup().get(), 4);
        // send, monitor, over_data, navigation
        assertEquals(View.VISIBLE, menu.getChildAt(0).findViewById(R.id.rlMsg).getVisibility());
        // INVISIBLE rather than GONE, so a tile without a count keeps its layout space.
        assertEquals(View.INVISIBLE, menu.getChildAt(1).findViewById(R.id.rlMsg).getVisibility());
        assertEquals(View.VISIBLE, menu.getChildAt(2).findViewById(R.id.rlMsg).getVisibility());
        assertEquals(View.INVISIBLE, menu.getChildAt(3).findViewById(R.id.rlMsg).getVisibility());
    }

    /** Runs the pull-to-refresh the layout's listener gets when the user drags the list down. */
    static void pull(SwipeRefreshLayout layout) {
        // SwipeRefreshLayout fires its listener only on a real drag, and setRefreshing(true) does
        // not call it, so the private mListener is read by reflection and called directly.
        SwipeRefreshLayout.OnRefreshListener listener = ReflectionHelpers.getField(layout, "mListener");
        listener.onRefresh();
        // Once the listener returns, the layout must not be left showing its spinner.
        assertFalse(layout.isRefreshing());
    }

    /** Sends count car applications (市内用车, approved by role 31) as the user logged in. */
    static void submitApplications(int count) {
        for (int k = 0; k < count; k++) {
            // Each application gets its own reason (接待0, 接待1, ...).
            SchedulingApi.submitCarApply(0, "公司", "机场", "", "2", "", "", 1, 1, 0, 0,
                    "2030-01-01 08:00:00", "2030-01-01 18:00:00", "接待" + k, 0, new ResultCallback<BaseResult>() {
                        public void onSuccess(BaseResult result) {
                        }

                        public void onError(ApiException error) {
                        }
                    });
        }
    }

    private RecyclerView tiles(MainActivity main, final int count) throws Exception {
        final RecyclerView menu = (RecyclerView) main.findViewById(R.id.mainMenu);
        // Passes only when exactly count rows are laid out, and fails after waitFor's 10 s if the
        // menu has any other size.
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return menu.getChildCount() == count;
            }
        });
        return menu;
    }

    private static String tileText(RecyclerView menu, int row, int id) {
        // Reads laid-out children only, so callers wait for the rows first.
        return ((TextView) menu.getChildAt(row).findViewById(id)).getText().toString();
    }
}
