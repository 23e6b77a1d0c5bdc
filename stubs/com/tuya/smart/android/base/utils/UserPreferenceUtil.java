// Stand-in for the platform base SDK's UserPreferenceUtil: preferences kept per signed-in user.
package com.tuya.smart.android.base.utils;

import android.content.SharedPreferences;

import com.tuya.smart.android.base.TuyaSmartSdk;
import com.tuya.smart.android.user.bean.User;

import standin.user.SignIn;

public final class UserPreferenceUtil {

    private UserPreferenceUtil() {
    }

    /** One preferences file per user id; values set while no one is signed in go to a shared file. */
    private static SharedPreferences prefs() {
        User user = SignIn.current();
        String uid = user == null || user.getUid() == null ? "" : user.getUid();
        return TuyaSmartSdk.getApplication().getSharedPreferences("tuya_user_preferences_" + uid, 0);
    }

    public static void putString(String key, String value) {
        prefs().edit().putString(key, value).apply();
    }

    public static String getString(String key, String defValue) {
        return prefs().getString(key, defValue);
    }
}
