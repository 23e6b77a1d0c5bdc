/*
 * Builds a session-bound request for the network-info API, version 1.0, with the devId as post
 * data, and lets the Business base send it and parse the reply into a DevInfoBean for the
 * listener.
 */
package unnamed;

import com.tuya.smart.android.base.ApiParams;
import com.tuya.smart.android.network.Business;
import com.tuya.smart.panel.usecase.panelmore.bean.DevInfoBean;

/** Asks the cloud for a device's network info (signal strength, IP, MAC) for the device info menu. */
public class DevInfoLoader extends Business {

    public static final String DEV_INFO_API = "tuya.m.device.network.info";

    public void load(String devId, ResultListener<DevInfoBean> listener) {
        ApiParams params = new ApiParams(DEV_INFO_API, "1.0");
        params.putPostData("devId", devId);
        params.setSessionRequire(true);
        asyncRequest(params, DevInfoBean.class, listener);
    }
}
