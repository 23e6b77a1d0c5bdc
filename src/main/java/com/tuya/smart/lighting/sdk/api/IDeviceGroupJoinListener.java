/*
 * Told which device ids joined a group, identified by its group id.
 */
package com.tuya.smart.lighting.sdk.api;

public interface IDeviceGroupJoinListener {
    void onJoinGroupSuccess(long groupId, String[] devIds);
}
