/*
 * Drives group packs end to end. The pack manager lists and creates packs per area, a pack
 * instance renames, edits, sorts and dismisses one pack, and a pack's dps manager publishes data
 * points to its devices. Simple calls wait through SdkResult, while the device-transfer calls
 * (edit and create) answer into a Transfer listener that records the first summary or error.
 * Assertions read state back through packs(areaId) and the device bean cache, so each one follows
 * a full round trip through the stored data.
 */
package com.tuya.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.tuya.sdk.os.lighting.TuyaCommercialLightingGroupPack;
import com.tuya.smart.lighting.sdk.api.ILightingGroupPack;
import com.tuya.smart.lighting.sdk.bean.GroupPackBean;
import com.tuya.smart.lighting.sdk.bean.GroupPackListBean;

import org.junit.Test;
import com.tuya.smart.lighting.sdk.bean.group.GroupSortBean;
import java.util.Collections;
import com.alibaba.fastjson.JSON;
import com.tuya.smart.home.sdk.TuyaHomeDataManagerStandIn;
import com.tuya.smart.lighting.sdk.bean.ComplexDeviceBean;
import com.tuya.smart.lighting.sdk.bean.TransferResultSummary;
import com.tuya.smart.lighting.sdk.impl.DefaultDeviceTransferListener;
import org.robolectric.shadows.ShadowLooper;
import java.util.ArrayList;
import java.util.List;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Group packs through the SDK facade, on the seeded pack 4001 of the meeting room (area 2112). */
@RunWith(RobolectricTestRunner.class)
public class GroupPackSdkTest {

    /**
     * Blocks for up to 20 packs of one area; the dismiss test shows the list may come back null as
     * well as empty once none are left.
     */
    private static GroupPackListBean packs(long areaId) {
        SdkResult<GroupPackListBean> list = new SdkResult<>();
        TuyaCommercialLightingGroupPack.getGroupPackManager().getPackedGroupList(areaId, 20, "", list);
        return list.get();
    }

    @Test
    public void listsRenamesAndDismissesAPack() {
        GroupPackBean pack = packs(2112).getList().get(0);
        assertEquals("Meeting Room Pack", pack.getName());
        // A pack instance is addressed by project 1000 and the pack id as a string;
        // unknownPackFails shows that making one for an unknown id does not fail, only its first
        // call does.
        ILightingGroupPack live = TuyaCommercialLightingGroupPack.newGroupPackInstance(1000, "4001");
        new SdkResult<Object>() {{ live.renamePackedGroup("Board Room", this); get(); }};
        assertEquals("Board Room", packs(2112).getList().get(0).getName());
        new SdkResult<Object>() {{ live.dismiss(this); get(); }};
        // Both null and empty are accepted for an area with no packs left.
        assertTrue(packs(2112).getList() == null || packs(2112).getList().isEmpty());
    }

    @Test
    public void unknownPackFails() {
        SdkResult<Object> renamed = new SdkResult<>();
        TuyaCommercialLightingGroupPack.newGroupPackInstance(1000, "987654").renamePackedGroup("x", renamed);
        // error() fails the test unless the callback reported an error, so this checks that one
        // came and that its text is not empty.
        assertFalse(renamed.error().isEmpty());
    }

    /** Collects a transfer chain's outcome: its summary or its error. */
    private static class Transfer extends DefaultDeviceTransferListener {
        /**
         * Listener callbacks append here; await() stops at the first entry, so events.get(0) is
         * the outcome reported first.
         */
        final List<String> events = new ArrayList<>();

        @Override
        public void handleResult(TransferResultSummary result) {
            events.add("done " + JSON.toJSONString(result));
        }

        @Override
        public void onError(String error, String detail) {
            events.add("error " + error + " " + detail);
        }

        Transfer await() {
            // Up to 300 rounds of idling the main looper and sleeping 10 ms (about three seconds),
            // stopping once any event is in; unlike SdkResult it does not fail on timeout and
            // leaves events empty for the caller's assertion to catch.
            for (int i = 0; i < 300 && events.isEmpty(); i++) {
                ShadowLooper.idleMainLooper();
                try {
                    Thread.sleep(10);
                } catch (InterruptedException e) {
                    throw new AssertionError(e);
                }
            }
            return this;
        }
    }

    /**
     * Builds beans carrying only a device id; passing no ids gives an empty list.
     */
    private static List<ComplexDeviceBean> devices(String... ids) {
        List<ComplexDeviceBean> list = new ArrayList<>();
        for (String id : ids) {
            ComplexDeviceBean bean = new ComplexDeviceBean();
            bean.setDevId(id);
            list.add(bean);
        }
        return list;
    }

    /**
     * Reads data point 22 from the cached device bean, so it reflects what the last publish wrote
     * there.
     */
    private static Object dp(String devId) {
        return TuyaHomeDataManagerStandIn.get().getDeviceBean(devId).getDps().get("22");
    }

    @Test
    public void removesCreatesSortsAndControlsPacks() {
        ILightingGroupPack meeting = TuyaCommercialLightingGroupPack.newGroupPackInstance(1000, "4001");
        // The pack's class name is the failure message, so a failure shows which implementation
        // the factory returned.
        assertTrue(meeting.getClass().getName(), new Transfer() {{
            meeting.editPackedGroup(devices(), devices("vdevsm1"), this); }}.await().events.get(0).startsWith("done"));
        // After the edit, the seeded pack reports exactly one device.
        assertEquals(1, packs(2112).getList().get(0).getDeviceNum());
        Transfer created = new Transfer();
        // Arguments are project 1000, area 2112, the name, the device list, then "dj" and a device
        // id that is also in the list; the summary must list vdevsm1 under success.
        TuyaCommercialLightingGroupPack.getGroupPackManager().createPackedGroup(1000, 2112, "Mesh Pack",
                devices("vdevsm1"), "dj", "vdevsm1", created);
        assertTrue(created.await().events.toString(), created.events.get(0).contains("\"success\":[{\"devId\":\"vdevsm1\"}]"));
        // The new pack lists second until the sort below moves it to the front.
        GroupPackBean mesh = packs(2112).getList().get(1);
        assertEquals("Mesh Pack", mesh.getName());
        // One GroupSortBean with the new pack's id, null and "4001" is enough to put the new pack
        // first in area 2112's listing.
        new SdkResult<Boolean>() {{ meeting.groupSort(2112, Collections.singletonList(
                new GroupSortBean(mesh.getGroupPackageId(), null, "4001")), this); get(); }};
        assertEquals("Mesh Pack", packs(2112).getList().get(0).getName());
        // Publishing {"22":300} through the new pack's dps manager must reach only its device:
        // vdevsm1 reads 300 while vdevzb1 keeps 500.
        new SdkResult<Object>() {{ TuyaCommercialLightingGroupPack.newGroupPackDpsManager(1000, mesh).publishDps("{\"22\":300}", this); get(); }};
        assertEquals("[300, 500]", "[" + dp("vdevsm1") + ", " + dp("vdevzb1") + "]");
    }

    @Test
    public void aFailingChainStepReportsItsDevice() {
        Transfer created = new Transfer();
        TuyaCommercialLightingGroupPack.getGroupPackManager().createPackedGroup(1000, 2111, "Ghost Pack",
                devices("nosuchdev"), "dj", "nosuchdev", created);
        // The error text must name the unknown device somewhere after "error ".
        assertTrue(created.await().events.toString(), created.events.get(0).matches("error .*nosuchdev.*"));
    }

    @Test
    public void editingAPackRemovedMeanwhileReportsTheFailedRefresh() {
        // This instance is made before a second instance for the same id dismisses the pack, so
        // its edit aims at a pack that is no longer stored.
        ILightingGroupPack stale = TuyaCommercialLightingGroupPack.newGroupPackInstance(1000, "4001");
        new SdkResult<Object>() {{ TuyaCommercialLightingGroupPack.newGroupPackInstance(1000, "4001").dismiss(this); get(); }};
        Transfer edit = new Transfer();
        stale.editPackedGroup(devices("vdevzb1"), devices(), edit);
        // onError must be the only event, called with "unknown group pack 4001" and "NOT_EXIST".
        assertEquals("[error unknown group pack 4001 NOT_EXIST]", edit.await().events.toString());
    }
}
