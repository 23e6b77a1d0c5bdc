/*
 * Sends a data-point command over local links, either to one cached group or fanned out to every
 * group of an area. publish picks the mode by whether meshId is non-null, which only the (meshId,
 * groupId) constructor sets. publishGroup looks up the group's product, maps the command's dp
 * codes to dp ids, and chooses SIG mesh multicast, Zigbee local publish or plain group publish by
 * the group type. In area mode, atomic counters make sure the caller hears at most one success or
 * one error. After onDestroy, every publish does nothing.
 */
package com.tuya.sdk.lighting_sdk;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.tuya.sdk.core.PluginManager;
import com.tuya.smart.android.device.standard.DpConverterUtil;
import com.tuya.smart.interior.api.ITuyaBlueMeshPlugin;
import com.tuya.smart.interior.api.ITuyaDevicePlugin;
import com.tuya.smart.interior.api.ITuyaGroupPlugin;
import com.tuya.smart.interior.api.ITuyaHomePlugin;
import com.tuya.smart.lighting.sdk.api.IAreaControlManager;
import com.tuya.smart.lighting.sdk.bean.AreaBean;
import com.tuya.smart.lighting.sdk.util.AreaUtil;
import com.tuya.smart.lighting.sdk.util.DataUtils;
import com.tuya.smart.sdk.api.IResultCallback;
import com.tuya.smart.sdk.bean.GroupBean;
import com.tuya.smart.sdk.bean.ProductBean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Local control without the cloud. Built for one group (meshId, groupId), it sends the command
 * through the connected gateway (Zigbee) or the mesh (SIG mesh group). Built for an area
 * (projectId, areaId), it sends the command to every group of the area that way; the caller hears
 * success once any group succeeded, or the error once all groups failed.
 */
public class MeshGroupPublisher implements IAreaControlManager {
    /**
     * A non-null meshId is what selects group mode in publish; only the group constructor sets it.
     */
    public String meshId;
    public long groupId;
    public long projectId;
    public long areaId;
    /**
     * Set by onDestroy and never cleared.
     */
    private boolean destroyed;

    public MeshGroupPublisher(String meshId, long groupId) {
        this.meshId = meshId;
        this.groupId = groupId;
    }

    public MeshGroupPublisher(long projectId, long areaId) {
        this.projectId = projectId;
        this.areaId = areaId;
    }

    @Override
    public void publish(String dps, IResultCallback callback) {
        // After onDestroy the callback is never called for this publish, not even with an error.
        if (destroyed) {
            return;
        }
        // A group missing from the group cache reaches publishGroup as null and is reported there
        // as error 40000.
        if (meshId != null) {
            GroupBean groupBean = PluginManager.service(ITuyaGroupPlugin.class).getGroupCacheInstance().getGroupBean(groupId);
            publishGroup(groupBean, dps, callback);
            return;
        }
        AreaBean areaBean = PluginManager.service(ITuyaHomePlugin.class).getRelationInstance().getAreaBeanByAreaId(areaId);
        // A missing area and an area with no groups end the same way, with error 40002.
        List<GroupBean> groups = areaBean == null ? null : AreaUtil.traversalAreaGroup(areaBean);
        if (groups == null || groups.isEmpty()) {
            callback.onError("40002", "There's no group in this area");
            return;
        }
        final IResultCallback areaCallback = callback;
        // total is fixed before sending. For example, with 3 groups replying fail, success, fail:
        // successes reaches 1 on the second reply and reports success, and failures stops at 2,
        // never reaching 3, so no error follows.
        final int total = groups.size();
        final AtomicInteger successes = new AtomicInteger();
        final AtomicInteger failures = new AtomicInteger();
        for (GroupBean group : new ArrayList<>(groups)) {
            publishGroup(group, dps, new IResultCallback() {
                @Override
                public void onError(String code, String error) {
                    // Only the reply that brings failures up to total reports, carrying that last
                    // group's code and message; once any group has succeeded, this can no longer
                    // happen.
                    if (failures.incrementAndGet() == total) {
                        areaCallback.onError(code, error);
                    }
                }

                @Override
                public void onSuccess() {
                    // Only the first success reports; later successes are not passed on.
                    if (successes.incrementAndGet() == 1) {
                        areaCallback.onSuccess();
                    }
                }
            });
        }
    }

    /**
     * Every failure before sending uses code 40000 and calls the callback at once, on the calling
     * thread.
     */
    private void publishGroup(GroupBean group, String dps, IResultCallback callback) {
        if (group == null) {
            callback.onError("40000", "group is null");
            return;
        }
        ITuyaDevicePlugin devicePlugin = PluginManager.service(ITuyaDevicePlugin.class);
        ProductBean productBean = devicePlugin.getTuyaSmartDeviceInstance().getProductBean(group.getProductId());
        if (productBean == null) {
            callback.onError("40000", "product is null, groupId:" + group.getId());
            return;
        }
        // The dps string is parsed as a JSON object of code to value and mapped against this
        // group's own product, so in area mode it is parsed again for each group.
        HashMap<String, Object> codes = DataUtils.getDpCode(productBean,
                JSON.parseObject(dps, new TypeReference<HashMap<String, Object>>() {
                }));
        String dpIds = DpConverterUtil.convertCodes2IdsByPid(group.getProductId(), codes);
        // TextUtils.isEmpty also catches a null result, so nothing is sent with an empty id
        // string.
        if (TextUtils.isEmpty(dpIds)) {
            callback.onError("40000", "dps is empty, groupId:" + group.getId());
            return;
        }
        // group type: 0 = wifi, 1 = sig mesh, 2 = zigbee (through the connected gateway)
        if (group.getType() == 1) {
            // SIG mesh groups are addressed through a device instance for the group's meshId,
            // using the group's localId and category.
            PluginManager.service(ITuyaBlueMeshPlugin.class).newSigMeshDeviceInstance(group.getMeshId())
                    .multicastDps(group.getLocalId(), group.getCategory(), dpIds, callback);
        } else if (group.getType() == 2) {
            // Type 2 goes through the device plugin's group instance.
            devicePlugin.newGroupInstance(group.getId()).publishZigBeeGroupDpsByLocal(dpIds, callback);
        } else {
            // Every other type value, including 0, goes through the group plugin's publishDps.
            PluginManager.service(ITuyaGroupPlugin.class).newGroupInstance(group.getId()).publishDps(dpIds, callback);
        }
    }

    @Override
    public void onDestroy() {
        destroyed = true;
    }
}
