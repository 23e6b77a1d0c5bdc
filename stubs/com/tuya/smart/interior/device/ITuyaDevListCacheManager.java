// Stand-in for the platform SDK's com.tuya.smart.interior.device.ITuyaDevListCacheManager: the cache of devices as the cloud lists them
package com.tuya.smart.interior.device;

import com.tuya.smart.android.hardware.bean.HgwBean;
import com.tuya.smart.interior.device.bean.DeviceRespBean;
import com.tuya.smart.sdk.bean.DeviceBean;

public interface ITuyaDevListCacheManager {
    DeviceBean getDev(String devId);

    DeviceRespBean getDevRespBean(String devId);

    boolean checkGw(HgwBean gateway);
}
