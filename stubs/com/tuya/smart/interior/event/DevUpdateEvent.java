// Stand-in for the platform SDK's com.tuya.smart.interior.event.DevUpdateEvent: the event-bus subscriber of device updates.
package com.tuya.smart.interior.event;

import unnamed.DevUpdateEventArgs;

public interface DevUpdateEvent {
    void onEventMainThread(DevUpdateEventArgs args);
}
