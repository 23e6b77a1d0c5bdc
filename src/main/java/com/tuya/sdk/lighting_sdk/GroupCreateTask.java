/*
 * Creates a group for each FilterGroup that still needs one, one request at a time.
 * startGroupCreation stores the list in filterGroups and walks a copy with createNextGroup, which
 * recurses from each success callback. Each created GroupBean is written back into its FilterGroup
 * through setCanBeAddedGroup. When the copy runs out, the full list is cached, an event is logged
 * and the list is handed to getParent().process.
 */
package com.tuya.sdk.lighting_sdk;

import com.alibaba.fastjson.JSONArray;
import com.tuya.sdk.core.PluginManager;
import com.tuya.smart.android.network.Business;
import com.tuya.smart.android.network.http.BusinessResponse;
import com.tuya.smart.interior.api.ITuyaBlueMeshPlugin;
import com.tuya.smart.interior.api.ITuyaDevicePlugin;
import com.tuya.smart.lighting.sdk.bean.FilterGroup;
import com.tuya.smart.lighting.sdk.impl.DefaultDeviceTransferListener;
import com.tuya.smart.lighting.sdk.util.LightingLoggerHelper;
import com.tuya.smart.sdk.bean.DeviceBean;
import com.tuya.smart.sdk.bean.GroupBean;
import com.tuya.smart.sdk.bean.SigMeshBean;

import java.util.ArrayList;
import java.util.List;

public class GroupCreateTask extends GroupTransferTask {
    public String groupName;
    public int groupType;

    public GroupCreateTask(long areaId, long groupId, List devIds, DefaultDeviceTransferListener transferListener) {
        super(areaId, groupId, devIds, transferListener);
        this.groupName = "";
        this.groupType = 0;
    }

    public GroupCreateTask(long areaId, long groupId, List<String> devIds,
                           String groupName, int groupType, DefaultDeviceTransferListener transferListener) {
        super(areaId, groupId, devIds, transferListener);
        this.groupName = groupName;
        this.groupType = groupType;
    }

    @Override
    public void doExecute() {
    }

    /**
     * Null or empty input is forwarded to the parent at once and returns 2. Otherwise 0 is
     * returned while creation continues asynchronously.
     */
    public int startGroupCreation(List<FilterGroup> filterGroups) {
        LightingLoggerHelper.input(logParams, filterGroups);
        transferListener.onTransferStateChanged(20);
        this.filterGroups = filterGroups;
        if (filterGroups == null || filterGroups.size() <= 0) {
            logEvent("ty_DJOcyunW34E8X9QfrHEssB87N8x3S4AL");
            getParent().process(filterGroups);
            return 2;
        }
        // The copy shrinks as entries are handled, while filterGroups keeps every entry for
        // caching and for the parent.
        createNextGroup(new ArrayList<>(filterGroups));
        return 0;
    }

    @Override
    public int process(Object parameter) {
        return startGroupCreation((List<FilterGroup>) parameter);
    }


    /**
     * Entries that are null, have no devices or already carry a group are dropped, and the next
     * entry is tried at once. For example, [A with no devices, B with two devices, C already
     * grouped] skips A, creates a group for B, then after B's success skips C and finishes.
     */
    private void createNextGroup(final ArrayList<FilterGroup> allGroups) {
        if (allGroups.size() <= 0) {
            cacheGroups(filterGroups);
            logEvent("ty_DJOcyunW34E8X9QfrHEssB87N8x3S4AL");
            getParent().process(filterGroups);
            return;
        }
        final FilterGroup willBeAddedGroup = allGroups.get(0);
        if (willBeAddedGroup == null || willBeAddedGroup.getDevices() == null ||
                willBeAddedGroup.getDevices().size() <= 0 ||
                willBeAddedGroup.getCanBeAddedGroup() != null) {
            allGroups.remove(willBeAddedGroup);
            createNextGroup(allGroups);
            return;
        }
        final List<String> devIds = extractDevIds(willBeAddedGroup.getDevices());
        // The group takes the product of its first device.
        DeviceBean first = PluginManager.service(ITuyaDevicePlugin.class).getDevListCacheManager().getDev(devIds.get(0));
        // Uses an empty product id when the first device is not in the device list cache.
        LightingDeviceManager2.createNewGroup(this.groupId, this.areaId, first == null ? "" : first.getProductId(), groupType,
                groupName, devIds, new Business.ResultListener<GroupBean>() {
                    @Override
                    public void onFailure(final BusinessResponse bizResponse, GroupBean suc, String errorMessage) {
                        // A failure records the device ids and message and reports to the
                        // listener; this callback does not call createNextGroup, so no further
                        // entries are handled from this path.
                        errorMsgs.add("devIds:" + JSONArray.toJSONString(devIds) +
                                "  errorMsg:" + bizResponse.getErrorMsg());
                        transferListener.onError(bizResponse.getErrorMsg(), bizResponse.getErrorCode());
                    }

                    @Override
                    public void onSuccess(BusinessResponse bizResponse, final GroupBean sucRes, String errorMessage) {
                        ITuyaBlueMeshPlugin meshPlugin = PluginManager.service(ITuyaBlueMeshPlugin.class);
                        // When at least one sig mesh exists, the new group is tagged with the
                        // first mesh's id before it is stored on the entry.
                        List<SigMeshBean> sigMeshBeans = meshPlugin.getSigMeshInstance().getSigMeshList();
                        if (sigMeshBeans != null && sigMeshBeans.size() > 0) {
                            sucRes.setMeshId(sigMeshBeans.get(0).getMeshId());
                        }
                        willBeAddedGroup.setCanBeAddedGroup(sucRes);
                        allGroups.remove(willBeAddedGroup);
                        createNextGroup(allGroups);
                    }
                });
    }
}
