/*
 * Group creation and editing for four transports: Zigbee, SIG mesh through a gateway, SIG mesh
 * without one, and Wi-Fi. Each create method takes the group id, area id, an entrance string and
 * the devices to add. Each edit method instead takes the devices to add, a separate list to
 * remove, and the id of the device the group is bound to. Progress of these multi-device jobs
 * comes back through a DefaultDeviceTransferListener, and fireGroupInfoChanged pushes a change to
 * the DefaultGroupChangeObserver instances registered here.
 */
package com.tuya.smart.lighting.sdk.api;

import com.tuya.smart.home.sdk.callback.ITuyaResultCallback;
import com.tuya.smart.lighting.sdk.bean.ComplexDeviceBean;
import com.tuya.smart.lighting.sdk.impl.DefaultDeviceTransferListener;
import com.tuya.smart.lighting.sdk.impl.DefaultGroupChangeObserver;
import com.tuya.smart.sdk.bean.GroupBean;
import com.tuya.smart.sdk.bean.GroupDeviceBean;

import java.util.List;

/**
 * Creates and edits Zigbee, SIG-mesh and Wi-Fi groups from device lists, and tells observers of
 * group changes.
 */
public interface ILightingGroupManager {
    void createZigBeeGroup(long groupId, long areaId, String entrance, List<ComplexDeviceBean> deviceBeans, DefaultDeviceTransferListener listener);

    void createMeshGroupWithoutGateway(long groupId, long areaId, String entrance, List<ComplexDeviceBean> deviceBeans, DefaultDeviceTransferListener listener);

    void createWifiGroup(long groupId, long areaId, String entrance, List<ComplexDeviceBean> deviceBeans, DefaultDeviceTransferListener listener);

    void createMeshGroupByGateway(long groupId, long areaId, String entrance, List<ComplexDeviceBean> deviceBeans, DefaultDeviceTransferListener listener);

    void editZigBeeGroup(long groupId, long areaId, long groupBindDeviceId, List<ComplexDeviceBean> deviceBeans, List<ComplexDeviceBean> needDeleteDeviceBeans, DefaultDeviceTransferListener listener);

    void editMeshGroupWithoutGateway(long groupId, long areaId, long groupBindDeviceId, List<ComplexDeviceBean> deviceBeans, List<ComplexDeviceBean> needDeleteDeviceBeans, DefaultDeviceTransferListener listener);

    void editWifiGroup(long groupId, long areaId, long groupBindDeviceId, List<ComplexDeviceBean> deviceBeans, List<ComplexDeviceBean> needDeleteDeviceBeans, DefaultDeviceTransferListener listener);

    void editMeshGroupByGateway(long groupId, long areaId, long groupBindDeviceId, List<ComplexDeviceBean> deviceBeans, List<ComplexDeviceBean> needDeleteDeviceBeans, DefaultDeviceTransferListener listener);

    void fireGroupInfoChanged(long groupId);

    void registerObserver(DefaultGroupChangeObserver observer);

    void unregisterObserver(DefaultGroupChangeObserver observer);

    void getGroupInfo(long groupId, long responseType, ITuyaResultCallback<GroupBean> callback);

    /**
     * Passes a devId and nodeId besides the group id and the responseType also used by
     * getGroupInfo.
     */
    void getGroupDeviceList(long groupId, long responseType, String devId, String nodeId, ITuyaResultCallback<List<GroupDeviceBean>> callback);
}
