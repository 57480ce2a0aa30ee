/*
 * Checks the map-app picker behind the navigation tile. Packages are added to the shadow package
 * manager and the home menu is opened as a logged-in user. The tile is then found by its title and
 * tapped, and the dialog fragment's list is read. Picking an entry should start an ACTION_VIEW
 * Intent aimed at that package; with no map app installed the list is empty and nothing starts.
 */
package com.zenvotec.vehicle.scheduling;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Looper;
import android.support.v4.app.DialogFragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/** Job 16: the navigation tile lists the installed map apps and opens the one picked. */
public class NavigationTest extends ServerTestBase {

    @Test
    public void pickedMapAppIsOpened() throws Exception {
        install("com.autonavi.minimap");
        install("com.baidu.BaiduMap");
        MainActivity main = openHome();
        // the home view is built again, as on coming back to it, and lists each app once
        main.getSupportFragmentManager().beginTransaction().detach(main.getHomeFragment()).commitNow();
        main.getSupportFragmentManager().beginTransaction().attach(main.getHomeFragment()).commitNow();
        ListView maps = openPicker(main);
        assertEquals(2, maps.getAdapter().getCount());
        // A row view for position 1 is made through the adapter, since the list may not be laid
        // out.
        View baidu = maps.getAdapter().getView(1, null, maps);
        assertEquals("百度地图", ((TextView) baidu.findViewById(R.id.tv_lpn)).getText().toString());
        maps.performItemClick(baidu, 1, 0);

        Intent started = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, started.getAction());
        assertEquals("com.baidu.BaiduMap", started.getPackage());
        // The data Uri uses the scheme expected for that package.
        assertEquals("baidumap", started.getData().getScheme());
    }

    @Test
    public void noMapAppGivesEmptyPicker() throws Exception {
        MainActivity main = openHome();
        ListView maps = openPicker(main);
        assertEquals(0, maps.getAdapter().getCount());
        assertNull(shadowOf(main).getNextStartedActivity());
    }

    private void install(String packageName) {
        PackageInfo info = new PackageInfo();
        info.packageName = packageName;
        // Only a PackageInfo with the name is registered, which makes the package look installed
        // for the rest of the test.
        shadowOf(app().getPackageManager()).installPackage(info);
    }

    private MainActivity openHome() throws Exception {
        login("liudd");
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    /** Taps the "导航" tile and returns the list of the picker it shows. */
    private ListView openPicker(MainActivity main) throws Exception {
        final RecyclerView menu = main.findViewById(R.id.mainMenu);
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                // tile() returns null until the menu rows are laid out, so this also waits for the
                // statistics reply.
                return tile(menu) != null;
            }
        });
        tile(menu).performClick();
        // Idles the looper so the dialog fragment's transaction has run before the lookup by tag.
        shadowOf(Looper.getMainLooper()).idle();
        DialogFragment picker = (DialogFragment) main.getSupportFragmentManager().findFragmentByTag("MyDialog");
        return picker.getView().findViewById(R.id.listview);
    }

    private static View tile(RecyclerView menu) {
        for (int i = 0; i < menu.getChildCount(); i++) {
            View row = menu.getChildAt(i);
            // getText returns a CharSequence, so contentEquals compares its characters with the
            // title.
            if ("导航".contentEquals(((TextView) row.findViewById(R.id.tvTitle)).getText())) {
                return row;
            }
        }
        return null;
    }
}
