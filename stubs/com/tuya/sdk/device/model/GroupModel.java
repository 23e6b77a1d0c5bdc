// Stand-in for the platform SDK's com.tuya.sdk.device.model.GroupModel (ITuyaGroupModel): groups of the device stand-in's store.
package com.tuya.sdk.device.model;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.tuya.smart.android.network.Business;
import com.tuya.smart.android.network.http.BusinessResponse;
import com.tuya.smart.home.sdk.TuyaHomeDataManagerStandIn;
import com.tuya.smart.home.sdk.api.ITuyaGroupModel;
import com.tuya.smart.home.sdk.callback.ITuyaResultCallback;
import com.tuya.smart.lighting.sdk.bean.GroupDeviceListRespBean;
import com.tuya.smart.sdk.bean.CloudZigbeeGroupCreateBean;
import com.tuya.smart.sdk.bean.DeviceBean;
import com.tuya.smart.sdk.bean.GroupBean;
import com.tuya.smart.sdk.bean.GroupDeviceBean;

import java.util.ArrayList;
import java.util.List;

import standin.cloud.Cloud;

/**
 * Creates, reads and edits rows of the cloud store's "groups" table (see TuyaHomeDataManagerStandIn for
 * the row shape); answers come on the main looper. A group's device list is the home's devices that can join it
 * (its product's). An unknown group or device answers 11002.
 */
public class GroupModel implements ITuyaGroupModel {
    private final TuyaHomeDataManagerStandIn store = TuyaHomeDataManagerStandIn.get();

    @Override
    public void getGroupInfo(long groupId, long responseType, ITuyaResultCallback<GroupBean> callback) {
        GroupBean group = store.getGroupBean(groupId);
        if (group == null) {
            error(callback, "group " + groupId + " not found");
        } else {
            success(callback, group);
        }
    }

    @Override
    public void getGroupDeviceList(long homeId, long groupId, String bizType,
                                   ITuyaResultCallback<List<GroupDeviceBean>> callback) {
        members(groupId, callback);
    }

    /**
     * Called as (homeId, groupId, bizType, cid) and as (groupId, responseType, devId, nodeId): the group is the id the
     * store knows; with none, a new group of the device devId: the devices that can join it, none checked.
     */
    @Override
    public void getGroupDeviceList(long first, long second, String third, String fourth,
                                   ITuyaResultCallback<List<GroupDeviceBean>> callback) {
        long groupId = store.getGroupBean(first) != null ? first : second;
        JSONObject device = third == null ? null : Cloud.get().find("devices", "devId", third);
        if (store.getGroupBean(groupId) == null && device != null) {
            success(callback, joinable(device.getLongValue("gid"), device.getString("productId"), null));
        } else {
            members(groupId, callback);
        }
    }

    @Override
    public void getZigbeeGroupDeviceList(long homeId, long groupId, String uuid, String bizKey,
                                         ITuyaResultCallback<List<GroupDeviceBean>> callback) {
        members(groupId, callback);
    }

    private void members(long groupId, ITuyaResultCallback<List<GroupDeviceBean>> callback) {
        GroupBean group = store.getGroupBean(groupId);
        if (group == null) {
            error(callback, "group " + groupId + " not found");
            return;
        }
        JSONObject row = Cloud.get().find("groups", "id", groupId);
        success(callback, joinable(row == null ? 0 : row.getLongValue("gid"), group.getProductId(), group.getDevIds()));
    }

    /** The devices of the home that can join a group of the product (same product), and its members, checked. */
    private List<GroupDeviceBean> joinable(long gid, String productId, List<String> members) {
        List<GroupDeviceBean> list = new ArrayList<>();
        for (Object o : Cloud.get().table("devices")) {
            JSONObject row = (JSONObject) o;
            String devId = row.getString("devId");
            boolean checked = members != null && members.contains(devId);
            DeviceBean device = store.getDeviceBean(devId);
            if (device != null && (checked || productId != null && productId.equals(row.getString("productId"))
                    && row.getLongValue("gid") == gid)) {
                GroupDeviceBean member = new GroupDeviceBean();
                member.setDevId(devId);
                member.setName(device.getName());
                member.setIconUrl(device.getIconUrl());
                member.setAreaId(device.getAreaId());
                member.setAreaName(device.getAreaName());
                member.setOnline(Boolean.TRUE.equals(device.getIsOnline()));
                member.setChecked(checked);
                list.add(member);
            }
        }
        return list;
    }

    @Override
    public void createNewGroup(long homeId, String name, String iconUrl, List<String> devIds,
                               ITuyaResultCallback<Long> callback) {
        if (devIds == null || devIds.isEmpty()) {
            paramError(callback, "no devices");
            return;
        }
        DeviceBean first = store.getDeviceBean(devIds.get(0));
        if (first == null) {
            error(callback, "device " + devIds.get(0) + " not found");
            return;
        }
        JSONObject row = newGroup(homeId, name, first.getProductId(), first.getCategory());
        row.put("iconUrl", iconUrl);
        row.put("devIds", new JSONArray(new ArrayList<Object>(devIds)));
        success(callback, row.getLong("id"));
    }

    @Override
    public void createZigbeeEmptyGroup(String name, long homeId, String displayOrder, int profileId, String gatewayId,
                                       ITuyaResultCallback<CloudZigbeeGroupCreateBean> callback) {
        if (store.getDeviceBean(gatewayId) == null) {
            error(callback, "gateway " + gatewayId + " not found");
            return;
        }
        JSONObject row = newGroup(homeId, name, null, null);
        int localId = 0x8000;
        for (GroupBean group : store.getGroupList()) {
            if (gatewayId.equals(group.getMeshId()) && group.getLocalId() != null) {
                localId = Math.max(localId, Integer.parseInt(group.getLocalId(), 16) + 1);
            }
        }
        row.put("meshId", gatewayId);
        row.put("masterDevId", gatewayId);
        row.put("localId", Integer.toHexString(localId));
        row.put("displayOrder", displayOrder == null ? 0 : Integer.parseInt(displayOrder));
        row.put("devIds", new JSONArray());
        CloudZigbeeGroupCreateBean bean = new CloudZigbeeGroupCreateBean();
        bean.setGroupId(row.getLongValue("id"));
        bean.setLocalId(row.getString("localId"));
        success(callback, bean);
    }

    private JSONObject newGroup(long homeId, String name, String productId, String category) {
        JSONObject row = new JSONObject();
        row.put("id", Cloud.get().nextId());
        row.put("gid", homeId);
        row.put("name", name);
        row.put("productId", productId);
        row.put("category", category);
        row.put("dps", new JSONObject());
        Cloud.get().table("groups").add(row);
        return row;
    }

    /** Adds (add = true) or takes out the devices; the device ids may come as strings or numbers. */
    @Override
    public void editGroupDevices(Long groupId, boolean add, List<?> devIds, final Business.ResultListener<Boolean> listener) {
        final BusinessResponse response = new BusinessResponse();
        response.setApi("group.devices.edit");
        GroupBean group = groupId == null ? null : store.getGroupBean(groupId);
        String missing = group == null ? "group " + groupId : null;
        if (missing == null && devIds != null) {
            for (Object devId : devIds) {
                if (store.getDeviceBean(String.valueOf(devId)) == null) {
                    missing = "device " + devId;
                }
            }
        }
        if (missing != null) {
            response.setSuccess(false);
            response.setErrorCode(TuyaHomeDataManagerStandIn.CODE_NOT_FOUND);
            response.setErrorMsg(missing + " not found");
        } else {
            for (Object devId : devIds) {
                store.editGroupMember(groupId, String.valueOf(devId), add, null);
            }
            response.setSuccess(true);
        }
        store.answer(new Runnable() {
            @Override
            public void run() {
                if (response.isSuccess()) {
                    listener.onSuccess(response, true, response.getApi());
                } else {
                    listener.onFailure(response, false, response.getApi());
                }
            }
        });
    }

    /** Makes the listed devices known to the device cache, then answers. */
    public void putGroupDeviceInCache(long spaceId, GroupDeviceListRespBean bean, final ITuyaResultCallback callback) {
        if (bean != null && bean.getDevices() != null) {
            store.addDevList(bean.getDevices());
        }
        store.answer(new Runnable() {
            @Override
            public void run() {
                callback.onSuccess(null);
            }
        });
    }

    @Override
    public void onDestroy() {
    }

    private <T> void success(final ITuyaResultCallback<T> callback, final T value) {
        store.answer(new Runnable() {
            @Override
            public void run() {
                callback.onSuccess(value);
            }
        });
    }

    private void error(final ITuyaResultCallback<?> callback, final String message) {
        store.answer(new Runnable() {
            @Override
            public void run() {
                callback.onError(TuyaHomeDataManagerStandIn.CODE_NOT_FOUND, message);
            }
        });
    }

    private void paramError(final ITuyaResultCallback<?> callback, final String message) {
        store.answer(new Runnable() {
            @Override
            public void run() {
                callback.onError("PARAM_ILLEGAL", message);
            }
        });
    }
}
