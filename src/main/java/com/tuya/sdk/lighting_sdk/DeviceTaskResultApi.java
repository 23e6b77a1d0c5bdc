/*
 * Asks the cloud, within a logged-in session, for the result of a device task identified by
 * taskId, and delivers the parsed DeviceTaskResultBean to the listener asynchronously.
 */
package com.tuya.sdk.lighting_sdk;

import com.tuya.smart.android.base.ApiParams;
import com.tuya.smart.android.network.Business;
import com.tuya.smart.lighting.sdk.bean.DeviceTaskResultBean;

/**
 * 处理 taskId，对关联设备结果异步查询的 API
 */
public class DeviceTaskResultApi extends Business {

    public void getTaskResult(String taskId, ResultListener<DeviceTaskResultBean> listener) {
        ApiParams apiParams = new ApiParams("tuya.m.cl.device.task.result.get", "1.0");
        apiParams.putPostData("taskId", taskId);
        apiParams.setSessionRequire(true);
        asyncRequest(apiParams, DeviceTaskResultBean.class, listener);
    }
}
