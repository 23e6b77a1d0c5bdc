// Stand-in for the platform's device-service callback: device and group list changes (one-letter names as the callers use them).
package com.tuya.smart.commonbiz.api;

import com.tuya.smart.sdk.bean.DeviceBean;
import com.tuya.smart.sdk.bean.GroupBean;

import java.util.List;

public interface OnDeviceServiceListener {
    /** The device list was refreshed. */
    void a(List<DeviceBean> devices);

    /** The group list was refreshed. */
    void b(List<GroupBean> groups);

    /** A group was dissolved. */
    void a(long groupId);

    /** A group was added. */
    void b(long groupId);

    /** Devices (or groups, when isGroup) were added. */
    void a(List<String> ids, boolean isGroup);

    /** A device was removed. */
    void a(String devId);

    /** A device was renamed. */
    void a(String devId, String name);

    /** A group was renamed. */
    void a(long groupId, String name);
}
