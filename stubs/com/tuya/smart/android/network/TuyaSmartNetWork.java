// Stand-in for the platform network SDK's TuyaSmartNetWork: the network SDK's settings, here the user storage it signs requests with.
package com.tuya.smart.android.network;

import com.tuya.smart.android.user.api.IUserStorage;

import standin.user.SignIn;

public final class TuyaSmartNetWork {

    /** Where the signed-in user (and so the session) is kept: the sign-in stand-in. */
    public static IUserStorage mSdk = SignIn.STORAGE;

    private TuyaSmartNetWork() {
    }
}
