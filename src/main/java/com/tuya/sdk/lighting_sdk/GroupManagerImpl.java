/*
 * Creates and edits lighting groups, keeps group-change observers and answers group queries. Each
 * create or edit method wraps the given devices in a single FilterGroup, builds a transfer task
 * chain from TransferDealFactory and calls process on the first task with a one-element list; the
 * variants differ only in the factory method they call. Edit methods also look up the existing
 * GroupBean by groupBindDeviceId in the home plugin's relation cache. They attach it as the
 * target, together with the devices to delete, and return silently when it isn't cached. Queries
 * pass through to a group model built once in the constructor.
 */
package com.tuya.sdk.lighting_sdk;

import android.text.TextUtils;

import com.tuya.sdk.core.PluginManager;
import com.tuya.smart.home.sdk.api.ITuyaGroupModel;
import com.tuya.smart.home.sdk.callback.ITuyaResultCallback;
import com.tuya.smart.interior.api.ITuyaGroupPlugin;
import com.tuya.smart.interior.api.ITuyaHomePlugin;
import com.tuya.smart.lighting.sdk.api.ILightingGroupManager;
import com.tuya.smart.lighting.sdk.bean.ComplexDeviceBean;
import com.tuya.smart.lighting.sdk.bean.FilterGroup;
import com.tuya.smart.lighting.sdk.impl.DefaultDeviceTransferListener;
import com.tuya.smart.lighting.sdk.impl.DefaultGroupChangeObserver;
import com.tuya.smart.sdk.bean.GroupBean;
import com.tuya.smart.sdk.bean.GroupDeviceBean;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class GroupManagerImpl implements ILightingGroupManager {
    /**
     * Shared instance returned by getInstance; the constructor is public, so other instances can
     * exist, each with its own observer list.
     */
    public static final GroupManagerImpl INSTANCE = new GroupManagerImpl();

    public static GroupManagerImpl getInstance() {
        return INSTANCE;
    }

    /**
     * Copy-on-write, so fireGroupInfoChanged iterates a snapshot even while observers register or
     * unregister, including from inside a callback.
     */
    public final List<DefaultGroupChangeObserver> observers = new CopyOnWriteArrayList<>();

    public final ITuyaHomePlugin homePlugin;
    public final ITuyaGroupModel groupModel;

    /**
     * Both plugins are fetched when the instance is built, which for INSTANCE happens when the
     * class is first used, so they must be available by then.
     */
    public GroupManagerImpl() {
        homePlugin = PluginManager.service(ITuyaHomePlugin.class);
        ITuyaGroupPlugin groupPlugin = PluginManager.service(ITuyaGroupPlugin.class);
        groupModel = groupPlugin.newGroupModelInstance();
    }

    /**
     * A null device list returns without telling transferListener. No target group is set, so the
     * chain starts from devices alone; devIds leaves out null beans and empty ids.
     */
    @Override
    public void createZigBeeGroup(long groupId, long areaId, String entrance,
                                  List<ComplexDeviceBean> deviceBeans,
                                  DefaultDeviceTransferListener transferListener) {
        if (deviceBeans == null) {
            return;
        }
        List<String> devIds = extractDevIds(deviceBeans);
        FilterGroup filterGroup = new FilterGroup();
        filterGroup.setDevices(deviceBeans);
        ArrayList<FilterGroup> tempGroups = new ArrayList<>();
        tempGroups.add(filterGroup);
        // process is called directly, so work moves on to later tasks only where a task itself
        // calls its parent.
        GroupTransferTask groupTransferTask = TransferDealFactory.createFilterGroupPutDeals(groupId, areaId, entrance, devIds, transferListener);
        groupTransferTask.process(tempGroups);
    }

    @Override
    public void createMeshGroupWithoutGateway(long groupId, long areaId, String entrance,
                                              List<ComplexDeviceBean> deviceBeans,
                                              DefaultDeviceTransferListener transferListener) {
        if (deviceBeans == null) {
            return;
        }
        List<String> devIds = extractDevIds(deviceBeans);
        FilterGroup filterGroup = new FilterGroup();
        filterGroup.setDevices(deviceBeans);
        ArrayList<FilterGroup> tempGroups = new ArrayList<>();
        tempGroups.add(filterGroup);
        GroupTransferTask groupTransferTask = TransferDealFactory.createFilterGroupTransferOnce(groupId, areaId, entrance, devIds, transferListener);
        groupTransferTask.process(tempGroups);
    }

    @Override
    public void createWifiGroup(long groupId, long areaId, String entrance,
                                List<ComplexDeviceBean> deviceBeans,
                                DefaultDeviceTransferListener transferListener) {
        if (deviceBeans == null) {
            return;
        }
        List<String> devIds = extractDevIds(deviceBeans);
        FilterGroup filterGroup = new FilterGroup();
        filterGroup.setDevices(deviceBeans);
        ArrayList<FilterGroup> tempGroups = new ArrayList<>();
        tempGroups.add(filterGroup);
        // Same setup as the other create methods; only the factory method,
        // createFilterGroupRemoval, differs.
        GroupTransferTask groupTransferTask = TransferDealFactory.createFilterGroupRemoval(groupId, areaId, entrance, devIds, transferListener);
        groupTransferTask.process(tempGroups);
    }

    @Override
    public void createMeshGroupByGateway(long groupId, long areaId, String entrance,
                                         List<ComplexDeviceBean> deviceBeans,
                                         DefaultDeviceTransferListener transferListener) {
        if (deviceBeans == null) {
            return;
        }
        List<String> devIds = extractDevIds(deviceBeans);
        FilterGroup filterGroup = new FilterGroup();
        filterGroup.setDevices(deviceBeans);
        ArrayList<FilterGroup> tempGroups = new ArrayList<>();
        tempGroups.add(filterGroup);
        GroupTransferTask groupTransferTask = TransferDealFactory.createFilterGroupTransfer(groupId, areaId, entrance, devIds, transferListener);
        groupTransferTask.process(tempGroups);
    }

    /**
     * Unlike the create methods, deviceBeans isn't checked for null, since extractDevIds turns
     * null into an empty list; the guard here is the cached GroupBean, and a miss returns without
     * telling the listener.
     */
    @Override
    public void editZigBeeGroup(long groupId, final long areaId,
                                long groupBindDeviceId, List<ComplexDeviceBean> deviceBeans,
                                List<ComplexDeviceBean> needDeleteDeviceBeans,
                                DefaultDeviceTransferListener transferListener) {
        GroupBean cacheBean = homePlugin.getRelationInstance().getGroupBean(groupBindDeviceId);
        if (cacheBean == null) {
            return;
        }
        List<String> devIds = extractDevIds(deviceBeans);
        FilterGroup filterGroup = new FilterGroup();
        filterGroup.setCanBeAddedGroup(cacheBean);
        filterGroup.setDevices(deviceBeans);
        filterGroup.setNeedDeleteDevices(needDeleteDeviceBeans);
        ArrayList<FilterGroup> tempGroups = new ArrayList<>();
        tempGroups.add(filterGroup);
        // Unlike the create methods, this factory call gets no entrance.
        GroupTransferTask groupTransferTask = TransferDealFactory.createDeviceRemovalDeals(groupId, areaId, devIds, transferListener);
        groupTransferTask.process(tempGroups);
    }

    /**
     * Adds and removes the devices over the mesh, as the gateway variant does.
     */
    @Override
    public void editMeshGroupWithoutGateway(long groupId,final long areaId,
                                            long groupBindDeviceId, List<ComplexDeviceBean> deviceBeans,
                                            List<ComplexDeviceBean> needDeleteDeviceBeans,
                                            DefaultDeviceTransferListener transferListener) {
        GroupBean cacheBean = homePlugin.getRelationInstance().getGroupBean(groupBindDeviceId);
        if (cacheBean == null) {
            return;
        }
        FilterGroup filterGroup = new FilterGroup();
        filterGroup.setDevices(deviceBeans);
        filterGroup.setCanBeAddedGroup(cacheBean);
        filterGroup.setNeedDeleteDevices(needDeleteDeviceBeans);
        ArrayList<FilterGroup> tempGroups = new ArrayList<>();
        tempGroups.add(filterGroup);
        TransferDealFactory.createDeviceGroupDeals(groupId, areaId, extractDevIds(deviceBeans), transferListener).process(tempGroups);
    }

    @Override
    public void editWifiGroup(long groupId, long areaId,
                              long groupBindDeviceId, List<ComplexDeviceBean> deviceBeans,
                              List<ComplexDeviceBean> needDeleteDeviceBeans,
                              DefaultDeviceTransferListener transferListener) {
        GroupBean cacheBean = homePlugin.getRelationInstance().getGroupBean(groupBindDeviceId);
        if (cacheBean == null) {
            return;
        }
        List<String> devIds = extractDevIds(deviceBeans);
        FilterGroup filterGroup = new FilterGroup();
        filterGroup.setCanBeAddedGroup(cacheBean);
        filterGroup.setDevices(deviceBeans);
        filterGroup.setNeedDeleteDevices(needDeleteDeviceBeans);
        ArrayList<FilterGroup> tempGroups = new ArrayList<>();
        tempGroups.add(filterGroup);
        // createDeviceGroupDealsAlt is used here, while both mesh edit variants use
        // createDeviceGroupDeals.
        GroupTransferTask groupTransferTask = TransferDealFactory.createDeviceGroupDealsAlt(groupId, areaId, devIds, transferListener);
        groupTransferTask.process(tempGroups);
    }

    @Override
    public void editMeshGroupByGateway(long groupId, final long areaId,
                                       long groupBindDeviceId, List<ComplexDeviceBean> deviceBeans,
                                       List<ComplexDeviceBean> needDeleteDeviceBeans,
                                       DefaultDeviceTransferListener transferListener) {
        GroupBean cacheBean = homePlugin.getRelationInstance().getGroupBean(groupBindDeviceId);
        if (cacheBean == null) {
            return;
        }
        List<String> devIds = extractDevIds(deviceBeans);
        FilterGroup filterGroup = new FilterGroup();
        filterGroup.setDevices(deviceBeans);
        filterGroup.setCanBeAddedGroup(cacheBean);
        filterGroup.setNeedDeleteDevices(needDeleteDeviceBeans);
        ArrayList<FilterGroup> tempGroups = new ArrayList<>();
        tempGroups.add(filterGroup);
        GroupTransferTask groupTransferTask = TransferDealFactory.createDeviceGroupDeals(groupId, areaId, devIds, transferListener);
        groupTransferTask.process(tempGroups);
    }

    /**
     * Observers are called on the caller's thread in registration order; the isEmpty check only
     * skips the loop.
     */
    @Override
    public void fireGroupInfoChanged(long groupId) {
        if (observers.isEmpty()) {
            return;
        }
        for (DefaultGroupChangeObserver observer : observers) {
            observer.onGroupInfoChanged(groupId);
        }
    }

    /**
     * A repeat registration, judged by equals, is ignored, so each observer gets one callback per
     * event.
     */
    @Override
    public void registerObserver(DefaultGroupChangeObserver observer) {
        if (observers.contains(observer)) {
            return;
        }
        observers.add(observer);
    }

    @Override
    public void unregisterObserver(DefaultGroupChangeObserver observer) {
        observers.remove(observer);
    }

    /**
     * Forwards groupId, responseType and the callback unchanged to the group model made in the
     * constructor.
     */
    @Override
    public void getGroupInfo(long groupId, long responseType, ITuyaResultCallback<GroupBean> resultCallback) {
        groupModel.getGroupInfo(groupId, responseType, resultCallback);
    }

    @Override
    public void getGroupDeviceList(long groupId, long responseType, String devId, String nodeId, ITuyaResultCallback<List<GroupDeviceBean>> resultCallback) {
        groupModel.getGroupDeviceList(groupId, responseType, devId, nodeId, resultCallback);

    }


    /**
     * Unlike GroupTransferTask.extractDevIds, this skips null beans and null or empty ids but
     * keeps duplicates: [a, null, "", a] gives [a, a]. Never returns null.
     */
    private List<String> extractDevIds(List<ComplexDeviceBean> deviceBeanList) {
        ArrayList<String> devIds = new ArrayList<>();
        if (deviceBeanList != null && deviceBeanList.size() > 0) {
            for (ComplexDeviceBean deviceBean : deviceBeanList) {
                if (deviceBean != null && !TextUtils.isEmpty(deviceBean.getDevId())) {
                    devIds.add(deviceBean.getDevId());
                }
            }
        }
        return devIds;
    }
}
