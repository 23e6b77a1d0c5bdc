/*
 * Drives the lighting tab's screens under Robolectric on a 360 by 640 dp screen. AreaHostActivity
 * is started and its area list awaited, then clicks, long clicks, routed URLs and dialog choices
 * lead on to the area, device, batch and edit pages. Checks read the shown texts and switch states
 * and, for commands, the devices table of Cloud.get(), sometimes after a failing handler is
 * registered for the area publish API. Results arrive after background work, so most steps are
 * followed by idle(), and waits poll it for a bounded number of rounds.
 */
package com.tuya.smart.lighting.homepage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.alibaba.fastjson.JSONObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.Arrays;
import java.util.HashSet;
import java.util.List;

import standin.cloud.Cloud;

import com.tuya.smart.lighting.baselib.widget.ItemToggleView;
import com.tuya.smart.lighting.homepage.ui.activity.AreaCombinationListActivity;
import com.tuya.smart.lighting.homepage.ui.activity.AreaControlListActivity;
import com.tuya.smart.lighting.homepage.ui.activity.DeviceBatchFiltrateActivity;
import com.tuya.smart.lighting.homepage.ui.dialog.AreaDpControlDialog;
import com.tuya.smart.lighting.sdk.identity.IdentityCacheManager;

import unnamed.AreaHostActivity;
import unnamed.DeviceMorePage;
import unnamed.LightingProjectManager;
import unnamed.R;
import unnamed.UrlRouter;

/**
 * The lighting tab from the program's start: the launcher's first tab lists the seeded project's
 * areas (Building A with its lights, Car Park with none) and switches an area through its row.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp")
public class LightingTabTest {

    /**
     * Area ids treated as Building A's: a device belongs to it when its areaId in the devices
     * table is one of these five.
     */
    private static final List<Long> BUILDING_A = Arrays.asList(2001L, 2011L, 2012L, 2111L, 2112L);

    @Before
    public void start() {
        LightingProjectManager.getInstance().e(); // the singleton outlives an earlier test's Application
    }

    /**
     * Set by areaList in each test that calls it; theLightDialogClosesWhenTheScreenIsRebuilt needs
     * it to recreate the same activity.
     */
    private ActivityController<AreaHostActivity> host;

    private RecyclerView areaList() {
        host = Robolectric.buildActivity(AreaHostActivity.class).setup();
        AreaHostActivity activity = host.get();
        RecyclerView list = activity.findViewById(R.id.rv_device_list);
        // Polls until the first row is bound, for up to 100 idle() calls of 5 rounds of 30 ms
        // each, so about 15 s of sleep at most. An empty list is still returned, and callers then
        // fail when they fetch a row.
        for (int i = 0; i < 100 && list.getChildCount() == 0; i++) {
            idle(); // the project detail is parsed off the main thread
        }
        return list;
    }

    /**
     * Each round first runs the main looper's due and delayed tasks, then sleeps 30 ms so
     * background threads can post their results; five rounds add 150 ms per call.
     */
    private static void idle() {
        for (int i = 0; i < 5; i++) {
            ShadowLooper.runUiThreadTasksIncludingDelayedTasks();
            try {
                Thread.sleep(30);
            } catch (InterruptedException ignored) {
            }
        }
    }

    /**
     * Casts the found view to TextView, so an id missing from the row throws rather than giving
     * empty text.
     */
    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    public void listsAreasWithDeviceCountsAndState() {
        View row = areaList().getChildAt(0);
        assertEquals("Building A", text(row, R.id.tv_area_name));
        assertEquals("6 devices", text(row, R.id.tv_device_count));
        assertTrue(row.findViewById(R.id.iv_area_switch).isSelected());
        Activity host = (Activity) row.getContext();
        assertEquals("Favourites (2)", ((TextView) host.findViewById(R.id.tv_favor_size)).getText().toString());
        // The header counts 2 areas, while the list also holds the Not Assigned row that
        // movesNewDevicesFromTheUnassignedAreaOnTheBatchPage finds, so that row is not counted.
        assertEquals("2 areas", ((TextView) host.findViewById(R.id.tv_area_setting_display)).getText().toString());
    }

    @Test
    public void areaWithNoDevicesHasNoSwitch() {
        View row = areaList().getChildAt(1);
        assertEquals("Car Park", text(row, R.id.tv_area_name));
        assertEquals("0 devices", text(row, R.id.tv_device_count));
        // The switch view is absent from the row, not merely hidden, so findViewById returns null.
        assertNull(row.findViewById(R.id.iv_area_switch));
    }

    @Test
    public void rowSwitchTurnsTheAreasLightsOff() {
        RecyclerView list = areaList();
        list.getChildAt(0).findViewById(R.id.iv_area_switch).performClick();
        idle();
        assertFalse(list.getChildAt(0).findViewById(R.id.iv_area_switch).isSelected());
        // Every Building A device that carries dp "20" must hold false after the click, with its
        // devId naming the failing device; devices without that dp are skipped.
        for (Object o : Cloud.get().table("devices")) {
            JSONObject device = (JSONObject) o;
            JSONObject dps = device.getJSONObject("dps");
            if (BUILDING_A.contains(device.getLong("areaId")) && dps.containsKey("20")) {
                assertFalse(device.getString("devId"), dps.getBooleanValue("20"));
            }
        }
    }

    @Test
    public void opensAnAreaWithItsDevicesGroupsAndScenesTabs() {
        AreaHostActivity host = (AreaHostActivity) areaList().getContext();
        Bundle bundle = new Bundle();
        bundle.putLong("areaId", 2111L);
        // UrlRouter.execute must accept the route. Robolectric only records the started intent, so
        // the page is then built from it by hand.
        assertTrue(UrlRouter.execute(UrlRouter.makeUrl(host, "page_project_device_list", bundle)));
        Intent opened = shadowOf(host).getNextStartedActivity();
        assertEquals(AreaCombinationListActivity.class.getName(), opened.getComponent().getClassName());
        AreaCombinationListActivity page = Robolectric.buildActivity(AreaCombinationListActivity.class, opened).setup().get();
        idle();
        assertEquals(3, ((ViewPager) page.findViewById(R.id.view_pager)).getAdapter().getCount());
    }

    /** The launcher shares the one device service with the area pages: a page that closes leaves it listening. */
    @Test
    public void deviceCountDropsAfterARemovalOnceAnAreaPageHasClosed() {
        RecyclerView list = areaList();
        AreaHostActivity host = (AreaHostActivity) list.getContext();
        Bundle bundle = new Bundle();
        bundle.putLong("areaId", 2111L);
        assertTrue(UrlRouter.execute(UrlRouter.makeUrl(host, "page_project_device_list", bundle)));
        // The area page is created and then taken through pause, stop and destroy before the
        // removal, so only the launcher's list is left to show the new count.
        Robolectric.buildActivity(AreaCombinationListActivity.class, shadowOf(host).getNextStartedActivity())
                .setup().pause().stop().destroy();
        idle();
        // Puts DEVICE_DEL into the permission cache before the remove button is clicked; click()
        // fails the test if that button is hidden or disabled.
        IdentityCacheManager.getInstance().setCache(new HashSet<>(Arrays.asList("DEVICE_DEL")));
        click(DeviceMorePage.open(2112, "Meeting Panel Light").findViewById(R.id.tv_panel_more_remove));
        // Confirms the removal in the alert dialog, after which the Building A row must go from 6
        // to 5 devices.
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        assertEquals("5 devices", text(list.getChildAt(0), R.id.tv_device_count));
    }

    /**
     * Concatenates the dps JSON of every Building A device in table order, giving a snapshot that
     * stays equal only if no dp changed.
     */
    private static String buildingADps() {
        StringBuilder all = new StringBuilder();
        for (Object o : Cloud.get().table("devices")) {
            JSONObject device = (JSONObject) o;
            if (BUILDING_A.contains(device.getLong("areaId"))) all.append(device.getJSONObject("dps"));
        }
        return all.toString();
    }

    /** Switches the tab to the seeded type-2 project through the project chooser, as a user does. */
    private static RecyclerView switchToTheHotel(RecyclerView list) {
        AreaHostActivity host = (AreaHostActivity) list.getContext();
        // Opens the project chooser, then scans its list by position until the item equal to
        // "Harbour Hotel" is found.
        click(host.findViewById(R.id.ll_switch_project));
        ListView projects = ((AlertDialog) ShadowDialog.getLatestDialog()).getListView();
        int hotel = 0;
        while (!"Harbour Hotel".equals(projects.getItemAtPosition(hotel))) hotel++;
        projects.performItemClick(projects.getChildAt(hotel), hotel, hotel);
        // Waits up to 100 idle() calls for the first row to read Ground Floor, then asserts it, so
        // a slow switch fails here rather than later.
        for (int i = 0; i < 100 && !"Ground Floor".equals(nameOfFirst(list)); i++) {
            idle();
        }
        assertEquals("Ground Floor", nameOfFirst(list));
        return list;
    }

    private static String nameOfFirst(RecyclerView list) {
        // Returns an empty string for an empty list, so the polling loop can compare before any
        // row exists.
        return list.getChildCount() == 0 ? "" : text(list.getChildAt(0), R.id.tv_area_name);
    }

    private static void click(View v) {
        // Refuses to click a view a user could not, so it must be shown and enabled. idle() runs
        // after the click so its effects land before the caller checks.
        assertTrue("shown", v.isShown());
        assertTrue("enabled", v.isEnabled());
        v.performClick();
        idle();
    }

    /**
     * Long-clicks the first row, looks the AreaDpControlDialog up among the host's fragments and
     * returns its window's decor view, so controls inside the dialog can be found by id.
     */
    private static View lightDialog(RecyclerView list) {
        list.getChildAt(0).performLongClick();
        idle();
        AreaHostActivity host = (AreaHostActivity) list.getContext();
        for (Fragment f : host.getSupportFragmentManager().getFragments()) {
            if (f instanceof AreaDpControlDialog) {
                return ((DialogFragment) f).getDialog().getWindow().getDecorView();
            }
        }
        throw new AssertionError("no area light dialog");
    }

    private static List<Object> hotelLights(String dp) {
        // Returns the dp of vdevh1 and then of vdevh2, so each check compares both hotel lights at
        // once.
        return Arrays.asList(Cloud.get().find("devices", "devId", "vdevh1").getJSONObject("dps").get(dp),
                Cloud.get().find("devices", "devId", "vdevh2").getJSONObject("dps").get(dp));
    }

    /** The dialog is for quick-switch areas outside office projects: the seeded hotel's Ground Floor. */
    @Test
    public void lightDialogSetsBrightnessAndAPresetScene() {
        RecyclerView hotel = switchToTheHotel(areaList());
        // Ground Floor and Reception; the unassigned area is not counted
        assertEquals("2 areas", ((TextView) ((Activity) hotel.getContext()).findViewById(R.id.tv_area_setting_display)).getText().toString());
        View dialog = lightDialog(hotel);
        assertEquals("Ground Floor", text(dialog, R.id.tv_area_name));
        ViewGroup pager = dialog.findViewById(R.id.view_pager);
        SeekBar brightness = null; // the white page's first bar (the colour page's first is the hue)
        String label = dialog.getResources().getString(R.string.lighting_homepage_brightness);
        // Finds the page whose first child is a TextView reading the brightness label and takes
        // its second child as the SeekBar; if none matches, brightness stays null and the next
        // assertion throws.
        for (int i = 0; i < pager.getChildCount(); i++) {
            View page = pager.getChildAt(i);
            if (page instanceof LinearLayout && ((LinearLayout) page).getChildAt(0) instanceof TextView
                    && label.equals(((TextView) ((LinearLayout) page).getChildAt(0)).getText().toString())) {
                brightness = (SeekBar) ((LinearLayout) page).getChildAt(1);
            }
        }
        assertTrue(brightness.isShown() && brightness.isEnabled());
        // setProgress does not invoke onStopTrackingTouch, which a SeekBar reports only when a
        // touch ends, so the listener is called directly to send the value. At the maximum, both
        // lights must read 1000 on dp "22".
        brightness.setProgress(brightness.getMax());
        shadowOf(brightness).getOnSeekBarChangeListener().onStopTrackingTouch(brightness);
        idle();
        assertEquals(Arrays.asList((Object) 1000, 1000), hotelLights("22"));

        click(dialog.findViewById(R.id.scene_mode));
        // The scene page is the pager's RecyclerView child. It is measured and laid out by hand at
        // 360 by 640 so that its rows exist to be clicked.
        RecyclerView scenes = null;
        for (int i = 0; i < pager.getChildCount(); i++) {
            if (pager.getChildAt(i) instanceof RecyclerView) scenes = (RecyclerView) pager.getChildAt(i);
        }
        scenes.measure(0, 0);
        scenes.layout(0, 0, 360, 640);
        // The second scene row must show the meeting name and set dp "21" to "scene" and dp "25"
        // to "meeting" on both lights.
        click(scenes.getChildAt(1));
        assertEquals(dialog.getResources().getString(R.string.lighting_homepage_ui_meeting), text(dialog, R.id.tv_scene_name));
        assertEquals(Arrays.asList((Object) "scene", "scene"), hotelLights("21"));
        assertEquals(Arrays.asList((Object) "meeting", "meeting"), hotelLights("25"));
    }

    @Test
    public void swipingTheLightDialogToTheColourPageSetsColourMode() {
        View dialog = lightDialog(switchToTheHotel(areaList()));
        ((ViewPager) dialog.findViewById(R.id.view_pager)).setCurrentItem(1);
        idle();
        // Only the page was changed, with no tap on any control, so moving to the second page must
        // by itself put both lights' dp "21" to "colour".
        assertEquals(Arrays.asList((Object) "colour", "colour"), hotelLights("21"));
    }

    /** Turning the phone rebuilds the screen: the light dialog, with nothing to control then, closes. */
    @Test
    public void theLightDialogClosesWhenTheScreenIsRebuilt() {
        lightDialog(switchToTheHotel(areaList()));
        // recreate() uses the controller kept in host; afterwards no fragment of the rebuilt
        // activity may be an AreaDpControlDialog.
        host.recreate();
        idle();
        for (Fragment f : host.get().getSupportFragmentManager().getFragments()) {
            assertFalse(f instanceof AreaDpControlDialog);
        }
    }

    @Test
    public void failedSwitchCommandLeavesTheAreaOn() {
        RecyclerView list = areaList();
        String before = buildingADps();
        // From here every call to the area publish API throws a DEVICE_OFFLINE CloudError, so the
        // switch command fails in the cloud.
        Cloud.get().register("tuya.m.cl.area.dp.publish", r -> {
            throw new Cloud.CloudError("DEVICE_OFFLINE", "offline");
        });
        list.getChildAt(0).findViewById(R.id.iv_area_switch).performClick();
        idle();
        assertTrue(list.getChildAt(0).findViewById(R.id.iv_area_switch).isSelected());
        // The row must stay selected, and the Building A dps snapshot must equal the one taken
        // before the click.
        assertEquals(before, buildingADps());
    }

    private static RecyclerView rowsOf(Activity page) {
        RecyclerView rows = page.findViewById(R.id.rv_device_list);
        // Same bounded wait as areaList: up to 100 idle() calls until the page's list has a row.
        for (int i = 0; i < 100 && rows.getChildCount() == 0; i++) {
            idle();
        }
        return rows;
    }

    /** Waits for a device page's list (in its pull-to-refresh layout) to hold rows. */
    private static void devicesOf(Activity page) {
        ViewGroup swipe = page.findViewById(R.id.swipe_layout_device_list);
        RecyclerView devices = null;
        // The list is found as the RecyclerView child of the swipe layout rather than by id, and
        // the wait then needs both an adapter and at least one item.
        for (int i = 0; i < swipe.getChildCount(); i++) {
            if (swipe.getChildAt(i) instanceof RecyclerView) devices = (RecyclerView) swipe.getChildAt(i);
        }
        for (int i = 0; i < 100 && (devices.getAdapter() == null || devices.getAdapter().getItemCount() == 0); i++) {
            idle();
        }
        assertTrue(devices.getAdapter().getItemCount() > 0);
    }

    /** An area with sub-areas opens its own page; a switch the lights refuse leaves its row as the lights are. */
    @Test
    public void aRefusedSwitchOnTheAreaPageKeepsTheRowOn() {
        RecyclerView list = areaList();
        AreaHostActivity host = (AreaHostActivity) list.getContext();
        // Clicking Building A's row must open AreaControlListActivity, whose first row, Floor 1,
        // starts switched on.
        click(list.getChildAt(0));
        Intent opened = shadowOf(host).getNextStartedActivity();
        assertEquals(AreaControlListActivity.class.getName(), opened.getComponent().getClassName());
        RecyclerView rows = rowsOf(Robolectric.buildActivity(AreaControlListActivity.class, opened).setup().get());
        assertEquals("Floor 1", text(rows.getChildAt(0), R.id.tv_area_name));
        assertTrue(rows.getChildAt(0).findViewById(R.id.iv_area_switch).isSelected());
        Cloud.get().register("tuya.m.cl.area.dp.publish", r -> {
            throw new Cloud.CloudError("DEVICE_OFFLINE", "offline");
        });
        // click() idles after the tap, so the refused publish has answered before the row is
        // checked.
        click(rows.getChildAt(0).findViewById(R.id.iv_area_switch));
        assertTrue(rows.getChildAt(0).findViewById(R.id.iv_area_switch).isSelected());
    }

    /** The unassigned area's device page leads to the batch page, which moves the new devices to an area. */
    @Test
    public void movesNewDevicesFromTheUnassignedAreaOnTheBatchPage() {
        RecyclerView list = areaList();
        AreaHostActivity host = (AreaHostActivity) list.getContext();
        View unassigned = null;
        for (int i = 0; i < list.getChildCount(); i++) {
            if ("Not Assigned".equals(text(list.getChildAt(i), R.id.tv_area_name))) unassigned = list.getChildAt(i);
        }
        click(unassigned);
        Intent opened = shadowOf(host).getNextStartedActivity();
        AreaCombinationListActivity devices = Robolectric.buildActivity(AreaCombinationListActivity.class, opened).setup().get();
        devicesOf(devices);
        // The next button on the unassigned device page must start DeviceBatchFiltrateActivity,
        // which is then built from that intent.
        click(devices.findViewById(R.id.rv_dev_list_homepage_next));
        Intent batching = shadowOf(devices).getNextStartedActivity();
        assertEquals(DeviceBatchFiltrateActivity.class.getName(), batching.getComponent().getClassName());
        DeviceBatchFiltrateActivity batch = Robolectric.buildActivity(DeviceBatchFiltrateActivity.class, batching).setup().get();
        devicesOf(batch);
        // Selects the devices through the choose control and opens the area choice, whose ListView
        // is the first child of the dialog's content view.
        click(batch.findViewById(R.id.iv_dev_list_homepage_choose));
        click(batch.findViewById(R.id.tv_dev_list_homepage_next_choose));
        ListView areas = (ListView) ((ViewGroup) ShadowDialog.getLatestDialog()
                .findViewById(android.R.id.content)).getChildAt(0);
        int carPark = 0;
        while (!"Car Park".equals(areas.getItemAtPosition(carPark).toString().trim())) carPark++;
        // Item texts are trimmed before comparing, and the chosen position is clicked with a null
        // view; afterwards vdevn1 and vdevn2 must carry areaId 2002, the id the test expects for
        // Car Park.
        areas.performItemClick(null, carPark, carPark);
        idle();
        assertEquals(2002L, Cloud.get().find("devices", "devId", "vdevn1").getLongValue("areaId"));
        assertEquals(2002L, Cloud.get().find("devices", "devId", "vdevn2").getLongValue("areaId"));
    }

    @Test
    public void marksAnAreaFavouriteAndOpensItFromTheFavourites() throws Exception {
        RecyclerView list = areaList();
        AreaHostActivity host = (AreaHostActivity) list.getContext();
        list.getChildAt(0).findViewById(R.id.tv_area_more).performClick();
        Intent editing = shadowOf(host).getNextStartedActivity();
        // The edit page's class is taken from the started intent and loaded by name, so the test
        // builds whatever page the more button opens.
        Class<? extends Activity> page = (Class) Class.forName(editing.getComponent().getClassName());
        Activity edit = Robolectric.buildActivity(page, editing).setup().get();
        idle();
        ((ItemToggleView) edit.findViewById(R.id.itv_edit_area_collection)).setChecked(true);
        idle();
        // Checking the collection toggle must show the favourites section. The favourites row at
        // position 1 must be Building A, and clicking it must open AreaControlListActivity.
        RecyclerView favourites = host.findViewById(R.id.rv_favor_list);
        assertEquals(View.VISIBLE, host.findViewById(R.id.ll_home_page_favor).getVisibility());
        View favourite = favourites.getChildAt(1);
        assertEquals("Building A", text(favourite, R.id.tv_favor_name));
        favourite.performClick();
        idle();
        Intent opened = shadowOf(host).getNextStartedActivity();
        assertEquals(AreaControlListActivity.class.getName(), opened.getComponent().getClassName());
    }
}
