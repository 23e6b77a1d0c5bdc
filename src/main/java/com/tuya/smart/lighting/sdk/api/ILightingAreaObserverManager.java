/*
 * Holds four kinds of subscriber: area change observers, area setting observers, area status
 * listeners and device-area observers, each with a matching register and unregister pair. The
 * trigger getters hand out the objects used to fire changes to these subscribers, and
 * getTuyaAreaStatusMonitor exposes an IAreaListener. Each register call should be paired with an
 * unregister call on the same instance.
 */
package com.tuya.smart.lighting.sdk.api;

import com.tuya.smart.sdk.api.area.IAreaListener;

/**
 * Registers the observers of area changes, area settings, device moves and area dp updates, and
 * hands out the triggers that fire them.
 */
public interface ILightingAreaObserverManager {
    IAreaChangedTrigger getAreaChangeTrigger();

    IAreaSettingChangedTrigger getAreaSettingChangeTrigger();

    IDeviceChangedInAreaTrigger getDeviceAreaTrigger();

    IAreaListener getTuyaAreaStatusMonitor();

    void registerAreaChangeObserver(OnAreaChangeObserver observer);

    void unregisterAreaChangeObserver(OnAreaChangeObserver observer);

    void registerAreaSettingChangeObserver(OnAreaSettingChangeObserver observer);

    void unregisterAreaSettingChangeObserver(OnAreaSettingChangeObserver observer);

    void registerAreaStatusChangedListener(IAreaStatusChangedListener listener);

    void unregisterAreaStatusChangedListener(IAreaStatusChangedListener listener);

    void registerDeviceAreaObserver(DeviceAreaObserver observer);

    void unregisterDeviceAreaObserver(DeviceAreaObserver observer);

    void onDestroy();
}
