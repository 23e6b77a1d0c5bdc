// Stand-in for the platform common library's PhoneUtil: the device's id.
package com.tuya.smart.android.common.utils;

import android.content.Context;
import android.provider.Settings;

public final class PhoneUtil {

    private PhoneUtil() {
    }

    /** The Android id of this device (and user). */
    public static String getDeviceID(Context context) {
        return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }
}
