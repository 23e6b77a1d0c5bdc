// Stand-in for the platform SDK's com.tuya.smart.sdk.api.ITuyaDeviceListManager: the device list: devices, products and schemas the SDK holds, lan discovery
package com.tuya.smart.sdk.api;

import com.tuya.smart.interior.device.IDeviceMqttProtocolListener;
import com.tuya.smart.interior.device.ITuyaHardwareOnlineStatusListener;
import com.tuya.smart.interior.device.bean.DeviceRespBean;
import com.tuya.smart.sdk.bean.DeviceBean;
import com.tuya.smart.sdk.bean.ProductBean;
import java.util.List;

public interface ITuyaDeviceListManager {
    DeviceBean getDev(String devId);

    void queryDev(String devId, ITuyaDataCallback<DeviceBean> callback);

    void addDevList(List<? extends Object> devices);

    void getSchema(List<? extends Object> devices, ITuyaDataCallback<List<DeviceBean>> callback);

    void addProductList(List<ProductBean> products);

    ProductBean getProductBean(String productId);

    void discoveredLanDevice(ITuyaSearchDeviceListener listener);

    void unRegisterDiscoveredLanDeviceListener(ITuyaSearchDeviceListener listener);

    void registerTuyaHardwareOnlineStatusListener(ITuyaHardwareOnlineStatusListener listener);

    void unRegisterTuyaHardwareOnlineStatusListener(ITuyaHardwareOnlineStatusListener listener);

    void registerDeviceMqttListener(Class<?> protocol, IDeviceMqttProtocolListener listener);
}
