package com.tuya.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.tuya.sdk.os.lighting.TuyaCommercialLightingArea;
import com.tuya.smart.home.sdk.TuyaHomeDataManagerStandIn;
import com.tuya.smart.home.sdk.bean.SimpleAreaBean;
import com.tuya.smart.lighting.sdk.api.ILightingArea;
import com.tuya.smart.lighting.sdk.api.OnAreaChangeObserver;
import com.tuya.smart.lighting.sdk.bean.AreaBean;
import com.tuya.smart.lighting.sdk.bean.LightingDeviceListBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/** Issue 5: areas, area control and devices in areas, through the SDK facade on the seeded project 1000. */
@RunWith(RobolectricTestRunner.class)
public class AreaSdkTest {
    private static final long PROJECT = 1000;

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
        TuyaCommercialLightingArea.newAreaInstance(PROJECT, 2011).getSubAreaList(subs);
        assertEquals(2, subs.get().size());
    }

    @Test
    public void createRenameDeleteAreaTellsObservers() {
        final List<String> told = new ArrayList<>();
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
        TuyaCommercialLightingArea.getLightingAreaManager().createArea(PROJECT, 0, "Annex", 1, created);
        long id = created.get().getAreaId();
        ILightingArea area = TuyaCommercialLightingArea.newAreaInstance(PROJECT, id);
        new SdkResult<Boolean>() {{ area.updateName("Annex B", this); get(); }};
        SdkResult<List<SimpleAreaBean>> areas = new SdkResult<>();
        TuyaCommercialLightingArea.getLightingAreaManager().getAreaList(PROJECT, areas);
        assertTrue(hasName(areas.get(), "Annex B"));
        new SdkResult<Boolean>() {{ area.delete(this); get(); }};
        areas = new SdkResult<>();
        TuyaCommercialLightingArea.getLightingAreaManager().getAreaList(PROJECT, areas);
        assertFalse(hasName(areas.get(), "Annex B"));
        assertEquals("[created Annex, removed]", told.toString());
    }

    @Test
    public void unknownAreaFails() {
        SdkResult<Boolean> renamed = new SdkResult<>();
        TuyaCommercialLightingArea.newAreaInstance(PROJECT, 987654).updateName("Nowhere", renamed);
        renamed.error();
    }

    @Test
    public void switchesAreaAndListsItsDevices() {
        ILightingArea lobby = TuyaCommercialLightingArea.newAreaInstance(PROJECT, 2111);
        SdkResult<Object> off = new SdkResult<>();
        lobby.getLightingStandardAreaDpsManagerInstance().publishSwitchStatus(false, off);
        off.get();
        assertEquals(false, TuyaHomeDataManagerStandIn.get().getDeviceBean("vdevo1").getDps().get("20"));
        SdkResult<LightingDeviceListBean> devices = new SdkResult<>();
        lobby.queryDeviceListInArea("", 1, "", devices);
        assertEquals("vdevo1", devices.get().getDevices().get(0).getDevId());
    }
}
