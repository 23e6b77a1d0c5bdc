/*
 * Single-method callback that receives a DeviceFreshData payload.
 */
package com.tuya.smart.lighting.homepage.base.module.event;

import unnamed.DeviceFreshData;

public interface DeviceFreshEvent {
    void onEvent(DeviceFreshData freshData);
}
