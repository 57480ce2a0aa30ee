/*
 * Seeds eleven applications so that their approver gets eleven messages. It then checks that the
 * message page shows ten after a pull and the eleventh after a scroll, that a row opens the audit
 * screen, and that the rows survive the page's view being rebuilt. rowsAre is the wait condition
 * that MyApplicationsTest shares.
 */
package com.zenvotec.vehicle.scheduling;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Job 4: the message list, paged by scrolling, refreshed by pulling, and a message opening its screen. */
public class MessageTest extends ServerTestBase {

    @Test
    public void messagesArePagedAndOpenTheirScreen() throws Exception {
        login("wangjl");
        // each application wangjl sends messages him, its approver
        HomeMenuTest.submitApplications(11);
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return server.messages().size() == 11;
            }
        });
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.bottomMsgPage).performClick();
        assertTrue(main.findViewById(R.id.bottomMsgPage).isSelected());

        final RecyclerView list = (RecyclerView) main.findViewById(R.id.rvMsg);
        // The list's parent is the swipe layout, so pulling it loads page one.
        HomeMenuTest.pull((SwipeRefreshLayout) list.getParent());
        waitFor(rowsAre(list, 10));
        assertEquals("您有新的审批信息，点击查看",
                ((TextView) list.getChildAt(0).findViewById(R.id.tvMsgTitle)).getText().toString());

        // Scrolling far past the end asks for the next page; ten rows and then eleven means pages
        // of ten.
        list.scrollBy(0, 10000);
        waitFor(rowsAre(list, 11));

        list.getChildAt(0).performClick();
        Intent opened = shadowOf(main).getNextStartedActivity();
        assertEquals(AuditActivity.class.getName(), opened.getComponent().getClassName());

        // the page's view is built again, as on coming back to it, and still shows the messages
        Fragment page = main.getMessageFragment();
        // commitNow detaches and attaches at once, recreating the fragment's view; rows are then
        // read through page.getView(), because the old list belongs to the discarded view.
        main.getSupportFragmentManager().beginTransaction().detach(page).commitNow();
        main.getSupportFragmentManager().beginTransaction().attach(page).commitNow();
        waitFor(rowsAre((RecyclerView) page.getView().findViewById(R.id.rvMsg), 11));
    }

    static Callable<Boolean> rowsAre(final RecyclerView list, final int count) {
        return new Callable<Boolean>() {
            public Boolean call() {
                // Compares the adapter's item count, since a short screen lays out fewer rows than
                // the adapter holds; getChildCount > 0 shows that binding has happened.
                return list.getAdapter() != null && list.getAdapter().getItemCount() == count && list.getChildCount() > 0;
            }
        };
    }
}
