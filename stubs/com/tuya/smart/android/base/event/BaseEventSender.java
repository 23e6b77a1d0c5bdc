// Stand-in for the platform base SDK's BaseEventSender: posts an event on the SDK's event bus.
package com.tuya.smart.android.base.event;

import com.tuya.smart.android.base.TuyaSmartSdk;

public class BaseEventSender {

    protected static void send(Object event) {
        TuyaSmartSdk.getEventBus().post(event);
    }
}
