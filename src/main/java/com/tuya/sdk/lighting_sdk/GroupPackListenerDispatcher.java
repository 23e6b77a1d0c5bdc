/*
 * Fans out group pack events (added, deleted, edited and info changed) to every registered
 * ILightingGroupPackListener. The dispatcher is itself such a listener, so a source can call it
 * like a single listener, and it forwards each call unchanged, in registration order. addListener
 * ignores null and already-registered listeners, while removeListener and clearListeners take
 * listeners out.
 */
package com.tuya.sdk.lighting_sdk;

import com.tuya.smart.lighting.sdk.api.ILightingGroupPackListener;
import com.tuya.smart.lighting.sdk.bean.GroupPackBean;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public final class GroupPackListenerDispatcher implements ILightingGroupPackListener {

    /**
     * Created eagerly when the class loads. The field is not final.
     */
    public static GroupPackListenerDispatcher instance = new GroupPackListenerDispatcher();

    public static GroupPackListenerDispatcher getInstance() {
        return instance;
    }

    /**
     * A copy-on-write list, so adding or removing a listener during a dispatch is safe
     * and the ongoing dispatch keeps iterating over the listeners it started with.
     */
    public List<ILightingGroupPackListener> listeners = new CopyOnWriteArrayList<>();

    public void addListener(ILightingGroupPackListener listener) {
        if (listener != null) {

            // The contains check keeps a listener from being added twice, which would deliver
            // every event to it twice.
            if (!listeners.contains(listener)) {
                listeners.add(listener);
            }
        }
    }

    @Override
    public void onGroupPackAdded(GroupPackBean groupPackBean) {

        // An exception thrown by one listener ends the loop, and the listeners after it miss that
        // event.
        for (ILightingGroupPackListener listener : listeners) {
            listener.onGroupPackAdded(groupPackBean);
        }
    }

    @Override
    public void onGroupPackDeleted(String groupId) {

        for (ILightingGroupPackListener listener : listeners) {
            listener.onGroupPackDeleted(groupId);
        }
    }

    @Override
    public void onGroupPackEdit(String groupId) {

        for (ILightingGroupPackListener listener : listeners) {
            listener.onGroupPackEdit(groupId);
        }
    }

    @Override
    public void onGroupPackInfoChanged(String groupId, String name) {

        for (ILightingGroupPackListener listener : listeners) {
            listener.onGroupPackInfoChanged(groupId, name);
        }
    }

    public void removeListener(ILightingGroupPackListener listener) {

        if (listener != null) {
            // Removing a listener that is not registered does nothing.
            if (listeners.contains(listener)) {
                listeners.remove(listener);
            }
        }
    }

    /**
     * Drops every listener, so later events reach no one until listeners are added again.
     */
    public void clearListeners() {
        listeners.clear();
    }
}
