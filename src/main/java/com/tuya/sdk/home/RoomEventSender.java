/*
 * Posts room change events through the inherited send, tagging each with a type code: 0 for added,
 * 1 for removed, and 2 for renamed, which also carries the new name.
 */
package com.tuya.sdk.home;

import com.tuya.smart.android.base.event.BaseEventSender;

import unnamed.RoomEvent;

public class RoomEventSender extends BaseEventSender {
    public RoomEventSender() {
    }

    public static void postRemoved(long roomId) {
        send(new RoomEvent(roomId, 1));
    }

    public static void postAdded(long roomId) {
        send(new RoomEvent(roomId, 0));
    }

    public static void postNameChanged(long roomId, String name) {
        send(new RoomEvent(roomId, name, 2));
    }
}
