// Stand-in for the platform base SDK's PreferencesUtil: the SDK's global (not per-user) preferences.
package com.tuya.smart.android.base.utils;

import android.content.SharedPreferences;

import com.tuya.smart.android.base.TuyaSmartSdk;

import java.util.UUID;

public final class PreferencesUtil {

    static final String FILE = "tuya_global_preferences";

    private PreferencesUtil() {
    }

    private static SharedPreferences prefs() {
        return TuyaSmartSdk.getApplication().getSharedPreferences(FILE, 0);
    }

    public static String getString(String key) {
        return prefs().getString(key, null);
    }

    /** (sic) The key kept under the name; the first request creates a random one and keeps it. */
    public static synchronized String getGlobalPrefrencesKey(String name) {
        String key = prefs().getString(name, null);
        if (key == null) {
            key = UUID.randomUUID().toString().replace("-", "");
            prefs().edit().putString(name, key).apply();
        }
        return key;
    }
}
