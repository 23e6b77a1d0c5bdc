// Stand-in for the platform SDK's com.tuya.smart.interior.device.ITuyaDeviceDataCacheManager: loads devices into the cache by id
package com.tuya.smart.interior.device;

import com.tuya.smart.sdk.api.ITuyaDataCallback;
import com.tuya.smart.sdk.bean.DeviceBean;
import java.util.List;

public interface ITuyaDeviceDataCacheManager {
    DeviceBean getDev(String devId);

    void getDeviceListByDevIds(List<String> devIds, ITuyaDataCallback<List<DeviceBean>> callback);
}
