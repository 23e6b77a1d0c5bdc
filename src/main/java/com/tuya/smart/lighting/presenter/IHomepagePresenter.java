/*
 * Same event contract as the area control presenter, for the homepage.
 */
package com.tuya.smart.lighting.presenter;

import com.tuya.smart.lighting.bean.DeviceListChangedEvent;

/** The homepage presenter; reloads when the device list changed. */
public interface IHomepagePresenter {
    void onEvent(DeviceListChangedEvent event);
}
