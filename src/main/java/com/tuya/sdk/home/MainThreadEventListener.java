/*
 * Declares one callback, onEventMainThread, that receives a RoomEvent.
 */
package com.tuya.sdk.home;

import unnamed.RoomEvent;

public interface MainThreadEventListener {
    void onEventMainThread(RoomEvent event);
}
