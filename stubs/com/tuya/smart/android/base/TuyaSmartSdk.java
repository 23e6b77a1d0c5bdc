// Stand-in for the platform base SDK's TuyaSmartSdk: holds the application and the SDK's event bus.
package com.tuya.smart.android.base;

import android.app.Application;

import com.tuya.sdk.eventbus.EventBus;

/** The app's start sets the application once (TuyaSdk.init / setApplication) before any SDK call. */
public class TuyaSmartSdk {

    private static Application application;

    public static void setApplication(Application app) {
        application = app;
    }

    public static Application getApplication() {
        return application;
    }

    public static EventBus getEventBus() {
        return EventBus.getDefault();
    }
}
