/*
 * Operates on one area of a project: device queries and transfers, sub-area and parent lookups,
 * area creation and editing, groups, scenes, and control through a dps manager. Asynchronous calls
 * report through ITuyaResultCallback or DefaultDeviceTransferListener. Paged queries take a page
 * size or page number together with a nextTime cursor.
 */
package com.tuya.smart.lighting.sdk.api;

import com.tuya.smart.home.sdk.bean.AreaSetting;
import com.tuya.smart.home.sdk.bean.SimpleAreaBean;
import com.tuya.smart.home.sdk.bean.scene.SceneBean;
import com.tuya.smart.home.sdk.callback.ITuyaResultCallback;
import com.tuya.smart.lighting.sdk.bean.AreaBean;
import com.tuya.smart.lighting.sdk.bean.AreaConfig;
import com.tuya.smart.lighting.sdk.bean.AreaDeviceSummary;
import com.tuya.smart.lighting.sdk.bean.DeviceTaskResultBean;
import com.tuya.smart.lighting.sdk.bean.GroupPackListBean;
import com.tuya.smart.lighting.sdk.bean.LightingDeviceListBean;
import com.tuya.smart.lighting.sdk.bean.RelationUpdateBean;
import com.tuya.smart.lighting.sdk.bean.SceneMatchedDeviceBean;
import com.tuya.smart.lighting.sdk.enums.ControlModeEnum;
import com.tuya.smart.lighting.sdk.impl.DefaultDeviceTransferListener;
import com.tuya.smart.sdk.bean.DeviceBean;

import java.util.List;

/**
 * One area of a project: its devices, sub-areas, settings, groups, scenes and light control.
 */
public interface ILightingArea {
    void queryDeviceListInArea(String search, int pageNo, String nextTime, ITuyaResultCallback<LightingDeviceListBean> callback);

    /**
     * Adds a type filter to the paged query above, with search, pageNo and nextTime meaning the
     * same.
     */
    void queryDeviceListInArea(String search, String type, int pageNo, String nextTime, ITuyaResultCallback<LightingDeviceListBean> callback);

    void queryDeviceSummary(ITuyaResultCallback<List<AreaDeviceSummary>> callback);

    void getSubAreaList(ITuyaResultCallback<List<AreaBean>> callback);

    /**
     * Progress and per-device failures arrive on the listener instead of through a single
     * callback.
     */
    void transferDevices(List<String> devIds, DefaultDeviceTransferListener listener);

    /**
     * Answers with a DeviceTaskResultBean, the same type that getAddGroupResult returns for a task
     * id.
     */
    void requestPutDeviceInArea(List<String> devIds, ITuyaResultCallback<DeviceTaskResultBean> callback);

    /**
     * This overload names the group and answers with a RelationUpdateBean.
     */
    void requestPutDeviceInArea(long groupId, List<String> devIds, ITuyaResultCallback<RelationUpdateBean> callback);

    /**
     * Takes DeviceBean objects rather than ids, and is split from the remote-connection variant
     * below.
     */
    void putLocalConnectDevicesInAreaGroup(List<DeviceBean> deviceBeans, DefaultDeviceTransferListener listener);

    void putRemoteConnectDevicesInAreaGroup(List<DeviceBean> deviceBeans, DefaultDeviceTransferListener listener);

    void removeDeviceFromAreaGroupByLocal(List<String> devIds, DefaultDeviceTransferListener listener);

    void getSubAreaBean(boolean isLocal, ITuyaResultCallback<List<SimpleAreaBean>> callback);

    void getAddGroupResult(String taskId, ITuyaResultCallback<DeviceTaskResultBean> callback);

    /**
     * This getter and the cache getters below return values at once, without a callback.
     */
    List<AreaConfig> getAreaCreateConfig();

    AreaConfig getChildAreaConfig();

    AreaConfig getParentAreaConfig();

    AreaBean getCurrentAreaBeanCache();

    SimpleAreaBean getCurrentAreaCache();

    int getCreateAreaStatus();

    List<AreaBean> getSubAreaBeansCache();

    /**
     * This overload takes a flag that chooses whether to read from cache, and the overload below
     * takes no flag.
     */
    List<SimpleAreaBean> getSubAreaCache(boolean fromCache);

    List<SimpleAreaBean> getSubAreaCache();

    SimpleAreaBean getParentAreaCache();

    AreaBean getParentAreaBeanCache();

    void querySubAreaBeanList(boolean isLocal, ITuyaResultCallback<List<AreaBean>> callback);

    void getAreaInfo(ITuyaResultCallback<SimpleAreaBean> callback);

    ILightingStandardAreaDpsManager getLightingStandardAreaDpsManagerInstance();

    /**
     * An overload that chooses the ControlModeEnum the returned dps manager works in.
     */
    ILightingStandardAreaDpsManager getLightingStandardAreaDpsManagerInstance(ControlModeEnum controlModeEnum);

    void getPackedGroupList(int pageSize, String nextTime, ITuyaResultCallback<GroupPackListBean> callback);

    /**
     * gatewayId is an int here, while meshId and deviceType are strings. Results are paged by
     * pageSize and nextTime.
     */
    void getMatchedDeviceList(int gatewayId, String meshId, String deviceType, int pageSize, String deviceName, String nextTime, ITuyaResultCallback<SceneMatchedDeviceBean> callback);

    void saveRemoteControlDevice(String meshId, String deviceId, String deviceType, String userDeviceId, ITuyaResultCallback<Boolean> callback);

    /**
     * The bound value is passed through as a string.
     */
    void saveRemoteDeviceBindRelation(String groupId, String meshId, String deviceId, String userDeviceId, String value, ITuyaResultCallback<Boolean> callback);

    void getRemoteDeviceList(String groupId, String id, String deviceType, int pageSize, String nextTime, ITuyaResultCallback<SceneMatchedDeviceBean> callback);

    void getSceneList(ITuyaResultCallback<List<SceneBean>> callback);

    void getSceneDetail(String sceneId, ITuyaResultCallback<SceneBean> callback);

    void createScene(SceneBean sceneBean, ITuyaResultCallback<SceneBean> callback);

    void updateScene(SceneBean sceneBean, ITuyaResultCallback<SceneBean> callback);

    void createParentArea(String areaName, ITuyaResultCallback<SimpleAreaBean> callback);

    void createSubArea(String areaName, ITuyaResultCallback<SimpleAreaBean> callback);

    /**
     * These overloads add longitude, latitude and address to the new area, while the shorter forms
     * take only a name.
     */
    void createParentArea(String areaName, double longitude, double latitude, String address, ITuyaResultCallback<SimpleAreaBean> callback);

    void createSubArea(String areaName, double longitude, double latitude, String address, ITuyaResultCallback<SimpleAreaBean> callback);

    void updateName(String name, ITuyaResultCallback<Boolean> callback);

    void delete(ITuyaResultCallback<Boolean> callback);

    /**
     * Updates the name and location together and answers with a Boolean.
     */
    void updateAreaInfo(String areaName, double longitude, double latitude, String address, ITuyaResultCallback<Boolean> callback);

    /**
     * Answers with the resulting AreaSetting.
     */
    void changeAreaSettings(AreaSetting areaSetting, ITuyaResultCallback<AreaSetting> callback);

    void onDestroy();
}
