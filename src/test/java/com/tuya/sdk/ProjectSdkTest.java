package com.tuya.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.tuya.sdk.os.lighting.TuyaCommercialLightingEnergy;
import com.tuya.sdk.os.lighting.TuyaCommercialLightingProject;
import com.tuya.sdk.os.lighting.TuyaCommercialLightingRepair;
import com.tuya.smart.home.sdk.bean.HomeBean;
import com.tuya.smart.home.sdk.callback.ITuyaGetHomeListCallback;
import com.tuya.smart.lighting.sdk.TuyaLightingKitSDK;
import com.tuya.smart.lighting.sdk.bean.account.LightingUserDetailBean;
import com.tuya.smart.lighting.sdk.repair.bean.RepairListBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

/** Issue 7: projects, the user, energy and repair, through the SDK facades on the seeded data. */
@RunWith(RobolectricTestRunner.class)
public class ProjectSdkTest {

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
        TuyaCommercialLightingProject.getLightingProjectManager().deleteProjectWithPassword(1000, "wrong", deleted);
        deleted.error();
        assertEquals(1, projects().size());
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
}
