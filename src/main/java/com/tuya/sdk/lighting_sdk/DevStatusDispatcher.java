/*
 * Fans area device-count changes out to the listeners registered on a single lazily created shared
 * instance.
 */
package com.tuya.sdk.lighting_sdk;

import com.tuya.smart.lighting.sdk.interior.api.IDevStatusListener;

import java.util.concurrent.CopyOnWriteArrayList;

public class DevStatusDispatcher implements IDevStatusListener {
    public static DevStatusDispatcher instance;
    /**
     * A copy-on-write list lets a dispatch walk a snapshot while listeners are added or removed,
     * even from inside a callback.
     */
    public final CopyOnWriteArrayList<IDevStatusListener> listeners =
            new CopyOnWriteArrayList<>();

    public static DevStatusDispatcher getInstance() {
        synchronized (DevStatusDispatcher.class) {
            if (instance == null) {
                instance = new DevStatusDispatcher();
            }
        }

        return instance;
    }

    public void addListener(IDevStatusListener listener) {
        // The contains check keeps the same listener from being added twice, so it gets each event
        // only once.
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void removeListener(IDevStatusListener listener) {
        if (listener == null) {
            return;
        }

        listeners.remove(listener);
    }

    public void clearListeners() {
        listeners.clear();
    }

    @Override
    public void onAreaDeviceNumberChanged(String groupId, long deviceCount) {
        // The listeners are called in the order they were added.
        for (IDevStatusListener listener : listeners) {
            listener.onAreaDeviceNumberChanged(groupId, deviceCount);
        }
    }

    @Override
    public void onStatusChanged(String devId, boolean online) {

    }
}
