// Stand-in for the platform base SDK's NetWorkStatusEvent: an event-bus subscriber to network status changes.
package com.tuya.smart.android.base.event;

public interface NetWorkStatusEvent {
    void onEvent(NetWorkStatusEventModel event);
}
