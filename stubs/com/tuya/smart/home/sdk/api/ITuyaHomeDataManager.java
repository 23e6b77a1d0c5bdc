// Stand-in for the platform SDK's com.tuya.smart.home.sdk.api.ITuyaHomeDataManager: the data of the current home: devices, groups, dps, schemas
package com.tuya.smart.home.sdk.api;

import com.tuya.smart.android.device.bean.SchemaBean;
import com.tuya.smart.home.sdk.bean.HomeBean;
import com.tuya.smart.home.sdk.bean.RoomBean;
import com.tuya.smart.interior.device.bean.DeviceRespBean;
import com.tuya.smart.sdk.bean.DeviceBean;
import com.tuya.smart.sdk.bean.GroupBean;
import java.util.List;
import java.util.Map;

public interface ITuyaHomeDataManager {
    DeviceBean getDeviceBean(String devId);

    GroupBean getGroupBean(long groupId);

    DeviceRespBean getDevRespBean(String devId);

    HomeBean getHomeBean(long homeId);

    List<DeviceBean> getSubDeviceBean(String gatewayId);

    Object getDp(String devId, String dpId);

    Map<String, Object> getDps(String devId);

    Map<String, SchemaBean> getSchema(String devId);

    RoomBean getDeviceRoomBean(String devId);
}
