// Stand-in for the platform SDK's com.tuya.smart.home.sdk.api.ITuyaGroupModel: the group model: group info, members, creation, member edits
package com.tuya.smart.home.sdk.api;

import com.tuya.smart.android.network.Business;
import com.tuya.smart.home.sdk.callback.ITuyaResultCallback;
import com.tuya.smart.sdk.bean.CloudZigbeeGroupCreateBean;
import com.tuya.smart.sdk.bean.GroupBean;
import com.tuya.smart.sdk.bean.GroupDeviceBean;
import java.util.List;

public interface ITuyaGroupModel {
    void getGroupInfo(long groupId, long responseType, ITuyaResultCallback<GroupBean> callback);

    void getGroupDeviceList(long homeId, long groupId, String bizType, ITuyaResultCallback<List<GroupDeviceBean>> callback);

    void getGroupDeviceList(long first, long second, String third, String fourth, ITuyaResultCallback<List<GroupDeviceBean>> callback);

    void getZigbeeGroupDeviceList(long homeId, long groupId, String uuid, String bizKey, ITuyaResultCallback<List<GroupDeviceBean>> callback);

    void createNewGroup(long homeId, String name, String iconUrl, List<String> devIds, ITuyaResultCallback<Long> callback);

    void createZigbeeEmptyGroup(String name, long homeId, String displayOrder, int profileId, String gatewayId, ITuyaResultCallback<CloudZigbeeGroupCreateBean> callback);

    void editGroupDevices(Long groupId, boolean add, List<?> devIds, Business.ResultListener<Boolean> listener);

    void onDestroy();
}
