// Stand-in for the platform SDK's TuyaBaseSdk: application, event bus and account region of the SDK.
package com.tuya.smart.sdk;

import android.app.Application;

import com.tuya.sdk.eventbus.EventBus;
import com.tuya.smart.android.base.TuyaSmartSdk;
import com.tuya.smart.android.user.bean.User;

import standin.user.SignIn;

public class TuyaBaseSdk {

    /** Region code of accounts held in the China region; every other region is foreign. */
    static final String CHINA_REGION = "AY";

    public static void setApplication(Application app) {
        TuyaSmartSdk.setApplication(app);
    }

    public static Application getApplication() {
        return TuyaSmartSdk.getApplication();
    }

    public static EventBus getEventBus() {
        return TuyaSmartSdk.getEventBus();
    }

    /** True when the signed-in user's region is not the China region. */
    public static boolean isForeignAccount() {
        User user = SignIn.current();
        return user != null && user.getDomain() != null && user.getDomain().getRegionCode() != null
                && !CHINA_REGION.equals(user.getDomain().getRegionCode());
    }
}
