// Stand-in for the platform SDK's group objects (ITuyaGroup, mesh ITuyaBlueMeshGroup, ITuyaZigbeeGroup): one group of the device stand-in.
package com.tuya.smart.sdk.api;

import com.tuya.smart.android.blemesh.api.ITuyaBlueMeshGroup;
import com.tuya.smart.home.sdk.TuyaHomeDataManagerStandIn;
import com.tuya.smart.home.sdk.callback.ITuyaResultCallback;
import com.tuya.smart.sdk.bean.DeviceBean;
import com.tuya.smart.sdk.bean.GroupBean;
import com.tuya.smart.sdk.bean.ZigbeeGroupCreateResultBean;
import com.tuya.smart.sdk.enums.TYDevicePublishModeEnum;

import java.util.ArrayList;
import java.util.List;

/** A publish reaches the group's devices in the store; members are changed by device id or mesh node id. */
public class TuyaGroupStandIn implements ITuyaBlueMeshGroup, ITuyaZigbeeGroup {
    private final long groupId;
    private final TuyaHomeDataManagerStandIn store = TuyaHomeDataManagerStandIn.get();
    private IGroupListener listener;

    public TuyaGroupStandIn(long groupId) {
        this.groupId = groupId;
    }

    @Override
    public void publishDps(String dps, IResultCallback callback) {
        store.publishGroupDps(groupId, dps, callback);
    }

    /**
     * The publish mode is ignored here, and so is the local-only path of
     * publishZigBeeGroupDpsByLocal: every publish goes through the store's group publish.
     */
    @Override
    public void publishDps(String dps, TYDevicePublishModeEnum mode, IResultCallback callback) {
        store.publishGroupDps(groupId, dps, callback);
    }

    @Override
    public void publishZigBeeGroupDpsByLocal(String dps, IResultCallback callback) {
        store.publishGroupDps(groupId, dps, callback);
    }

    @Override
    public void renameGroup(String name, IResultCallback callback) {
        store.renameGroup(groupId, name, callback);
    }

    @Override
    public void dismissGroup(IResultCallback callback) {
        store.dismissGroup(groupId, callback);
    }

    @Override
    public void addDevice(String devId, IResultCallback callback) {
        store.editGroupMember(groupId, member(devId), true, callback);
    }

    @Override
    public void removeDevice(String devId, IResultCallback callback) {
        store.editGroupMember(groupId, member(devId), false, callback);
    }

    /** A device id, or the node id of a device in the group's mesh. */
    private String member(String id) {
        if (store.getDeviceBean(id) != null) {
            return id;
        }
        GroupBean group = store.getGroupBean(groupId);
        DeviceBean node = group == null ? null : store.meshNode(group.getMeshId(), id);
        return node == null ? id : node.getDevId();
    }

    /**
     * The localId argument is not used; membership changes only in the store's group record.
     */
    @Override
    public void addDeviceToGroup(String gwId, List<String> devIds, String localId,
                                 ITuyaResultCallback<ZigbeeGroupCreateResultBean> callback) {
        editZigbeeMembers(gwId, devIds, true, callback);
    }

    @Override
    public void delDeviceToGroup(String gwId, List<String> devIds, String localId,
                                 ITuyaResultCallback<ZigbeeGroupCreateResultBean> callback) {
        editZigbeeMembers(gwId, devIds, false, callback);
    }

    /** Adds (add) or removes each device through the online gateway; a device already in (add) or not in (remove) the group fails. */
    private void editZigbeeMembers(String gwId, List<String> devIds, boolean add,
                                   final ITuyaResultCallback<ZigbeeGroupCreateResultBean> callback) {
        GroupBean group = store.getGroupBean(groupId);
        final ZigbeeGroupCreateResultBean result = new ZigbeeGroupCreateResultBean();
        result.setSuccess(new ArrayList<String>());
        result.setFailure(new ArrayList<String>());
        for (String devId : devIds) {
            boolean member = group != null && group.getDevIds() != null && group.getDevIds().contains(devId);
            if (group != null && member != add && store.isOnline(gwId)) {
                store.editGroupMember(groupId, devId, add, null);
                result.getSuccess().add(devId);
            } else {
                result.getFailure().add(devId);
            }
        }
        store.answer(new Runnable() {
            @Override
            public void run() {
                callback.onSuccess(result);
            }
        });
    }

    @Override
    public void registerGroupListener(IGroupListener listener) {
        unRegisterGroupListener();
        this.listener = listener;
        store.setGroupListener(groupId, listener);
    }

    @Override
    public void unRegisterGroupListener() {
        if (listener != null) {
            store.removeGroupListener(groupId, listener);
            listener = null;
        }
    }

    @Override
    public void onDestroy() {
        unRegisterGroupListener();
    }
}
