/*
 * Opens the over-date notice as a user whose seed data has due dates and compares each of the four
 * rows' title, plate or driver, and date text, in order. It then checks that a later page with
 * nothing in its reply clears the shown rows.
 */
package com.zenvotec.vehicle.scheduling;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;

/** Job 17: the over-date notice lists the seed's past due dates of cars and drivers. */
public class OverDateNoticeTest extends ServerTestBase {

    @Test
    @Config(qualifiers = "h800dp") // all four rows on one screen
    public void listsPastDueDates() throws Exception {
        login("liudd");
        OverDateNoticeActivity notice = Robolectric.buildActivity(OverDateNoticeActivity.class).setup().get();
        final RecyclerView rows = notice.findViewById(R.id.rvMsg);
        // getChildCount counts only laid-out rows, which is why the screen is made 800dp high.
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return rows.getChildCount() == 4;
            }
        });
        List<String> shown = new ArrayList<String>();
        for (int i = 0; i < rows.getChildCount(); i++) {
            View row = rows.getChildAt(i);
            shown.add(text(row, R.id.tvMsgTitle) + "|" + text(row, R.id.tv_lpn) + "|" + text(row, R.id.tvMsgTime));
        }
        // The expected rows run from the earliest due date to the latest.
        assertEquals(Arrays.asList(
                "保养到期|车牌号:粤A00011|到期时间: 2024-03-31",
                "年检到期|车牌号:粤A00013|到期时间: 2024-04-15",
                "保险到期|车牌号:粤A00012|到期时间: 2024-06-30",
                "驾驶证到期|驾驶员:李师傅|到期时间: 2024-07-01"), shown);

        // a later page's reply without due dates (zhangsan sees none) empties the shown list
        app().logout();
        // Switching user first makes the server reply to page two with no due dates.
        login("zhangsan");
        // Asks directly for page 2 with 10 per page, without scrolling.
        notice.loadPage(2, 10);
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return rows.getChildCount() == 0;
            }
        });
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }
}
