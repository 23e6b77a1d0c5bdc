/*
 * A step in a chain of group-pack tasks. Given a GroupPackBeanExt, it splits its device ids into
 * those handled through existing sub-groups and those sent to the cloud, either for adding or for
 * deleting. execute asks GroupPackModel to filter the ids into FilterGroup entries and writes the
 * split back into the bean. It then passes work on to the parent task's process(): the whole bean
 * if the parent is another GroupPackDeviceTask, otherwise a combined list of the local add and
 * delete FilterGroups. Errors go to the transfer listener and do not reach the parent.
 */
package com.tuya.sdk.lighting_sdk;

import com.tuya.sdk.core.PluginManager;
import com.tuya.smart.home.sdk.callback.ITuyaResultCallback;
import com.tuya.smart.interior.api.ITuyaLightingGroupPackPlugin;
import com.tuya.smart.lighting.sdk.bean.ComplexDeviceBean;
import com.tuya.smart.lighting.sdk.bean.FilterGroup;
import com.tuya.smart.lighting.sdk.bean.GroupPackBeanExt;
import com.tuya.smart.lighting.sdk.impl.DefaultDeviceTransferListener;
import com.tuya.smart.lighting.sdk.util.LightingLoggerHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * description: 设备筛选子任务
 * 分两种情况：
 * 1、无需筛选， 直接返回，leaf节点
 * 2、需要筛选，
 * 2.1筛选出包含设备的子组（支持addByCloud， deleteByCloud）->forward upward
 * 2.2筛选出未匹配的设备，发到上层
 */
public class GroupPackDeviceTask extends GroupPackTask {
    /**
     * When true, the add fields of the bean are filled. When false, the delete fields are filled
     * and each filter group's devices are moved into its need-delete list.
     */
    public boolean addOperation = true;

    public GroupPackDeviceTask(long areaId, String groupPackId, List<String> devIds, boolean addOperation, DefaultDeviceTransferListener transferListener) {
        // The second argument of the parent constructor is -1, and the pack id is kept in
        // groupKey.
        super(areaId, -1, devIds, transferListener);
        this.addOperation = addOperation;
        this.groupKey = groupPackId;
        LightingLoggerHelper.params(logParams, "addOperation", addOperation);
        LightingLoggerHelper.params(logParams, "groupPackId", groupKey);
    }

    /**
     * Always returns 0; the outcome is delivered later through the parent task or the transfer
     * listener. Both the bean and the plugin service must be present, otherwise an internal error
     * is reported and nothing is forwarded.
     */
    public int execute(final GroupPackBeanExt groupPackBean) {
        LightingLoggerHelper.input(logParams, groupPackBean);
        ITuyaLightingGroupPackPlugin groupPackPlugin = PluginManager.service(ITuyaLightingGroupPackPlugin.class);
        if (null != groupPackBean && null != groupPackPlugin) {
            // With no device ids there is nothing to filter, so null filter groups are passed on.
            // assignDevicesToGroups then leaves the bean unchanged, and the bean is forwarded as
            // it is.
            if (null != devIds && devIds.size() > 0) {
                new GroupPackModel(groupId, groupPackBean.getGroupPackageId())
                        .filterGroups(devIds, addOperation, new ITuyaResultCallback<ArrayList<FilterGroup>>() {
                    @Override
                    public void onSuccess(ArrayList<FilterGroup> result) {
                        if (null == result) {
                            // A null result is treated as an internal error, and the chain stops
                            // here without calling the parent.
                            transferListener.onError("internal error,filterMeshDevicesInGroupPack result cannot be null", "");
                        } else {
                            applyFilterGroupsToPack(result, groupPackBean);
                        }
                    }

                    @Override
                    public void onError(String errorCode, String errorMessage) {
                        // The message is kept in errorMsgs as well as reported, and the parent is
                        // not called.
                        errorMsgs.add(errorMessage);
                        transferListener.onError(errorMessage, errorCode);
                    }
                });
            } else {
                applyFilterGroupsToPack(null, groupPackBean);
            }
        } else {
            transferListener.onError("internal error,ITuyaLightingGroupPackPlugin cannot be null", "");
        }
        return 0;
    }

    @Override
    public int process(Object data) {
        return execute((GroupPackBeanExt) data);
    }

    /**
     * Left empty; this task starts through process().
     */
    @Override
    public void doExecute() {

    }

    private void applyFilterGroupsToPack(ArrayList<FilterGroup> filterGroups, GroupPackBeanExt groupPackBeanExt) {
        // Devices are assigned before forwarding, so the parent always receives the bean already
        // updated with this task's split.
        assignDevicesToGroups(groupPackBeanExt, filterGroups);
        if (getParent() instanceof GroupPackDeviceTask) {
            logEvent("ty_XKqpYQmSA70qKi3rG7WZamHxYF3cOK5o");
            getParent().process(groupPackBeanExt);
        } else {
            // A parent that is not a device task gets one flat list: the add-by-local groups
            // first, then the delete-by-local groups, with any null list skipped. For example, add
            // groups [A, B] and delete groups [C] become [A, B, C].
            ArrayList<FilterGroup> filterGroupList = new ArrayList<>();
            if (null != groupPackBeanExt.getFilterGroupsForAddByLocal()) {
                filterGroupList.addAll(groupPackBeanExt.getFilterGroupsForAddByLocal());
            }
            if (null != groupPackBeanExt.getFilterGroupsForDeleteByLocal()) {
                filterGroupList.addAll(groupPackBeanExt.getFilterGroupsForDeleteByLocal());
            }
            logEvent("ty_XKqpYQmSA70qKi3rG7WZamHxYF3cOK5o");
            getParent().process(filterGroupList);
        }
    }

    /**
     * Devices that appear in any filter group are removed from a copy of devIds, and the rest go
     * to the cloud list. For example, devIds [d1, d2, d3] with one group holding d2 gives cloud
     * [d1, d3] and local [that group]. A null bean or empty devIds makes this a no-op.
     */
    private void assignDevicesToGroups(GroupPackBeanExt groupPackBeanExt, ArrayList<FilterGroup> filterGroups) {
        if (null != groupPackBeanExt && null != devIds && devIds.size() > 0) {
            if (null != filterGroups && filterGroups.size() > 0) {
                //去除已在filterGroups里的设备
                List<String> devicesForGroup = new ArrayList<String>(devIds);
                for (FilterGroup filterGroup : filterGroups) {
                    if (null == filterGroup || null == filterGroup.getDevices()) {
                        continue;
                    }
                    for (ComplexDeviceBean complexDeviceBean : filterGroup.getDevices()) {
                        // remove takes out only the first matching entry, so an id listed twice in
                        // devIds keeps one copy.
                        if (devicesForGroup.contains(complexDeviceBean.getDevId())) {
                            devicesForGroup.remove(complexDeviceBean.getDevId());
                        }
                    }
                    // For a delete, this runs after the inner loop, so the device ids have already
                    // been removed above. The devices then move to a new need-delete list and the
                    // group's device list is set to null.
                    if (!addOperation) {
                        //删除操作：将筛选后的设备移至待删除列表
                        filterGroup.setNeedDeleteDevices(new ArrayList<ComplexDeviceBean>(filterGroup.getDevices()));
                        filterGroup.setDevices(null);
                    }
                }
                if (addOperation) {
                    groupPackBeanExt.setDevicesForAddByCloud(devicesForGroup);
                    groupPackBeanExt.setFilterGroupsForAddByLocal(filterGroups);
                } else {
                    groupPackBeanExt.setDevicesForDeleteByCloud(devicesForGroup);
                    groupPackBeanExt.setFilterGroupsForDeleteByLocal(filterGroups);
                }
                propagateGroupPack(groupPackBeanExt);
            } else {
                // With no filter groups, every id goes to the cloud list, and the task's own
                // devIds list is stored rather than a copy. The local filter-group fields are not
                // touched in this branch.
                if (addOperation) {
                    groupPackBeanExt.setDevicesForAddByCloud(devIds);
                } else {
                    groupPackBeanExt.setDevicesForDeleteByCloud(devIds);
                }
                propagateGroupPack(groupPackBeanExt);
            }
        }
    }
}
