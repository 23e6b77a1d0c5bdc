// Stand-in for the platform's device service (looked up by class name): device parsing, dp publishing and device/group events.
// Callers use both the plain and the one-letter names; the one-letter ones lead to the plain ones.
package com.tuya.smart.commonbiz.api;

import com.tuya.smart.sdk.api.IResultCallback;
import com.tuya.smart.sdk.bean.DeviceBean;

import java.util.List;

import unnamed.MicroService;

public abstract class AbsDeviceService extends MicroService {

    public abstract DeviceParseBean getClientParseBean(DeviceBean device);

    public abstract void publishDps(String devId, String dps, IResultCallback callback);

    /** Listens to the devices in devIds, or to every device when it is null. */
    public abstract void registerDeviceStatusListener(OnDeviceStatusListener listener, List<String> devIds);

    public abstract void unregisterDeviceStatusListener(OnDeviceStatusListener listener, List<String> devIds);

    public abstract void registerServiceListener(OnDeviceServiceListener listener);

    public abstract void unregisterServiceListener(OnDeviceServiceListener listener);

    public abstract void groupDissolved(long groupId);

    public abstract void groupAdded(long groupId);

    public abstract void groupNameChanged(long groupId, String name);

    public abstract void deviceRemoved(String devId);

    public abstract void deviceNameChanged(String devId, String name);

    public final DeviceParseBean a(DeviceBean device) {
        return getClientParseBean(device);
    }

    public final void a(String devId, String dps, IResultCallback callback) {
        publishDps(devId, dps, callback);
    }

    public final void a(OnDeviceStatusListener listener, List<String> devIds) {
        registerDeviceStatusListener(listener, devIds);
    }

    public final void b(OnDeviceStatusListener listener, List<String> devIds) {
        unregisterDeviceStatusListener(listener, devIds);
    }

    public final void registerListener(OnDeviceStatusListener listener, List<String> devIds) {
        registerDeviceStatusListener(listener, devIds);
    }

    public final void unregisterListener(OnDeviceStatusListener listener, List<String> devIds) {
        unregisterDeviceStatusListener(listener, devIds);
    }

    public final void registerDeviceListener(OnDeviceStatusListener listener, List<String> devIds) {
        registerDeviceStatusListener(listener, devIds);
    }

    public final void unregisterDeviceListener(OnDeviceStatusListener listener, List<String> devIds) {
        unregisterDeviceStatusListener(listener, devIds);
    }

    public final void a(OnDeviceServiceListener listener) {
        registerServiceListener(listener);
    }

    public final void b(OnDeviceServiceListener listener) {
        unregisterServiceListener(listener);
    }
}
