/*
 * Watches device updates for one area and forwards them to an IDevStatusListener. The constructor
 * registers with the SDK event bus and the DevStatusDispatcher singleton, so release must be
 * called to unregister from both. On each update event the device is looked up and ignored unless
 * its areaId matches. It is then classified by connection type, and its online state is forwarded
 * only for the five known types. Device-count changes from the dispatcher are forwarded only for
 * the same area.
 */
package com.tuya.sdk.lighting_sdk;

import com.tuya.sdk.core.PluginManager;
import com.tuya.smart.android.common.utils.L;
import com.tuya.smart.interior.api.ITuyaDevicePlugin;
import com.tuya.smart.interior.event.DevUpdateEvent;
import com.tuya.smart.lighting.sdk.interior.api.IDevStatusListener;
import com.tuya.smart.sdk.TuyaBaseSdk;
import com.tuya.smart.sdk.bean.DeviceBean;

import unnamed.DevUpdateEventArgs;

/**
 * 用于监听设备在线状态
 */
public class DeviceStatusMonitor implements DevUpdateEvent, IDevStatusListener {
    public static final String TAG = "LightingDeviceMonitor";

    /**
     * Codes returned by getDeviceType. A null device yields 0, which is filtered out like
     * TYPE_OTHER.
     */
    public static final int TYPE_WIFI = 1;
    public static final int TYPE_ZIGBEE_WIFI = 2;
    public static final int TYPE_ZIGBEE_SUB = 3;
    public static final int TYPE_SIGMESH_WIFI = 4;
    public static final int TYPE_SIGMESH = 5;
    public static final int TYPE_OTHER = 6;

    public final long areaId;
    public IDevStatusListener listener;

    public DeviceStatusMonitor(long areaId) {
        this.areaId = areaId;
        TuyaBaseSdk.getEventBus().register(this);
        DevStatusDispatcher.getInstance().addListener(this);
    }

    public void setStatusListener(IDevStatusListener listener) {
        this.listener = listener;
    }

    @Override
    public void onAreaDeviceNumberChanged(String homeId, long areaId) {
        if (areaId == this.areaId){
            listener.onAreaDeviceNumberChanged(homeId,areaId);
        }
    }

    @Override
    public void onStatusChanged(String deviceId, boolean online) {
    }

    @Override
    public void onEventMainThread(DevUpdateEventArgs devUpdateEventArgs) {
        DeviceBean deviceBean = PluginManager.service(ITuyaDevicePlugin.class).getTuyaSmartDeviceInstance().getDev(devUpdateEventArgs.getDevId());
        if (deviceBean == null) {
            L.e(TAG, "device is null");
            return;
        }

        if (deviceBean.getAreaId() != areaId) {
            return;
        }

        int type = getDeviceType(deviceBean);

        if (type != 0 && type != TYPE_OTHER) {
            L.d(TAG, "areaId:" + areaId + "devId:" + devUpdateEventArgs.getDevId() + " isonline:" + deviceBean.getIsOnline());
            if (listener != null) {
                listener.onStatusChanged(devUpdateEventArgs.getDevId(), deviceBean.getIsOnline());
            }
        }

    }

    /**
     * Checks run in order and the first match wins. For example, a device that reports both
     * isWifiDevice and isZigBeeWifi is classed as TYPE_WIFI.
     */
    private int getDeviceType(DeviceBean deviceBean) {
        if (deviceBean == null)
            return 0;

        if (deviceBean.isWifiDevice()) {
            return TYPE_WIFI;
        }

        if (deviceBean.isZigBeeWifi()) {
            return TYPE_ZIGBEE_WIFI;
        }

        if (deviceBean.isZigBeeSubDev()) {
            return TYPE_ZIGBEE_SUB;
        }

        if (deviceBean.isSigMeshWifi()) {
            return TYPE_SIGMESH_WIFI;
        }

        if (deviceBean.isSigMesh() && !deviceBean.isSigMeshWifi()) {
            return TYPE_SIGMESH;
        }

        return TYPE_OTHER;
    }

    public void release() {
        TuyaBaseSdk.getEventBus().unregister(this);
        DevStatusDispatcher.getInstance().removeListener(this);
    }
}
