/*
 * Shows each list dialog of the apply form on MainActivity and then recreates the activity, as a
 * rotation would. It checks that the fragment manager brings back a dialog of the same class under
 * the same tag. Each dialog is dismissed before the next one is shown, because all of them share
 * the tag "MyDialog".
 */
package com.zenvotec.vehicle.scheduling;

import android.support.v4.app.DialogFragment;

import com.zenvotec.vehicle.scheduling.model.CarType;
import com.zenvotec.vehicle.scheduling.litepal.FormCarOrgs;
import com.zenvotec.vehicle.scheduling.view.Evaluation;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;

import static org.junit.Assert.assertEquals;

/** The list dialogs of the apply form, the three-check and the navigation tile, shown while the screen is rotated. */
@RunWith(RobolectricTestRunner.class)
public class DialogRestoreTest {

    @Test
    public void shownListDialogsComeBackAfterARotation() {
        ActivityController<MainActivity> screen = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity a = screen.get();
        // Each dialog is built with an empty list and a null callback, so only its restore after
        // recreation is tested, not its contents.
        DialogFragment[] dialogs = {
                new SelectVehicleDialog(a, new ArrayList<FormCarOrgs>(), null),
                new OptionSelectDialogFragment(a, "请选择派车类型", new ArrayList<String>(), null),
                new CarTypeSelectDialogFragment(a, new ArrayList<CarType>(), null),
                new MapSelectDialog(a, new ArrayList<Evaluation>(), null)};
        for (DialogFragment dialog : dialogs) {
            dialog.show(screen.get().getSupportFragmentManager(), "MyDialog");
            // Executing the pending transaction attaches the dialog before recreation; otherwise
            // there would be no fragment state to restore.
            screen.get().getSupportFragmentManager().executePendingTransactions();
            screen.recreate();
            // The lookup goes through the recreated activity's fragment manager, because
            // screen.get() now returns the new instance.
            DialogFragment restored = (DialogFragment) screen.get().getSupportFragmentManager().findFragmentByTag("MyDialog");
            assertEquals(dialog.getClass(), restored.getClass());
            restored.dismiss();
            // Removing the restored dialog now stops the next lookup by the same tag from finding
            // a stale fragment.
            screen.get().getSupportFragmentManager().executePendingTransactions();
        }
    }
}
