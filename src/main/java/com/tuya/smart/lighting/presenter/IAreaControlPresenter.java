/*
 * Takes the event itself, so an implementer can read what changed before reloading.
 */
package com.tuya.smart.lighting.presenter;

import com.tuya.smart.lighting.bean.DeviceListChangedEvent;

/** The area control list presenter; reloads when the device list changed. */
public interface IAreaControlPresenter {
    void onEvent(DeviceListChangedEvent event);
}
