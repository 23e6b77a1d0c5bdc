/*
 * A delegating IUserStorage. load, store and remove all forward to the storage given at
 * construction, with no caching, so this object and the network layer always read and write the
 * same saved user.
 */
package com.tuya.sdk.user_b;

import com.tuya.smart.android.user.api.IUserStorage;
import com.tuya.smart.android.user.bean.User;

/**
 * The user model's storage: the one the network layer signs its requests with, so a saved user
 * is the signed-in session.
 */
public class UserModelConfig implements IUserStorage {
    private final IUserStorage networkStorage;

    public UserModelConfig(IUserStorage networkStorage) {
        this.networkStorage = networkStorage;
    }

    @Override
    public User load() {
        return networkStorage.load();
    }

    @Override
    public boolean store(User user) {
        return networkStorage.store(user);
    }

    @Override
    public boolean remove() {
        return networkStorage.remove();
    }
}
