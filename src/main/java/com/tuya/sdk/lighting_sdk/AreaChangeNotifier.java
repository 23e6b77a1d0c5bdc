/*
 * Fans out area events to every registered OnAreaChangeObserver. Callers register and unregister
 * observers, and each of the three area callbacks loops over the list and passes its arguments on
 * unchanged, in list order. onDestroy empties the list, so later events reach no one until
 * observers are added again.
 */
package com.tuya.sdk.lighting_sdk;

import com.tuya.smart.home.sdk.bean.SimpleAreaBean;
import com.tuya.smart.lighting.sdk.api.IAreaChangedTrigger;
import com.tuya.smart.lighting.sdk.api.OnAreaChangeObserver;
import com.tuya.smart.lighting.sdk.area.manager.IObserverTrigger;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class AreaChangeNotifier implements IAreaChangedTrigger, IObserverTrigger {

    /**
     * With the no-argument constructor this is a copy-on-write list, so an observer may add or
     * remove observers from inside a callback without disturbing the loop that is running.
     */
    public final List<OnAreaChangeObserver> observers;

    public AreaChangeNotifier() {
        this.observers = new CopyOnWriteArrayList<>();
    }

    /**
     * Uses the given list itself as the store, so whoever passed it in shares it with this
     * notifier.
     */
    public AreaChangeNotifier(List<OnAreaChangeObserver> onAreaChangeObserves) {
        this.observers = onAreaChangeObserves;
    }

    public void addObserver(OnAreaChangeObserver observer) {

        if (!observers.contains(observer)) {
            observers.add(observer);
        }
    }

    @Override
    public void onAreaInfoChanged(long gid, long areaId, SimpleAreaBean simpleAreaBean) {
        if (observers.size() <= 0) {
            return;
        }
        for (OnAreaChangeObserver observer : observers) {
            observer.onAreaInfoChanged(gid, areaId, simpleAreaBean);
        }
    }

    @Override
    public void onCreateArea(long gid, long parentId, SimpleAreaBean simpleAreaBean) {
        if (observers.size() <= 0) {
            return;
        }
        for (OnAreaChangeObserver observer : observers) {
            observer.onCreateArea(gid, parentId, simpleAreaBean);
        }

    }

    @Override
    public void onRemoveArea(long gid, long parentId, long areaId) {
        if (observers.size() <= 0) {
            return;
        }
        for (OnAreaChangeObserver observer : observers) {
            observer.onRemoveArea(gid, parentId, areaId);
        }
    }

    @Override
    public void onDestroy() {
        observers.clear();
    }

    public void removeObserver(OnAreaChangeObserver observer) {
        observers.remove(observer);
    }
}
