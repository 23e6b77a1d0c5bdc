// Stand-in for the platform SDK's com.tuya.smart.interior.device.ITuyaLightingDeviceManager: the lighting device manager: products by id
package com.tuya.smart.interior.device;

import com.tuya.smart.home.sdk.callback.ITuyaResultCallback;
import com.tuya.smart.sdk.bean.ProductBean;
import java.util.HashSet;
import java.util.List;

public interface ITuyaLightingDeviceManager {
    void getProductBean(long groupId, HashSet<String> productIds, ITuyaResultCallback<List<ProductBean>> callback);
}
