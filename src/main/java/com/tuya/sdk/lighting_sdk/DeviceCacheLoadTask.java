/*
 * Makes sure the device cache holds full data for a set of devices before the parent task goes on.
 * process hands the list to loadDeviceCache, which skips devices already cached with product data
 * and asks the cache manager to load the rest. When that asynchronous load finishes, whether it
 * succeeds or fails, the task's own devIds field is passed to getParent().process, not the
 * filtered list.
 */
package com.tuya.sdk.lighting_sdk;

import com.tuya.sdk.core.PluginManager;
import com.tuya.smart.interior.api.ITuyaDevicePlugin;
import com.tuya.smart.interior.device.ITuyaDeviceDataCacheManager;
import com.tuya.smart.lighting.sdk.impl.DefaultDeviceTransferListener;
import com.tuya.smart.sdk.api.ITuyaDataCallback;
import com.tuya.smart.sdk.bean.DeviceBean;

import java.util.ArrayList;
import java.util.List;

public class DeviceCacheLoadTask extends GroupTransferTask {
    public final ITuyaDevicePlugin devicePlugin;

    public DeviceCacheLoadTask(long areaId, long groupId, List devIds,
                               DefaultDeviceTransferListener transferListener) {
        super(areaId, groupId, devIds, transferListener);

        devicePlugin = PluginManager.service(ITuyaDevicePlugin.class);
    }

    @Override
    public void doExecute() {
    }

    /**
     * Returns 2 when the list is null or empty, or when no plugin or cache manager is available;
     * the parent is not called in those cases. Returns 0 once the load request is sent, before its
     * result arrives.
     */
    public int loadDeviceCache(List<String> devIds) {
        transferListener.onTransferStateChanged(10);
        if (devIds == null || devIds.size() <= 0) {
            return 2;
        }
        if (devicePlugin != null) {
            ITuyaDeviceDataCacheManager cacheManager = devicePlugin.newTuyaDeviceDataCacheManager();
            if (cacheManager == null) {
                return 2;
            }
            // Works on a copy so entries can be removed while the original list is iterated. For
            // example, with ids [a, b, c] where b is cached with a product, [a, c] is left to
            // load.
            List<String> needLoadDevices = new ArrayList<>(devIds);
            for (String devId : devIds) {
                DeviceBean deviceBean = cacheManager.getDev(devId);
                if (deviceBean != null && deviceBean.getProductBean() != null) {
                    // 已存在，无需再次加载
                    needLoadDevices.remove(devId);
                }
            }
            cacheManager.getDeviceListByDevIds(needLoadDevices, new ITuyaDataCallback<List<DeviceBean>>() {
                public void onDevicesLoaded(List<DeviceBean> devInfos) {
                    getParent().process(DeviceCacheLoadTask.this.devIds);
                }

                @Override
                public void onSuccess(List<DeviceBean> devices) {
                    onDevicesLoaded(devices);
                }

                @Override
                public void onError(String code, String error) {
                    // 有错误也继续执行
                    getParent().process(DeviceCacheLoadTask.this.devIds);
                }
            });
            return 0;
        }
        return 2;
    }

    @Override
    public int process(Object parameter) {
        return loadDeviceCache((List<String>) parameter);
    }
}
