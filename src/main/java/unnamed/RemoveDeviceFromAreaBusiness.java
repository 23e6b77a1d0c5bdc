/*
 * Posts a request to remove one device from an area through the Business base class, which
 * delivers the parsed DeviceTaskResultBean to the listener asynchronously.
 */
package unnamed;

import com.alibaba.fastjson.JSON;
import com.tuya.smart.android.base.ApiParams;
import com.tuya.smart.android.network.Business;
import com.tuya.smart.lighting.sdk.bean.DeviceTaskResultBean;

public class RemoveDeviceFromAreaBusiness extends Business {

    private static final String API_REMOVE_DEVICE_FROM_AREA = "tuya.m.cl.device.group.remove";
    private static final String API_VERSION = "1.0";

    /**
     * 将一个设备从房间中移出
     */
    public void removeDevicesFromArea(String deviceId, String areaId, ResultListener<DeviceTaskResultBean> listener) {
        ApiParams params = new ApiParams(API_REMOVE_DEVICE_FROM_AREA, API_VERSION);
        // The API takes an array of device ids, so the single id is wrapped in a one-element array
        // and serialised to JSON.
        String[] ids = new String[1];
        ids[0] = deviceId;
        params.putPostData("devIds", JSON.toJSON(ids));
        params.putPostData("areaId", areaId);

        asyncRequest(params, DeviceTaskResultBean.class, listener);
    }

}
