/*
 * Runs the area API end to end under Robolectric on the seeded project 1000. Each test calls the
 * SDK facade, then reads the outcome back through the facade, the home data manager's device
 * beans, or the Cloud store. SdkResult is passed as the callback and read with get() for the
 * delivered value, or with error(). The tests rely on seeded ids: areas 2011, 2012, 2111 and 2112,
 * and devices vdevo1, vdevzb1 and vdevsm1. Observers are registered with the shared observer
 * manager.
 */
package com.tuya.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.tuya.sdk.os.lighting.TuyaCommercialLightingArea;
import com.tuya.smart.home.sdk.TuyaHomeDataManagerStandIn;
import com.tuya.smart.home.sdk.bean.SimpleAreaBean;
import com.tuya.smart.lighting.sdk.api.ILightingArea;
import com.tuya.smart.lighting.sdk.api.OnAreaChangeObserver;
import com.tuya.smart.lighting.sdk.api.OnAreaSettingChangeObserver;
import com.tuya.smart.lighting.sdk.bean.AreaBean;
import com.tuya.smart.lighting.sdk.bean.LightingDeviceListBean;

import org.junit.Test;
import com.tuya.sdk.home.HomeModel;
import com.tuya.smart.home.sdk.bean.HomeBean;
import com.tuya.smart.home.sdk.callback.ITuyaHomeResultCallback;
import com.tuya.smart.lighting.sdk.api.ILightingStandardAreaDpsManager;
import com.tuya.smart.home.sdk.bean.AreaSetting;
import com.tuya.smart.lighting.sdk.enums.LightDefaultSceneType;
import standin.cloud.Cloud;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/** Areas, area control and devices in areas, through the SDK facade on the seeded project 1000. */
@RunWith(RobolectricTestRunner.class)
public class AreaSdkTest {
    private static final long PROJECT = 1000;

    /**
     * Exact, case-sensitive match through equals, with the searched name as receiver, so it must
     * not be null.
     */
    private static boolean hasName(List<SimpleAreaBean> areas, String name) {
        for (SimpleAreaBean area : areas) {
            if (name.equals(area.getName())) {
                return true;
            }
        }
        return false;
    }

    @Test
    public void loadsAreasAndSubAreas() {
        SdkResult<List<SimpleAreaBean>> areas = new SdkResult<>();
        TuyaCommercialLightingArea.getLightingAreaManager().getAreaList(PROJECT, areas);
        assertTrue(hasName(areas.get(), "Building A"));
        SdkResult<List<AreaBean>> subs = new SdkResult<>();
        // Area 2011 is seeded with exactly two sub-areas.
        TuyaCommercialLightingArea.newAreaInstance(PROJECT, 2011).getSubAreaList(subs);
        assertEquals(2, subs.get().size());
    }

    @Test
    public void createRenameDeleteAreaTellsObservers() {
        final List<String> told = new ArrayList<>();
        // Only create and remove are recorded. The rename's info change is ignored, which the
        // final assertion depends on.
        TuyaCommercialLightingArea.getAreaObserverManager().registerAreaChangeObserver(new OnAreaChangeObserver() {
            public void onCreateArea(long gid, long parentId, SimpleAreaBean area) {
                told.add("created " + area.getName());
            }

            public void onRemoveArea(long gid, long parentId, long areaId) {
                told.add("removed");
            }

            public void onAreaInfoChanged(long gid, long areaId, SimpleAreaBean area) {
            }
        });
        SdkResult<SimpleAreaBean> created = new SdkResult<>();
        // Creates a top-level area (parent 0) named Annex. The id it returns drives the rename and
        // delete below.
        TuyaCommercialLightingArea.getLightingAreaManager().createArea(PROJECT, 0, "Annex", 1, created);
        long id = created.get().getAreaId();
        ILightingArea area = TuyaCommercialLightingArea.newAreaInstance(PROJECT, id);
        // The anonymous SdkResult passes itself as the callback and calls get() on itself inside
        // the initializer. The rename's result is read before the list is queried.
        new SdkResult<Boolean>() {{ area.updateName("Annex B", this); get(); }};
        SdkResult<List<SimpleAreaBean>> areas = new SdkResult<>();
        TuyaCommercialLightingArea.getLightingAreaManager().getAreaList(PROJECT, areas);
        assertTrue(hasName(areas.get(), "Annex B"));
        new SdkResult<Boolean>() {{ area.delete(this); get(); }};
        areas = new SdkResult<>();
        TuyaCommercialLightingArea.getLightingAreaManager().getAreaList(PROJECT, areas);
        assertFalse(hasName(areas.get(), "Annex B"));
        // The observer saw the name given at creation, before the rename, and then the removal,
        // with nothing in between.
        assertEquals("[created Annex, removed]", told.toString());
    }

    @Test
    public void unknownAreaFails() {
        SdkResult<Boolean> renamed = new SdkResult<>();
        TuyaCommercialLightingArea.newAreaInstance(PROJECT, 987654).updateName("Nowhere", renamed);
        // The whole check is this error() call, on the callback given to a rename of an id absent
        // from the seed.
        renamed.error();
    }

    @Test
    public void switchesAreaAndListsItsDevices() {
        ILightingArea lobby = TuyaCommercialLightingArea.newAreaInstance(PROJECT, 2111);
        SdkResult<Object> off = new SdkResult<>();
        lobby.getLightingStandardAreaDpsManagerInstance().publishSwitchStatus(false, off);
        off.get();
        // The assertion reads the device bean's dps. The area switch-off must therefore change the
        // local device data of vdevo1 in area 2111.
        assertEquals(false, TuyaHomeDataManagerStandIn.get().getDeviceBean("vdevo1").getDps().get("20"));
        SdkResult<LightingDeviceListBean> devices = new SdkResult<>();
        lobby.queryDeviceListInArea("", 1, "", devices);
        // vdevo1 must be the first device returned for area 2111.
        assertEquals("vdevo1", devices.get().getDevices().get(0).getDevId());
    }

    /**
     * Reads one dp value of a device from the home data manager, for the assertions below.
     */
    private static Object dp(String devId, String id) {
        return TuyaHomeDataManagerStandIn.get().getDeviceBean(devId).getDps().get(id);
    }

    @Test
    public void setsBrightnessColourAndSceneOfWifiZigbeeAndMeshGroups() {
        ILightingStandardAreaDpsManager meeting = TuyaCommercialLightingArea.newAreaInstance(PROJECT, 2112)
                .getLightingStandardAreaDpsManagerInstance();
        // Each publish reads its result before the next starts, so all three dps are set when the
        // loop checks them.
        new SdkResult<Object>() {{ meeting.publishBrightPercent(50, this); get(); }};
        new SdkResult<Object>() {{ meeting.publishColors("00f003e803e8", this); get(); }};
        new SdkResult<Object>() {{ meeting.publishSceneStatus(LightDefaultSceneType.MEETING, this); get(); }};
        for (String dev : new String[]{"vdevzb1", "vdevsm1"}) {
            // The message argument names the failing device. A brightness of 50 percent is
            // expected as 500 in dp 22. The colour string and the scene name (meeting) are stored
            // as given.
            assertEquals(dev, "[500, 00f003e803e8, meeting]", "[" + dp(dev, "22") + ", " + dp(dev, "24") + ", " + dp(dev, "25") + "]");
        }
        ILightingStandardAreaDpsManager lobby = TuyaCommercialLightingArea.newAreaInstance(PROJECT, 2111)
                .getLightingStandardAreaDpsManagerInstance();
        new SdkResult<Object>() {{ lobby.publishBrightPercent(10, this); get(); }};
        // The lobby at 10 percent is expected as 100, the same ×10 scale that the meeting room's
        // devices showed.
        assertEquals(100, dp("vdevo1", "22"));
    }

    @Test
    public void batchLoadsTheHomeThenChangesAreaSettingsAndTellsObservers() {
        final SdkResult<HomeBean> home = new SdkResult<>();
        // Loads the project as a home. The callback forwards both outcomes into SdkResult, so
        // home.get() reads it like the facade calls.
        new HomeModel(PROJECT).getHomeDetail(0, "", 0, new ITuyaHomeResultCallback() {
            public void onSuccess(HomeBean bean) {
                home.onSuccess(bean);
            }

            public void onError(String code, String message) {
                home.onError(code, message);
            }
        });
        assertEquals("Bright Offices HQ", home.get().getName());
        final List<String> told = new ArrayList<>();
        TuyaCommercialLightingArea.getAreaObserverManager().registerAreaSettingChangeObserver(new OnAreaSettingChangeObserver() {
            public void onAreaQuickSwitchStatusChanged(long areaId, int status) {
                told.add("quick " + areaId + "=" + status);
            }

            public void onAreaCollectionStatusChanged(long areaId, int status) {
                told.add("favourite " + areaId + "=" + status);
            }

            public void onAreaCurrentBrightnessChanged(long areaId, int current) {
            }
        });
        AreaSetting setting = new AreaSetting();
        setting.setAreaId(2012);
        setting.setCollectionStatus(1);
        // Only collectionStatus gets a real value. The check below uses contains, so it does not
        // depend on which other events fire.
        setting.setQuickSwitchStatus(-1);
        setting.setCurrentBrightness(-1);
        SdkResult<AreaSetting> changed = new SdkResult<>();
        TuyaCommercialLightingArea.newAreaInstance(PROJECT, 2012).changeAreaSettings(setting, changed);
        changed.get();
        // The Cloud store's area record for 2012, looked up with a long key, must hold
        // collectionStatus 1 after the change.
        assertEquals(1, Cloud.get().find("areas", "areaId", 2012L).getIntValue("collectionStatus"));
        // told is passed as the message, so a failure shows every event that was received.
        assertTrue(told.toString(), told.contains("favourite 2012=1"));
    }
}
