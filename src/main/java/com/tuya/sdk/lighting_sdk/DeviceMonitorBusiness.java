/*
 * Asks the cloud for a home's device monitor counts: one session-bound request to the monitor list
 * endpoint, scoped by the home id as gid, with the parsed DeviceCountMonitor delivered
 * asynchronously to the listener.
 */
package com.tuya.sdk.lighting_sdk;

import com.tuya.smart.android.base.ApiParams;
import com.tuya.smart.android.network.Business;
import com.tuya.smart.lighting.sdk.bean.DeviceCountMonitor;

public class DeviceMonitorBusiness extends Business {
    public void queryDeviceMonitorList(long homeId, ResultListener<DeviceCountMonitor> listener) {
        ApiParams apiParams = new ApiParams("tuya.m.cl.device.monitor.list", "1.0");
        apiParams.setGid(homeId);
        apiParams.setSessionRequire(true);
        asyncRequest(apiParams, DeviceCountMonitor.class, listener);
    }

}
