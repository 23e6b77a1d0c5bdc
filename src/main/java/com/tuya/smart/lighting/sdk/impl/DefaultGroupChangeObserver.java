/*
 * A concrete base whose group-change callback does nothing until overridden.
 */
package com.tuya.smart.lighting.sdk.impl;

/**
 * Observes group changes; the default ignores them.
 */
public class DefaultGroupChangeObserver {
    public void onGroupInfoChanged(long groupId) {
    }
}
