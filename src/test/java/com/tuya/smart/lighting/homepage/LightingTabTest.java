package com.tuya.smart.lighting.homepage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import java.util.Arrays;
import java.util.List;

import standin.cloud.Cloud;
import com.tuya.smart.lighting.homepage.ui.activity.AreaCombinationListActivity;

import unnamed.AreaHostActivity;
import unnamed.R;
import unnamed.UrlRouter;

/**
 * The lighting tab from the program's start: the launcher's first tab lists the seeded project's
 * areas (Building A with its lights, Car Park with none) and switches an area through its row.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp")
public class LightingTabTest {

    private static final List<Long> BUILDING_A = Arrays.asList(2001L, 2011L, 2012L, 2111L, 2112L);

    private RecyclerView areaList() {
        AreaHostActivity activity = Robolectric.buildActivity(AreaHostActivity.class).setup().get();
        RecyclerView list = activity.findViewById(R.id.rv_device_list);
        for (int i = 0; i < 100 && list.getChildCount() == 0; i++) {
            idle(); // the project detail is parsed off the main thread
        }
        return list;
    }

    private static void idle() {
        for (int i = 0; i < 5; i++) {
            ShadowLooper.runUiThreadTasksIncludingDelayedTasks();
            try {
                Thread.sleep(30);
            } catch (InterruptedException ignored) {
            }
        }
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    public void listsAreasWithDeviceCountsAndState() {
        View row = areaList().getChildAt(0);
        assertEquals("Building A", text(row, R.id.tv_area_name));
        assertEquals("6 devices", text(row, R.id.tv_device_count));
        assertTrue(row.findViewById(R.id.iv_area_switch).isSelected());
    }

    @Test
    public void areaWithNoDevicesHasNoSwitch() {
        View row = areaList().getChildAt(1);
        assertEquals("Car Park", text(row, R.id.tv_area_name));
        assertEquals("0 devices", text(row, R.id.tv_device_count));
        assertNull(row.findViewById(R.id.iv_area_switch));
    }

    @Test
    public void rowSwitchTurnsTheAreasLightsOff() {
        RecyclerView list = areaList();
        list.getChildAt(0).findViewById(R.id.iv_area_switch).performClick();
        idle();
        assertFalse(list.getChildAt(0).findViewById(R.id.iv_area_switch).isSelected());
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
        android.os.Bundle bundle = new android.os.Bundle();
        bundle.putLong("areaId", 2111L);
        assertTrue(UrlRouter.execute(UrlRouter.makeUrl(host, "page_project_device_list", bundle)));
        android.content.Intent opened = org.robolectric.Shadows.shadowOf(host).getNextStartedActivity();
        assertEquals(AreaCombinationListActivity.class.getName(), opened.getComponent().getClassName());
        AreaCombinationListActivity page = Robolectric.buildActivity(AreaCombinationListActivity.class, opened).setup().get();
        idle();
        assertEquals(3, ((androidx.viewpager.widget.ViewPager) page.findViewById(R.id.view_pager)).getAdapter().getCount());
    }

    private static String buildingADps() {
        StringBuilder all = new StringBuilder();
        for (Object o : Cloud.get().table("devices")) {
            JSONObject device = (JSONObject) o;
            if (BUILDING_A.contains(device.getLong("areaId"))) all.append(device.getJSONObject("dps"));
        }
        return all.toString();
    }

    private static View lightDialog(RecyclerView list) {
        list.getChildAt(0).performLongClick();
        idle();
        AreaHostActivity host = (AreaHostActivity) list.getContext();
        for (androidx.fragment.app.Fragment f : host.getSupportFragmentManager().getFragments()) {
            if (f instanceof com.tuya.smart.lighting.homepage.ui.dialog.AreaDpControlDialog) {
                return ((androidx.fragment.app.DialogFragment) f).getDialog().getWindow().getDecorView();
            }
        }
        throw new AssertionError("no area light dialog");
    }

    @Test
    public void lightDialogSetsAPresetSceneOnTheAreasLights() {
        // the dialog is for quick-switch areas outside office projects
        Cloud.get().find("projects", "homeId", 1000L).put("projectType", 2);
        Cloud.get().find("areas", "areaId", 2001L).put("quickSwitchStatus", 1);
        RecyclerView list = areaList();
        View dialog = lightDialog(list);
        assertEquals("Building A", text(dialog, R.id.tv_area_name));
        String before = buildingADps();
        dialog.findViewById(R.id.scene_mode).performClick();
        idle();
        android.view.ViewGroup pager = dialog.findViewById(R.id.view_pager);
        RecyclerView scenes = null;
        for (int i = 0; i < pager.getChildCount(); i++) {
            if (pager.getChildAt(i) instanceof RecyclerView) scenes = (RecyclerView) pager.getChildAt(i);
        }
        scenes.measure(0, 0);
        scenes.layout(0, 0, 360, 640);
        scenes.getChildAt(1).performClick();
        idle();
        assertEquals(dialog.getResources().getString(R.string.lighting_homepage_ui_meeting), text(dialog, R.id.tv_scene_name));
        assertFalse(before.contains("meeting"));
        assertTrue(buildingADps().contains("\"21\":\"scene\""));
        assertTrue(buildingADps().contains("\"25\":\"meeting\""));
    }

    @Test
    public void failedSwitchCommandLeavesTheAreaOn() {
        RecyclerView list = areaList();
        String before = buildingADps();
        Cloud.get().register("tuya.m.cl.area.dp.publish", r -> {
            throw new Cloud.CloudError("DEVICE_OFFLINE", "offline");
        });
        list.getChildAt(0).findViewById(R.id.iv_area_switch).performClick();
        idle();
        assertTrue(list.getChildAt(0).findViewById(R.id.iv_area_switch).isSelected());
        assertEquals(before, buildingADps());
    }

    @Test
    public void marksAnAreaFavouriteAndOpensItFromTheFavourites() throws Exception {
        RecyclerView list = areaList();
        AreaHostActivity host = (AreaHostActivity) list.getContext();
        list.getChildAt(0).findViewById(R.id.tv_area_more).performClick();
        android.content.Intent editing = org.robolectric.Shadows.shadowOf(host).getNextStartedActivity();
        Class<? extends android.app.Activity> page = (Class) Class.forName(editing.getComponent().getClassName());
        android.app.Activity edit = Robolectric.buildActivity(page, editing).setup().get();
        idle();
        ((com.tuya.smart.lighting.baselib.widget.ItemToggleView) edit.findViewById(R.id.itv_edit_area_collection)).setChecked(true);
        idle();
        RecyclerView favourites = host.findViewById(R.id.rv_favor_list);
        assertEquals(View.VISIBLE, host.findViewById(R.id.ll_home_page_favor).getVisibility());
        View favourite = favourites.getChildAt(1);
        assertEquals("Building A", text(favourite, R.id.tv_favor_name));
        favourite.performClick();
        idle();
        android.content.Intent opened = org.robolectric.Shadows.shadowOf(host).getNextStartedActivity();
        assertEquals(com.tuya.smart.lighting.homepage.ui.activity.AreaControlListActivity.class.getName(), opened.getComponent().getClassName());
    }
}
