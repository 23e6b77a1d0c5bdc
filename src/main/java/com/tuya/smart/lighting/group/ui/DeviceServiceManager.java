/*
 * Forwards group and device events to the AbsDeviceService registered with ServiceLocator: a group
 * dissolved, added or renamed, or a device removed or renamed. Each method looks the service up by
 * class name on every call and quietly does nothing if none is registered. Callers therefore need
 * no null check and no setup order.
 */
package com.tuya.smart.lighting.group.ui;

import com.tuya.smart.commonbiz.api.AbsDeviceService;

import unnamed.ServiceLocator;

public class DeviceServiceManager {

    public static void onGroupDissolved(long groupId){
        // Because the service is looked up on each call rather than kept, a service registered
        // later is still reached.
        AbsDeviceService deviceService = (AbsDeviceService) ServiceLocator.getInstance().findService(AbsDeviceService.class.getName());
        if (deviceService != null) {
            deviceService.groupDissolved(groupId);
        }
    }

    public static void onDeviceRemoved(String deviceId) {
        AbsDeviceService deviceService = (AbsDeviceService) ServiceLocator.getInstance().findService(AbsDeviceService.class.getName());
        if (deviceService != null) {
            deviceService.deviceRemoved(deviceId);
        }
    }

    public static void onGroupNameChanged(long groupId, String name) {
        AbsDeviceService deviceService = (AbsDeviceService) ServiceLocator.getInstance().findService(AbsDeviceService.class.getName());
        if (deviceService != null) {
            deviceService.groupNameChanged(groupId, name);
        }
    }

    public static void onDeviceNameChanged(String devId, String name) {
        AbsDeviceService deviceService = (AbsDeviceService) ServiceLocator.getInstance().findService(AbsDeviceService.class.getName());
        if (deviceService != null) {
            deviceService.deviceNameChanged(devId, name);
        }
    }

    public static void onGroupAdd(long groupId) {
        AbsDeviceService deviceService = (AbsDeviceService) ServiceLocator.getInstance().findService(AbsDeviceService.class.getName());
        if (deviceService != null) {
            deviceService.groupAdded(groupId);
        }
    }
}
