/*
 * Single-method callback that receives an AreaRefreshEvent.
 */
package com.tuya.smart.lighting.homepage.base.module.event;

import unnamed.AreaRefreshEvent;

public interface AreaSyncEvent {
    void onEvent(AreaRefreshEvent areaRefreshEvent);
}
