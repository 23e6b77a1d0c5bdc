/*
 * Passes device-area change events on to the registered observers. addObserver skips an observer
 * that is already listed, and removeObserver and onDestroy take observers out. Each
 * onDeviceAreaChanged call forwards the same three arguments to every observer, in list order.
 */
package com.tuya.sdk.lighting_sdk;

import com.tuya.smart.lighting.sdk.api.DeviceAreaObserver;
import com.tuya.smart.lighting.sdk.api.IDeviceChangedInAreaTrigger;
import com.tuya.smart.lighting.sdk.area.manager.IObserverTrigger;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * 观察者模式，观察设备在区域间的变动。<BR/>
 * 利用 listener 接口定义触发事件<BR/>
 */
public class AreaObserverTrigger implements IDeviceChangedInAreaTrigger, IObserverTrigger {
    public final List<DeviceAreaObserver> observers;

    public AreaObserverTrigger() {

        super();
        // A copy-on-write list lets observers be added or removed while an event is being
        // delivered, because the loop iterates over a snapshot.
        this.observers = new CopyOnWriteArrayList<>();
    }

    public AreaObserverTrigger(List<DeviceAreaObserver> observers) {
        // The given list is used as it is, so delivery follows that list's own concurrency
        // behaviour.
        this.observers = observers;
    }

    public void addObserver(DeviceAreaObserver observer) {
        // contains uses equals, so an observer equal to one already present is not added again.
        if (!observers.contains(observer)) {
            observers.add(observer);
        }
    }

    @Override
    public void onDestroy() {
        observers.clear();
    }

    @Override
    public void onDeviceAreaChanged(List<String> deviceIds, String areaName, long parentId) {
        // 当列表为空时，不触发事件
        if (observers.size() <= 0) {
            return;
        }
        for (DeviceAreaObserver areaObserver : observers) {
            areaObserver.onDeviceAreaChanged(deviceIds, areaName, parentId);
        }
    }



    public void removeObserver(DeviceAreaObserver observer) {
        observers.remove(observer);
    }
}
