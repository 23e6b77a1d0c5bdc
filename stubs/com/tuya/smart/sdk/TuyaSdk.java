// Stand-in for the platform SDK's TuyaSdk: init with the application; application and event bus for the app.
package com.tuya.smart.sdk;

import android.app.Application;

import com.tuya.sdk.eventbus.EventBus;
import com.tuya.smart.android.base.TuyaSmartSdk;

public class TuyaSdk {

    /** Called once by the app's start, before any SDK call. */
    public static void init(Application app) {
        TuyaSmartSdk.setApplication(app);
    }

    public static Application getApplication() {
        return TuyaSmartSdk.getApplication();
    }

    public static EventBus getEventBus() {
        return TuyaSmartSdk.getEventBus();
    }
}
