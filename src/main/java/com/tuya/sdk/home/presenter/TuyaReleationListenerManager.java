/*
 * Keeps one process-wide set of ITuyaHomeChangeListener objects and relays home events from the
 * SDK event bus to them. The first registration calls onStart, which puts the singleton on the bus
 * once. From then on the bus delivers each RoomEvent to onEventMainThread, which calls every
 * listener in turn with the event's id. The started flag is never cleared, so removing every
 * listener leaves the bus registration in place and events still arrive, with no one to tell.
 */
package com.tuya.sdk.home.presenter;

import com.tuya.sdk.home.MainThreadEventListener;
import com.tuya.smart.home.sdk.api.ITuyaHomeChangeListener;
import com.tuya.smart.sdk.TuyaBaseSdk;

import java.util.concurrent.CopyOnWriteArrayList;

import unnamed.RoomEvent;

/**
 * Hands the home events that RoomEventSender posts (0 added, 1 removed, 2 renamed) to the
 * registered home change listeners, on the main thread.
 */
public class TuyaReleationListenerManager implements MainThreadEventListener {
    private static final TuyaReleationListenerManager INSTANCE = new TuyaReleationListenerManager();

    /**
     * Copy-on-write, so a listener that unregisters itself inside a callback does not disturb the
     * loop in onEventMainThread.
     */
    private final CopyOnWriteArrayList<ITuyaHomeChangeListener> listeners = new CopyOnWriteArrayList<>();
    private boolean started;

    public static TuyaReleationListenerManager getInstance() {
        return INSTANCE;
    }

    /**
     * Starts listening to the SDK's event bus; later calls do nothing.
     */
    public synchronized void onStart() {
        if (!started) {
            TuyaBaseSdk.getEventBus().register(this);
            started = true;
        }
    }

    public void registerTuyaHomeChangeListener(ITuyaHomeChangeListener listener) {
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
        // Runs even when the listener was null or already present, so every call ends with the bus
        // registration in place.
        onStart();
    }

    public void unRegisterTuyaHomeChangeListener(ITuyaHomeChangeListener listener) {
        listeners.remove(listener);
    }

    /**
     * Nothing in this SDK registers per-home status listeners, so there is none to release.
     */
    public void unRegisterHomeStatusListener(long homeId) {
    }

    @Override
    public void onEventMainThread(RoomEvent event) {
        long homeId = event.getId();
        for (ITuyaHomeChangeListener listener : listeners) {
            switch (event.getType()) {
                case 0:
                    listener.onHomeAdded(homeId);
                    break;
                case 1:
                    listener.onHomeRemoved(homeId);
                    break;
                case 2:
                    listener.onHomeInfoChanged(homeId);
                    break;
                default:
                    break;
            }
        }
    }
}
