/*
 * Implements IUserStorage without keeping anything: load always returns null, and store and remove
 * always report false. The Context is never used.
 */
package com.tuya.sdk.user_b;

import android.content.Context;

import com.tuya.smart.android.user.api.IUserStorage;
import com.tuya.smart.android.user.bean.User;

public class NoOpUserStorage implements IUserStorage {
    public static final String STORAGE_NAME = "TuyaUserStorage";

    public NoOpUserStorage(Context context) {
    }

    @Override
    public User load() {
        return null;
    }

    @Override
    public boolean store(User user) {
        return false;
    }

    @Override
    public boolean remove() {
        return false;
    }
}
