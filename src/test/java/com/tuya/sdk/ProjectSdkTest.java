/*
 * Runs the lighting SDK's project, user, energy, repair, plan, permission, power, alarm and scene
 * calls under Robolectric against the seeded cloud data and checks what they return. Each call is
 * given an SdkResult as its callback, and the test reads the outcome back through get(), or
 * error() where a failure is expected. Some tests change the data through Cloud.get() between two
 * calls to show that the later call reflects the change. A few drain the main looper with
 * ShadowLooper where work is posted to it.
 */
package com.tuya.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.tuya.sdk.os.lighting.TuyaCommercialLightingEnergy;
import com.tuya.sdk.os.lighting.TuyaCommercialLightingProject;
import com.tuya.sdk.os.lighting.TuyaCommercialLightingRepair;
import com.tuya.smart.home.sdk.bean.HomeBean;
import com.tuya.smart.home.sdk.callback.ITuyaGetHomeListCallback;
import com.tuya.smart.lighting.sdk.TuyaLightingKitSDK;
import com.tuya.smart.lighting.sdk.bean.account.LightingUserDetailBean;
import com.tuya.smart.lighting.sdk.repair.bean.RepairListBean;

import com.tuya.sdk.core.PluginManager;
import com.tuya.sdk.lighting_sdk.LightingProjectImpl;
import com.tuya.sdk.os.lighting.TuyaCommercialLightingScene;
import com.tuya.smart.home.sdk.TuyaHomeDataManagerStandIn;
import com.tuya.smart.interior.api.ILightingComboPlugin;
import com.tuya.smart.interior.api.ILightingPermissionsPlugin;
import com.tuya.smart.lighting.sdk.api.*;
import com.tuya.smart.lighting.sdk.bean.*;
import com.tuya.smart.lighting.sdk.bean.account.*;
import com.tuya.smart.home.sdk.bean.scene.SceneBean;
import com.tuya.smart.sdk.api.ILightingSysAlarm;
import standin.cloud.Cloud;
import java.util.ArrayList;
import java.util.Collections;
import org.junit.Test;
import org.robolectric.shadows.ShadowLooper;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

/** Projects, the user, energy and repair, through the SDK facades on the seeded data. */
@RunWith(RobolectricTestRunner.class)
public class ProjectSdkTest {

    /**
     * getProjectList takes its own ITuyaGetHomeListCallback rather than an SdkResult, so the
     * anonymous callback forwards both outcomes into one before the list is read.
     */
    private static List<HomeBean> projects() {
        final SdkResult<List<HomeBean>> list = new SdkResult<>();
        TuyaCommercialLightingProject.getLightingProjectManager().getProjectList(new ITuyaGetHomeListCallback() {
            public void onSuccess(List<HomeBean> homeBeans) {
                list.onSuccess(homeBeans);
            }

            public void onError(String errorCode, String error) {
                list.onError(errorCode, error);
            }
        });
        return list.get();
    }

    @Test
    public void listsProjectsAndRefusesDeleteWithWrongPassword() {
        assertEquals("Bright Offices HQ", projects().get(0).getName());
        SdkResult<Object> deleted = new SdkResult<>();
        // A wrong password must end in the error callback, and the project count staying at 2
        // shows that no project was removed.
        TuyaCommercialLightingProject.getLightingProjectManager().deleteProjectWithPassword(1000, "wrong", deleted);
        deleted.error();
        assertEquals(2, projects().size());
    }

    @Test
    public void readsTheUser() {
        SdkResult<LightingUserDetailBean> user = new SdkResult<>();
        TuyaLightingKitSDK.getInstance().getLightingUserManager().getUserInfo(user);
        assertEquals("Admin", user.get().nickname);
    }

    @Test
    public void countsEnergyDevicesAndListsRepairTickets() {
        SdkResult<Integer> meters = new SdkResult<>();
        TuyaCommercialLightingEnergy.getLightingEnergy().requestEnergyReportDeviceSize(1000, meters);
        assertEquals(Integer.valueOf(4), meters.get());
        SdkResult<RepairListBean> tickets = new SdkResult<>();
        TuyaCommercialLightingRepair.getRepairManager().getRepairList(1000, 1, 20, 1, tickets);
        assertTrue(tickets.get().getResult().size() > 0);
    }

    /**
     * Reads the project type list through the same SdkResult pattern;
     * anEmptyConfigListKeepsTheLoadedTypes calls it before and after clearing the table.
     */
    private static List<LightingProjectConfigsBean> configs() {
        SdkResult<List<LightingProjectConfigsBean>> configs = new SdkResult<>();
        TuyaCommercialLightingProject.getLightingProjectManager().getProjectConfigList(configs);
        return configs.get();
    }

    @Test
    public void readsConfigsAndRegions() {
        assertEquals("Hotel", configs().get(1).projectTypeName);
        SdkResult<List<AreaConfig>> areaConfigs = new SdkResult<>();
        TuyaCommercialLightingProject.getLightingProjectManager().getProjectConfig(1000, areaConfigs);
        assertEquals("Building", areaConfigs.get().get(0).getName());
        SdkResult<List<LightingRegionListBean>> regions = new SdkResult<>();
        ILightingRegionManager regionManager = TuyaLightingKitSDK.getInstance().getRegionManager();
        regionManager.getRegionList(regions);
        assertEquals(2, regions.get().size());
        // getSubRegionListFromCache returns its list directly instead of through a callback, and
        // it is called only after getRegionList has answered; its second entry under "330000" must
        // be Ningbo.
        assertEquals("Ningbo", regionManager.getSubRegionListFromCache("330000").get(1).name);
    }

    @Test
    public void anEmptyConfigListKeepsTheLoadedTypes() {
        assertEquals(2, configs().size());
        // Empties the projectConfigs table, then creates a LightingProjectImpl and drains the main
        // looper so whatever it posts runs before the list is read again; the 2 types loaded
        // earlier must survive the empty answer.
        Cloud.get().table("projectConfigs").clear();
        new LightingProjectImpl(1000);
        ShadowLooper.idleMainLooper();
        assertEquals(2, configs().size());
    }

    @Test
    public void readsAndChangesThePlan() {
        ILightingCombo combo = PluginManager.service(ILightingComboPlugin.class).getLightingComboInstance();
        SdkResult<ComboListBean> list = new SdkResult<>();
        combo.getComboList(list);
        // The second plan in the list is chosen, and its version is sent to saveCombo as a String.
        ComboListItemBean pro = list.get().getList().get(1);
        // The instance initializer passes the new SdkResult itself as the callback and calls
        // get(), so the save is read back before the detail is requested.
        new SdkResult<Boolean>() {{ combo.saveCombo(String.valueOf(pro.getVersion()), this); get(); }};
        SdkResult<ComboInfoBean> detail = new SdkResult<>();
        combo.getComboDetail(detail);
        assertEquals(pro.getVersion(), detail.get().getVersion());
        // Besides the detail, the first user in the users table must now store comboVersion "pro".
        assertEquals("pro", Cloud.get().table("users").getJSONObject(0).getString("comboVersion"));
    }

    @Test
    public void loadsPermissions() {
        SdkResult<UserPermissionData> data = new SdkResult<>();
        TuyaLightingKitSDK.getInstance().getLightingUserManager().fetchUserPermissions(data);
        assertTrue(data.get().isMainAccount());
        final List<String> loaded = new ArrayList<>();
        // The listener is registered after the fetch has answered. Once the looper is drained,
        // "[ok]" means it was told of success exactly once and never of failure.
        PluginManager.service(ILightingPermissionsPlugin.class).getUserPermissions().registerProjectPermissions(1000,
                new IPermissionsLoadOver() {
                    public void onPermissionsSuccess() {
                        loaded.add("ok");
                    }

                    public void onPermissionsFailed() {
                        loaded.add("failed");
                    }
                });
        ShadowLooper.idleMainLooper();
        assertEquals("[ok]", loaded.toString());
    }

    @Test
    public void permissionsRevokedSinceTheLastLoadAreDropped() {
        ILightingPermissions permissions = PluginManager.service(ILightingPermissionsPlugin.class).getUserPermissions();
        new SdkResult<UserPermissionData>() {{ TuyaLightingKitSDK.getInstance().getLightingUserManager().fetchUserPermissions(this); get(); }};
        assertTrue(permissions.isContainsCode("DEVICE_DEL"));
        // Emptying the first user's permissions between two fetches checks that the second load
        // replaces the cached codes rather than adding to the old ones.
        Cloud.get().table("users").getJSONObject(0).put("permissions", new com.alibaba.fastjson.JSONArray());
        new SdkResult<UserPermissionData>() {{ TuyaLightingKitSDK.getInstance().getLightingUserManager().fetchUserPermissions(this); get(); }};
        assertFalse(permissions.isContainsCode("DEVICE_DEL"));
    }

    @Test
    public void readsAndSetsDpPower() {
        ILightingPower power = TuyaLightingKitSDK.getInstance().newPowerBusinessInstance();
        // Sets the power value "15" on the single device vdevo1, then reads it back as that
        // device's first DpInfo.
        new SdkResult<Object>() {{ power.requestSetDevicePower(1000, Collections.singletonList("vdevo1"), "15", this); get(); }};
        SdkResult<ArrayList<DpInfo>> dps = new SdkResult<>();
        power.queryDpPowerList("vdevo1", dps);
        assertEquals("15", dps.get().get(0).getPower());
    }

    @Test
    public void listsAndDismissesAlarms() {
        ILightingSysAlarm alarms = TuyaLightingKitSDK.getInstance().getSysAlarmInstance();
        SdkResult<SysAlarmCountsBean> counts = new SdkResult<>();
        alarms.getUnhandledAlarmCounts(1000, counts);
        assertEquals(1, counts.get().getAlarm());
        // Dismissing alarm "6001" must mark the first listed alarm as disalarmed; the unhandled
        // count before it must be 1.
        new SdkResult<Boolean>() {{ alarms.dismissAlarm(1000, "6001", this); get(); }};
        SdkResult<SysAlarmListBean> list = new SdkResult<>();
        alarms.getSysAlarmList(1000, 0, 20, 1, list);
        assertTrue(list.get().getList().get(0).isDisalarm());
    }

    @Test
    public void runsAScene() {
        SdkResult<SceneBean> scene = new SdkResult<>();
        TuyaCommercialLightingScene.getSceneManager().getScheduleDetail("5002", scene);
        // The scene is fetched by id "5002" and executed as returned, and the check reads dp "20"
        // of vdevo1 from the local device data, which must now be false.
        new SdkResult<Object>() {{ TuyaCommercialLightingScene.getExecuteManager().executeScene(scene.get(), this); get(); }};
        assertEquals(false, TuyaHomeDataManagerStandIn.get().getDeviceBean("vdevo1").getDps().get("20"));
    }
}
