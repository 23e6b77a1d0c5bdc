/*
 * A single shared registry of save listeners: callers add or remove listeners, and saveSuccess
 * calls each one in turn.
 */
package com.tuya.smart.lighting.user.observer;

import com.tuya.smart.lighting.sdk.api.OnSaveSuccessListener;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Tells the registered listeners when the lighting user's info has been saved.
 */
public final class LightingUserInfoObserver {
    private static final LightingUserInfoObserver INSTANCE = new LightingUserInfoObserver();

    /**
     * Copy-on-write lets a listener add or remove listeners while saveSuccess is iterating, with
     * no ConcurrentModificationException. The loop sees the list as it was when iteration began.
     */
    private final List<OnSaveSuccessListener> listeners = new CopyOnWriteArrayList<>();

    private LightingUserInfoObserver() {
    }

    public static LightingUserInfoObserver getInstance() {
        return INSTANCE;
    }

    public void setLightingUserInfoObserver(OnSaveSuccessListener listener) {
        // Null listeners and listeners already registered are ignored, so each listener is called
        // at most once per save.
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void removeLightingUserInfoObserver(OnSaveSuccessListener listener) {
        listeners.remove(listener);
    }

    /**
     * Runs the listeners on the caller's thread in registration order. An exception from one
     * listener stops the rest.
     */
    public void saveSuccess() {
        for (OnSaveSuccessListener listener : listeners) {
            listener.saveSuccess();
        }
    }
}
