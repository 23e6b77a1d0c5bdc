/*
 * Sends one session-bound API request that lists devices for multi-control and returns them
 * asynchronously.
 */
package unnamed;

import com.tuya.smart.android.base.ApiParams;
import com.tuya.smart.android.network.Business;
import com.tuya.smart.sdk.bean.DeviceBean;

import java.util.ArrayList;

public class MultiControlDeviceBusiness extends Business {

    /**
     * gwId is posted as areaId and switchId is set as the request gid; the listener receives the
     * parsed DeviceBean list.
     */
    public void queryMultiControlDevices(long switchId, long gwId, ResultListener<ArrayList<DeviceBean>> listener) {
        ApiParams apiParams = new ApiParams("tuya.m.cl.device.multicontrol.list", "1.0");
        apiParams.putPostData("areaId", gwId);
        apiParams.setSessionRequire(true);
        apiParams.setGid(switchId);
        asyncArrayList(apiParams, DeviceBean.class, listener);
    }

}
