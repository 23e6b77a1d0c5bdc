/*
 * Keeps the current User in memory on top of an IUserStorage. getUser loads from storage only
 * while the cache is null, saveUser caches a clone and stores it, and removeUser clears both.
 */
package com.tuya.sdk.user_b;

import android.content.Context;
import android.text.TextUtils;

import com.tuya.sdk.user.model.IUser;
import com.tuya.smart.android.mvp.model.BaseModel;
import com.tuya.smart.android.user.api.IUserStorage;
import com.tuya.smart.android.user.bean.User;

public class UserModel extends BaseModel implements IUser {
    /**
     * cache user
     */
    public User user;
    public IUserStorage userStorage;

    public UserModel(Context context, IUserStorage userStorage) {
        super(context);
        this.userStorage = userStorage;
    }

    @Override
    public void onDestroy() {
    }

    @Override
    public User getUser() {
        // If storage also returns null, the cache stays null and the next call tries storage
        // again.
        if (user == null) {
            user = userStorage.load();
        }
        return user;
    }

    /**
     * check is login
     *
     * @return if user is login return true,or false
     */
    @Override
    public boolean isLogin() {
        getUser();
        // Logged in means a loaded user with both uid and sid non-empty, so a user that has a uid
        // but an empty sid counts as logged out.
        return (user != null && !TextUtils.isEmpty(user.getUid()) && !TextUtils.isEmpty(user.getSid()));
    }

    /**
     * remove user
     */
    @Override
    public boolean removeUser() {
        // The cache is cleared even if storage removal fails; the return value only reports the
        // storage result.
        user = null;
        return userStorage.remove();
    }

    /**
     * save user
     *  @param newUser new user info
     *
     */
    @Override
    public boolean saveUser(User newUser) {
        // A null newUser throws here. The cache holds the clone rather than the caller's object.
        user = (User) newUser.clone();
        return userStorage.store(user);
    }
}
