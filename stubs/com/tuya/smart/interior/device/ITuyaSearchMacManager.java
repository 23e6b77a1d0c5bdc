// Stand-in for the platform SDK's com.tuya.smart.interior.device.ITuyaSearchMacManager: the search of a project's devices by mac
package com.tuya.smart.interior.device;

import com.tuya.smart.interior.device.bean.ProjectDeviceMacBean;
import com.tuya.smart.sdk.api.ITuyaDataCallback;

public interface ITuyaSearchMacManager {
    void getDeviceListByMac(long projectId, String mac, ITuyaDataCallback<ProjectDeviceMacBean> callback);
}
