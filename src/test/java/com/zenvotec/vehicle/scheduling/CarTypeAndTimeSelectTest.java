/*
 * Exercises two picker screens that hand their choice back through setResult. The car-type screen
 * is started with the extras that openCarTypes builds and loads its rows from the server. Tests
 * count cars with each row's buttons and expect exactly one car before it returns a CarType with
 * result 2002. The time screen needs both a start and an end, each chosen through a date dialog
 * followed by a time dialog, before it returns them as formatted strings with result 2001.
 */
package com.zenvotec.vehicle.scheduling;

import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.zenvotec.vehicle.scheduling.model.CarType;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Job 19: the car-type count screen and the time screen. */
public class CarTypeAndTimeSelectTest extends ServerTestBase {

    @Test
    public void carTypeScreenListsIdleTypesAndReturnsTheOneCounted() throws Exception {
        CarTypeSelectActivity a = openCarTypes();
        RecyclerView rows = a.findViewById(R.id.rvUseCarType);
        assertEquals("轿车(5座)", text(rows.getChildAt(0), R.id.tvCarType));
        // The second label is the idle-car count the server reports for this type.
        assertEquals("2", text(rows.getChildAt(0), R.id.tvIdleCarAmount));
        assertEquals("商务车(7座)", text(rows.getChildAt(1), R.id.tvCarType));
        View row = rows.getChildAt(1);
        // The row's add controls stay hidden until this button reveals them.
        row.findViewById(R.id.btnNeedAdd).performClick();
        assertEquals(View.VISIBLE, row.findViewById(R.id.llAddAmount).getVisibility());
        // One press raises the row's count from 0 to 1.
        row.findViewById(R.id.btnAdd).performClick();
        assertEquals("1", text(row, R.id.tvCount));
        // bound again, as on scrolling back to it, the row still shows the count
        rows.getAdapter().bindViewHolder(rows.getChildViewHolder(row), 1);
        assertEquals("1", text(row, R.id.tvCount));
        a.findViewById(R.id.btnConfirm).performClick();

        assertTrue(a.isFinishing());
        // The chosen type travels back as a Serializable CarType under EXTRA_CAR_TYPE, alongside
        // result code 2002.
        assertEquals(2002, shadowOf(a).getResultCode());
        CarType type = (CarType) shadowOf(a).getResultIntent().getSerializableExtra("EXTRA_CAR_TYPE");
        assertEquals(2, type.getCarType());
        assertEquals("商务车(7座)", type.getCarTypeName());
    }

    @Test
    public void carTypeScreenTakesExactlyOneCar() throws Exception {
        CarTypeSelectActivity a = openCarTypes();
        RecyclerView rows = a.findViewById(R.id.rvUseCarType);
        // With no row counted, confirm is refused.
        a.findViewById(R.id.btnConfirm).performClick();
        assertEquals("请先选择车辆", toast());
        // Adding one car in each of two rows makes a total of two, which is more than the one
        // allowed.
        rows.getChildAt(0).findViewById(R.id.btnAdd).performClick();
        rows.getChildAt(1).findViewById(R.id.btnAdd).performClick();
        a.findViewById(R.id.btnConfirm).performClick();
        assertEquals("单次只能选一辆车，请重新选择", toast());
        assertFalse(a.isFinishing());
        // taking one back leaves the other type chosen
        rows.getChildAt(1).findViewById(R.id.btnSub).performClick();
        a.findViewById(R.id.btnConfirm).performClick();
        assertTrue(a.isFinishing());
        CarType type = (CarType) shadowOf(a).getResultIntent().getSerializableExtra("EXTRA_CAR_TYPE");
        assertEquals("轿车(5座)", type.getCarTypeName());
    }

    @Test
    public void timeScreenAsksForBothTimesThenReturnsThem() throws Exception {
        TimeSelectActivity a = Robolectric.buildActivity(TimeSelectActivity.class,
                new Intent(app(), TimeSelectActivity.class)).setup().get();
        // Next is refused while neither time is chosen.
        a.findViewById(R.id.btnTimeNext).performClick();
        assertEquals("请先选择时间", toast());
        // The month argument is zero-based, so 4 is May. That yields "2030-05-06 09:05:00", with
        // the seconds always written as 00.
        pickDateTime(a, R.id.btnStartTime, 2030, 4, 6, 9, 5);
        assertEquals("2030-05-06 09:05:00", text(a.getWindow().getDecorView(), R.id.tvStartTimeHint));
        // With only the start set, the same refusal shows and the screen stays open.
        a.findViewById(R.id.btnTimeNext).performClick();
        assertEquals("请先选择时间", toast());
        assertFalse(a.isFinishing());
        pickDateTime(a, R.id.btnEndTime, 2030, 4, 6, 17, 30);
        a.findViewById(R.id.btnTimeNext).performClick();

        assertTrue(a.isFinishing());
        // Both times come back as the formatted strings that the hints showed.
        assertEquals(2001, shadowOf(a).getResultCode());
        Intent data = shadowOf(a).getResultIntent();
        assertEquals("2030-05-06 09:05:00", data.getStringExtra("EXTRA_START_TIME"));
        assertEquals("2030-05-06 17:30:00", data.getStringExtra("EXTRA_END_TIME"));
    }

    /** Starts the screen with the extras UseCarActivity.openCarTypeSelect gives it (flow 长途用车). */
    private CarTypeSelectActivity openCarTypes() throws Exception {
        // A logged-in user is needed for the screen's request for idle car types.
        login("zhangsan");
        Intent intent = new Intent(app(), CarTypeSelectActivity.class);
        intent.putExtra("EXTRA_FLOW_IDS", "2");
        intent.putExtra("EXTRA_FROM_TIME", "2030-05-06 09:00:00");
        intent.putExtra("EXTRA_TO_TIME", "2030-05-06 11:00:00");
        CarTypeSelectActivity a = Robolectric.buildActivity(CarTypeSelectActivity.class, intent).setup().get();
        final RecyclerView rows = a.findViewById(R.id.rvUseCarType);
        // The rows come from the server, so the test waits until both types are bound.
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return rows.getChildCount() == 2;
            }
        });
        return a;
    }

    /** Picks a date in the date dialog the button opens, then a time in the time dialog that follows. */
    private void pickDateTime(TimeSelectActivity a, int buttonId, int year, int month, int day, int hour, int minute) {
        a.findViewById(buttonId).performClick();
        // The button first opens a date dialog; the time dialog follows only after the date is
        // confirmed.
        DatePickerDialog date = (DatePickerDialog) ShadowDialog.getLatestDialog();
        date.updateDate(year, month, day);
        date.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Idling runs the posted step that shows the time dialog, so the next getLatestDialog
        // returns it.
        shadowOf(Looper.getMainLooper()).idle();
        TimePickerDialog time = (TimePickerDialog) ShadowDialog.getLatestDialog();
        time.updateTime(hour, minute);
        time.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static String text(View parent, int viewId) {
        return ((TextView) parent.findViewById(viewId)).getText().toString();
    }
}
