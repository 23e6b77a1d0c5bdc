// Stand-in for the platform SDK's com.tuya.smart.android.device.api.ITuyaDeviceMultiControl: multi-control: devices whose dps are linked
package com.tuya.smart.android.device.api;

import com.tuya.smart.android.device.bean.DeviceDpInfoBean;
import com.tuya.smart.android.device.bean.DeviceMultiControlRelationBean;
import com.tuya.smart.android.device.bean.MultiControlBean;
import com.tuya.smart.android.device.bean.MultiControlDevInfoBean;
import com.tuya.smart.android.device.bean.MultiControlLinkBean;
import com.tuya.smart.home.sdk.callback.ITuyaResultCallback;
import com.tuya.smart.sdk.api.ITuyaDataCallback;
import java.util.ArrayList;

public interface ITuyaDeviceMultiControl {
    void disableMultiControl(long id, ITuyaResultCallback<Boolean> callback);

    void enableMultiControl(long id, ITuyaResultCallback<Boolean> callback);

    void getMultiControlDeviceList(long id, ITuyaDataCallback<ArrayList<MultiControlDevInfoBean>> callback);

    void saveDeviceMultiControl(long id, MultiControlBean bean, ITuyaResultCallback<MultiControlBean> callback);

    void saveDeviceMultiControl(long id, String bean, ITuyaResultCallback<MultiControlBean> callback);

    void queryLinkInfoByDp(String devId, String dpId, ITuyaDataCallback<MultiControlLinkBean> callback);

    void getDeviceDpInfoList(String devId, ITuyaDataCallback<ArrayList<DeviceDpInfoBean>> callback);

    void getDeviceDpLinkRelation(String devId, ITuyaDataCallback<DeviceMultiControlRelationBean> callback);
}
