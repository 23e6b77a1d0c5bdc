/*
 * Checks two paths of area control against seeded project 1000. A switch published for one area
 * must reach the listeners registered with the area observer manager. A brightness publish in
 * SMART mode must still change the device's data point after every device of one mesh is marked
 * not locally online. The @Before step loads the sub-areas of area 2011 first, and each publish
 * blocks on an SdkResult until its callback answers.
 */
package com.tuya.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.alibaba.fastjson.JSONObject;
import com.tuya.sdk.os.lighting.TuyaCommercialLightingArea;
import com.tuya.smart.home.sdk.TuyaHomeDataManagerStandIn;
import com.tuya.smart.lighting.sdk.api.IAreaStatusChangedListener;
import com.tuya.smart.lighting.sdk.api.ILightingStandardAreaDpsManager;
import com.tuya.smart.lighting.sdk.bean.AreaBean;
import com.tuya.smart.lighting.sdk.enums.ControlModeEnum;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;

import standin.cloud.Cloud;

/** Area status updates reach the observers; a failed mesh publish falls back to the cloud. */
@RunWith(RobolectricTestRunner.class)
public class AreaStatusSdkTest {
    private static final long PROJECT = 1000;

    /** The floor's rooms (lobby 2111, meeting room 2112) loaded as the home screen loads them. */
    @Before
    public void loadRooms() {
        // Blocks until the sub-area list of area 2011 has come back, so later area instances work
        // on rooms that have already been loaded.
        SdkResult<List<AreaBean>> rooms = new SdkResult<>();
        TuyaCommercialLightingArea.newAreaInstance(PROJECT, 2011).getSubAreaList(rooms);
        rooms.get();
    }

    @Test
    public void switchingAnAreaReachesItsStatusObservers() {
        final List<String> told = new ArrayList<>();
        // Only onAreaSwitchUpdate records anything, as "areaId=on", so the assertion can look for
        // one exact entry.
        TuyaCommercialLightingArea.getAreaObserverManager().registerAreaStatusChangedListener(new IAreaStatusChangedListener() {
            public void onDpUpdate(long areaId, String dps) {
            }

            public void onAreaPowerUpdate(long areaId, String power) {
            }

            public void onAreaSwitchUpdate(long areaId, boolean on) {
                told.add(areaId + "=" + on);
            }
        });
        ILightingStandardAreaDpsManager lobby = TuyaCommercialLightingArea.newAreaInstance(PROJECT, 2111)
                .getLightingStandardAreaDpsManagerInstance();
        // The double-brace instance is its own callback: publishSwitchStatus answers into it, and
        // get() drives the main looper until it does, failing on an error.
        new SdkResult<Object>() {{ lobby.publishSwitchStatus(false, this); get(); }};
        // One more idle after the answer lets any observer notification posted to the main looper
        // run before the assertion.
        ShadowLooper.idleMainLooper();
        assertTrue(told.toString(), told.contains("2111=false"));
    }

    @Test
    public void aMeshOutOfReachFallsBackToTheCloud() {
        // Every stored device row whose meshId is sm1000 is marked not locally online before the
        // area manager is built, so the publish sees that mesh as out of reach.
        for (Object o : Cloud.get().table("devices")) {
            JSONObject device = (JSONObject) o;
            if ("sm1000".equals(device.getString("meshId"))) {
                device.put("isLocalOnline", false);
            }
        }
        ILightingStandardAreaDpsManager meeting = TuyaCommercialLightingArea.newAreaInstance(PROJECT, 2112)
                .getLightingStandardAreaDpsManagerInstance(ControlModeEnum.SMART);
        // Uses await() rather than get(): it only waits for an answer and leaves the result to the
        // data point check below.
        new SdkResult<Object>() {{ meeting.publishBrightPercent(30, this); await(); }};
        // The published percentage must show up on device vdevsm1's data point 22 as 307.
        assertEquals(307, TuyaHomeDataManagerStandIn.get().getDeviceBean("vdevsm1").getDps().get("22"));
    }
}
