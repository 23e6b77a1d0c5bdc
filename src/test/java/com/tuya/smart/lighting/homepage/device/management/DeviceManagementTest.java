/*
 * Opens the batch device-management page for area 2011 the way the device list opens it, through
 * the router, after the launcher tab has loaded the project. The tests then check listing,
 * renaming, removal and reordering. open retries up to three times, building the page from the
 * recorded intent, until its list shows "Meeting Panel Light". list lays the RecyclerView out at
 * 1080×1920 on every call so that a view holder exists for each position. row, name, shows and
 * rowOf all read through it. rename and the removal test answer the AlertDialogs the page shows.
 */
package com.tuya.smart.lighting.homepage.device.management;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.lighting.homepage.device.management.view.DeviceManagementActivity;
import com.tuya.smart.lighting.sdk.identity.IdentityCacheManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.HashSet;

import unnamed.AreaHostActivity;
import unnamed.DeviceListsIdle;
import unnamed.R;
import unnamed.UrlRouter;

/** Batch edit of an area's devices, opened as the device list opens it: route "lighting_device_management". */
@RunWith(RobolectricTestRunner.class)
public class DeviceManagementTest {

    /**
     * The page under test; each call to open replaces it, including the second call in the reorder
     * test.
     */
    private DeviceManagementActivity page;

    @Before
    public void open() {
        RuntimeEnvironment.getApplication();
        DeviceListsIdle.fresh();
        // The launcher's lighting tab loads the project, which fills the home cache the device list reads.
        AreaHostActivity host = Robolectric.buildActivity(AreaHostActivity.class).setup().get();
        RecyclerView areas = host.findViewById(R.id.rv_device_list);
        for (int i = 0; i < 100 && areas.getChildCount() == 0; i++) {
            settle();
        }
        // Grants the edit and delete permission codes that the rename and removal tests need.
        IdentityCacheManager.getInstance().setCache(new HashSet<>(Arrays.asList("DEVICE_SUB_INFO_EDIT", "DEVICE_DEL")));
        Bundle bundle = new Bundle();
        bundle.putLong("areaId", 2011);
        bundle.putString("devId", "");
        bundle.putString("devTag", "");
        // The route is started for a result, and the recorded request is expected to carry code
        // 123 rather than the 7 passed here.
        assertTrue(UrlRouter.execute(UrlRouter.makeBuilder(host, "lighting_device_management", bundle, 7)));
        ShadowActivity.IntentForResult started = shadowOf(host).getNextStartedActivityForResult();
        assertEquals(123, started.requestCode);
        // If all three tries fail, page stays the last one built and later assertions fail on
        // missing rows.
        for (int attempt = 0; attempt < 3; attempt++) {
            page = Robolectric.buildActivity(DeviceManagementActivity.class, started.intent).setup().get();
            for (int i = 0; i < 100 && list().getAdapter().getItemCount() == 0; i++) {
                settle();
            }
            // A device page that an earlier test asked for and that came late takes this page's place: ask again.
            if (shows("Meeting Panel Light")) {
                return;
            }
            page.finish();
            DeviceListsIdle.fresh();
        }
    }

    /**
     * A settling round is ten passes of running UI tasks each followed by a 30 ms sleep, then one
     * idle of the main looper for anything posted during the last sleep.
     */
    private static void settle() {
        for (int i = 0; i < 10; i++) {
            ShadowLooper.runUiThreadTasksIncludingDelayedTasks();
            try {
                Thread.sleep(30);
            } catch (InterruptedException ignored) {
            }
        }
        ShadowLooper.idleMainLooper();
    }

    /**
     * Measures and lays out at exactly 1080×1920 on each call, so rows rebound after a data change
     * get view holders before they are read.
     */
    private RecyclerView list() {
        RecyclerView list = page.findViewById(R.id.rv_device_management);
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        return list;
    }

    private View row(int position) {
        // findViewHolderForAdapterPosition returns null for a position with no bound holder, so
        // this throws NullPointerException for such a row.
        return list().findViewHolderForAdapterPosition(position).itemView;
    }

    private String name(int position) {
        return ((TextView) row(position).findViewById(R.id.lighting_home_device_list_name)).getText().toString();
    }

    private boolean shows(String name) {
        for (int i = 0; i < list().getAdapter().getItemCount(); i++) {
            if (name.equals(name(i))) {
                return true;
            }
        }
        return false;
    }

    /** The position of the row that shows the given name. */
    private int rowOf(String name) {
        // Fails if no row shows the name, so a bare call to rowOf works as an assertion.
        for (int i = 0; i < list().getAdapter().getItemCount(); i++) {
            if (name.equals(name(i))) {
                return i;
            }
        }
        throw new AssertionError("no row " + name);
    }

    /**
     * Always renames the Lobby Downlight row. Tapping its name opens an input dialog, which is
     * awaited for up to 20 more settle rounds before the name is typed into its view and
     * confirmed.
     */
    private void rename(String name) {
        row(rowOf("Lobby Downlight")).findViewById(R.id.lighting_home_device_list_name).performClick();
        settle();
        for (int i = 0; i < 20 && ShadowAlertDialog.getLatestAlertDialog() == null; i++) {
            settle();
        }
        AlertDialog input = ShadowAlertDialog.getLatestAlertDialog();
        ((EditText) shadowOf(input).getView()).setText(name);
        input.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        settle();
    }

    @Test
    public void listsTheAreasDevices() {
        // Area 2011 lists five devices, and the delete control stays disabled while nothing is
        // chosen.
        assertEquals(5, list().getAdapter().getItemCount());
        rowOf("Lobby Downlight");
        rowOf("Meeting Panel Light");
        assertFalse(page.findViewById(R.id.tv_delete).isEnabled());
    }

    @Test
    public void renamesADeviceAndTellsTheListToReload() {
        rename("Front Desk Light");
        // The rename must reach the SDK device cache and the row. Leaving then sets RESULT_OK with
        // the CUSTOM_RELOAD_ACTION action.
        assertEquals("Front Desk Light", TuyaHomeSdk.getDataInstance().getDeviceBean("vdevo1").getName());
        rowOf("Front Desk Light");
        page.onBackPressed();
        assertEquals(Activity.RESULT_OK, shadowOf(page).getResultCode());
        assertEquals("CUSTOM_RELOAD_ACTION", shadowOf(page).getResultIntent().getAction());
    }

    @Test
    public void refusesAnEmptyName() {
        // An empty name is refused: the cache and the row keep the old name, and a toast says so.
        rename("");
        assertEquals("Lobby Downlight", TuyaHomeSdk.getDataInstance().getDeviceBean("vdevo1").getName());
        rowOf("Lobby Downlight");
        assertEquals("the name is empty", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void removesTheChosenDevicesAfterConfirming() {
        // Tapping rows chooses them. Once two are chosen, delete is enabled, and after confirming
        // both devices leave the cache and three rows remain. The toast is the remove-result
        // string formatted with 2 and 0, and delete and move are disabled again.
        row(rowOf("Lobby Downlight")).performClick();
        row(rowOf("Meeting Panel Light")).performClick();
        assertTrue(page.findViewById(R.id.tv_delete).isEnabled());
        page.findViewById(R.id.tv_delete).performClick();
        settle();
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        settle();
        assertNull(TuyaHomeSdk.getDataInstance().getDeviceBean("vdevo1"));
        assertNull(TuyaHomeSdk.getDataInstance().getDeviceBean("vdevzb1"));
        assertEquals(3, list().getAdapter().getItemCount());
        assertEquals(page.getString(R.string.lighting_remove_result, 2, 0), ShadowToast.getTextOfLatestToast());
        assertFalse(page.findViewById(R.id.tv_delete).isEnabled());
        assertFalse(page.findViewById(R.id.tv_move).isEnabled());
    }

    @Test
    public void movesChosenDevicesToTheTopAndSavesTheOrder() {
        // Captures the names at positions 2 and 3, chooses both and moves them to the top in that
        // order. Going back returns CUSTOM_REFRESH_ACTION and finishes the page. Calling open
        // again builds a fresh page that must keep the new order, which shows the order was saved.
        String third = name(2);
        String fourth = name(3);
        row(2).performClick();
        row(3).performClick();
        assertTrue(page.findViewById(R.id.tv_move).isEnabled());
        page.findViewById(R.id.tv_move).performClick();
        assertEquals(third, name(0));
        assertEquals(fourth, name(1));
        page.onBackPressed();
        settle();
        assertEquals("CUSTOM_REFRESH_ACTION", shadowOf(page).getResultIntent().getAction());
        assertTrue(page.isFinishing());
        open();
        assertEquals(third, name(0));
        assertEquals(fourth, name(1));
    }
}
