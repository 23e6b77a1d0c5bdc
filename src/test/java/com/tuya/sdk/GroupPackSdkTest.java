package com.tuya.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.tuya.sdk.os.lighting.TuyaCommercialLightingGroupPack;
import com.tuya.smart.lighting.sdk.api.ILightingGroupPack;
import com.tuya.smart.lighting.sdk.bean.GroupPackBean;
import com.tuya.smart.lighting.sdk.bean.GroupPackListBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Issue 6: group packs through the SDK facade, on the seeded pack 4001 of the meeting room (area 2112). */
@RunWith(RobolectricTestRunner.class)
public class GroupPackSdkTest {

    private static GroupPackListBean packs(long areaId) {
        SdkResult<GroupPackListBean> list = new SdkResult<>();
        TuyaCommercialLightingGroupPack.getGroupPackManager().getPackedGroupList(areaId, 20, "", list);
        return list.get();
    }

    @Test
    public void listsRenamesAndDismissesAPack() {
        GroupPackBean pack = packs(2112).getList().get(0);
        assertEquals("Meeting Room Pack", pack.getName());
        ILightingGroupPack live = TuyaCommercialLightingGroupPack.newGroupPackInstance(1000, "4001");
        new SdkResult<Object>() {{ live.renamePackedGroup("Board Room", this); get(); }};
        assertEquals("Board Room", packs(2112).getList().get(0).getName());
        new SdkResult<Object>() {{ live.dismiss(this); get(); }};
        assertTrue(packs(2112).getList() == null || packs(2112).getList().isEmpty());
    }

    @Test
    public void unknownPackFails() {
        SdkResult<Object> renamed = new SdkResult<>();
        TuyaCommercialLightingGroupPack.newGroupPackInstance(1000, "987654").renamePackedGroup("x", renamed);
        assertFalse(renamed.error().isEmpty());
    }
}
