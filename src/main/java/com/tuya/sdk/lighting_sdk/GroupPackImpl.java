/*
 * Implements ILightingGroupPack for one group pack, identified by a group id and a group-pack id.
 * Most methods forward to a GroupPackModel built once in the constructor, passing the stored
 * groupId wherever the model call takes one. Membership changes take one of two paths.
 * editPackedGroup reduces device beans to id lists and hands them to a PackedGroupCreator started
 * with the pack id. updateDevicesByIds saves the ids through the model, then polls the resulting
 * task with a TaskPoller before reporting to the caller. Results reach callers only through the
 * callbacks the model or poller invoke.
 */
package com.tuya.sdk.lighting_sdk;

import com.tuya.smart.android.network.Business;
import com.tuya.smart.android.network.http.BusinessResponse;
import com.tuya.smart.home.sdk.callback.ITuyaResultCallback;
import com.tuya.smart.lighting.sdk.api.ILightingGroupPack;
import com.tuya.smart.lighting.sdk.bean.ComplexDeviceBean;
import com.tuya.smart.lighting.sdk.bean.DeviceTaskResultBean;
import com.tuya.smart.lighting.sdk.bean.GroupDeviceListRespBean;
import com.tuya.smart.lighting.sdk.bean.GroupPackBean;
import com.tuya.smart.lighting.sdk.bean.group.GroupPackDevTypeBean;
import com.tuya.smart.lighting.sdk.bean.group.GroupSortBean;
import com.tuya.smart.lighting.sdk.impl.DefaultDeviceTransferListener;
import com.tuya.smart.sdk.api.IResultCallback;
import com.tuya.smart.sdk.bean.GroupBean;
import com.tuya.smart.sdk.bean.SaveDeviceToGroupResp;

import java.util.ArrayList;
import java.util.List;

public class GroupPackImpl implements ILightingGroupPack {
    public final long groupId;
    /**
     * Not final, but the model receives this value at construction. Reassigning the field later
     * does not change the id the model was built with.
     */
    public String groupPackId;
    public final GroupPackModel packBusiness;

    public GroupPackImpl(long groupId, String groupPackId) {
        this.groupPackId = groupPackId;
        this.groupId = groupId;
        // One model per instance, bound to the same two ids as the fields. Every forwarding method
        // below relies on it.
        packBusiness = new GroupPackModel(groupId, groupPackId);
    }

    /**
     * 解散组包
     */
    @Override
    public void dismiss(IResultCallback resultCallback) {
        packBusiness.deleteGroupPack(resultCallback);
    }

    @Override
    public void editPackedGroup(List<ComplexDeviceBean> addedDevices, List<ComplexDeviceBean> deletedDevices, DefaultDeviceTransferListener listener) {

        // getDeviceIds returns an empty list for a null or empty input. The creator therefore gets
        // lists rather than null even when nothing was added or removed.
        List<String> addIds = GroupPackUtils.getDeviceIds(addedDevices);
        List<String> delIds = GroupPackUtils.getDeviceIds(deletedDevices);

        // The pack id goes both into create and into start. The listener receives progress from
        // the creator, not from this class.
        PackedGroupCreator.create(groupId, groupPackId, addIds, delIds, listener).start(groupPackId);
    }

    @Override
    public void getAvailableDevices2JoinGroupPack(long areaId, String offsetKey, int limit, String queryExtendParams, ITuyaResultCallback<GroupDeviceListRespBean> callback) {
        // This overload sends limit in one position and queryExtendParams in another, with null
        // for the keyword, in the packBusiness argument order that the overload below uses too.
        packBusiness.queryGroupDevices(groupId, areaId, offsetKey, null, limit, queryExtendParams, callback);
    }

    @Override
    public void getChildrenGroupBeans(ITuyaResultCallback<List<GroupBean>> callback){
        packBusiness.getJoinedGroups(callback);
    }

    @Override
    public void getDeviceType(long areaId, ITuyaResultCallback<ArrayList<GroupPackDevTypeBean>> callback) {
        packBusiness.getDevTypes(groupId, areaId, callback);
    }

    @Override
    public void getDevicesInGroupPack(int bizScene, String queryExtendParams, ITuyaResultCallback<GroupDeviceListRespBean> callback) {
        packBusiness.getGroupDeviceList(bizScene, queryExtendParams, callback);
    }

    @Override
    public void getPackedGroupInfo(ITuyaResultCallback<GroupPackBean> callback) {
        packBusiness.getGroupPackInfo(callback);
    }

    @Override
    public void groupSort(long gid, List<GroupSortBean> sortInfo, ITuyaResultCallback<Boolean> callback) {
        // Both the caller's gid and this pack's stored groupId are passed to the model.
        packBusiness.sortGroups(groupId, gid, sortInfo, callback);
    }

    @Override
    public void renamePackedGroup(String groupPackName, IResultCallback callback) {
        packBusiness.updateGroupPackName(groupPackName, callback);
    }

    /**
     * 保存设备到组包，成功后轮询任务结果
     */
    @Override
    public void updateDevicesByIds(List<String> addedDevices, List<String> delDevices, ITuyaResultCallback<DeviceTaskResultBean> callback) {
        // Two stages: the save call returns a response describing a task, and polling starts only
        // after the save succeeds.
        packBusiness.saveDevicesToGroup(addedDevices, delDevices, new Business.ResultListener<SaveDeviceToGroupResp>() {
            @Override
            public void onFailure(BusinessResponse bizResponse, SaveDeviceToGroupResp resp, String apiName) {
                // A failed save reports the business response's error code and message directly;
                // no poller is created.
                callback.onError(bizResponse.getErrorCode(), bizResponse.getErrorMsg());
            }

            @Override
            public void onSuccess(BusinessResponse bizResponse, SaveDeviceToGroupResp resp, String apiName) {
                // Each successful save gets a fresh poller built from its own response, so
                // concurrent calls do not share polling state.
                TaskPoller poller = new TaskPoller(resp);
                poller.poll(new ITuyaResultCallback<DeviceTaskResultBean>() {
                    @Override
                    public void onSuccess(DeviceTaskResultBean bean) {
                        callback.onSuccess(bean);
                    }

                    @Override
                    public void onError(String errorCode, String errorMessage) {
                        callback.onError(errorCode, errorMessage);
                    }
                });
            }
        });
    }

    /**
     * 查询可以往组中加的设备列表
     *
     * @param areaId 空间id
     * @param limit 限制数目
     * @param callback 回调
     */
    @Override
    public void getAvailableDevices2JoinGroupPack(long areaId, String offsetKey, String queryExtendParams, int limit, String keyword, ITuyaResultCallback<GroupDeviceListRespBean> callback) {
        // The interface takes queryExtendParams before limit, but the model receives keyword,
        // limit, then queryExtendParams. That is the same order the other overload uses, with its
        // null keyword.
        packBusiness.queryGroupDevices(groupId, areaId, offsetKey, keyword, limit, queryExtendParams, callback);
    }
}
