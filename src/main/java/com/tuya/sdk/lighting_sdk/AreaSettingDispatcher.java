/*
 * Passes area setting changes (quick switch status, collection status and current brightness) on
 * to every registered observer. With the no-argument constructor the list is a
 * CopyOnWriteArrayList, so observers can be added or removed while a notification loop runs over a
 * snapshot.
 */
package com.tuya.sdk.lighting_sdk;

import com.tuya.smart.lighting.sdk.api.IAreaSettingChangedTrigger;
import com.tuya.smart.lighting.sdk.api.OnAreaSettingChangeObserver;
import com.tuya.smart.lighting.sdk.area.manager.IObserverTrigger;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class AreaSettingDispatcher implements IAreaSettingChangedTrigger , IObserverTrigger {

    public final List<OnAreaSettingChangeObserver> observers;

    public AreaSettingDispatcher() {
        observers = new CopyOnWriteArrayList<>();
    }

    @Override
    public void onAreaQuickSwitchStatusChanged(long areaId, int status) {
        if (observers.size() <= 0) {
            return;
        }
        for (OnAreaSettingChangeObserver observer : observers) {
            observer.onAreaQuickSwitchStatusChanged(areaId, status);
        }
    }

    @Override
    public void onAreaCollectionStatusChanged(long areaId, int status) {
        if (observers.size() <= 0) {
            return;
        }
        for (OnAreaSettingChangeObserver observer : observers) {
            observer.onAreaCollectionStatusChanged(areaId, status);
        }
    }

    @Override
    public void onAreaCurrentBrightnessChanged(long areaId, int current) {
        if (observers.size() <= 0) {
            return;
        }
        for (OnAreaSettingChangeObserver observer : observers) {
            observer.onAreaCurrentBrightnessChanged(areaId, current);
        }
    }

    public void addObserver(OnAreaSettingChangeObserver observer) {
        // The contains check stops duplicate registration, so each observer is notified once per
        // event. The check and the add are two separate steps, not one atomic operation.
        if (!observers.contains(observer)) {
            observers.add(observer);
        }

    }

    public void removeObserver(OnAreaSettingChangeObserver observer) {
        observers.remove(observer);
    }

    @Override
    public void onDestroy() {
        observers.clear();
    }

    /**
     * Keeps the caller's list itself, so it is shared with the caller, and its behaviour under
     * concurrent use depends on the list type passed in.
     */
    public AreaSettingDispatcher(List<OnAreaSettingChangeObserver> observers) {
        this.observers = observers;
    }
}
