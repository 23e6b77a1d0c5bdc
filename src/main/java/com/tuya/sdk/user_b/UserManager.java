/*
 * Provides the process-wide IUser, passing getUser, isLogin, removeUser and saveUser unchanged to
 * a UserModel that is built on first access.
 */
package com.tuya.sdk.user_b;

import android.content.Context;

import com.tuya.sdk.user.model.IUser;
import com.tuya.smart.android.base.TuyaSmartSdk;
import com.tuya.smart.android.network.TuyaSmartNetWork;
import com.tuya.smart.android.user.bean.User;
import com.tuya.smart.interior.api.IClearable;

public class UserManager implements IUser, IClearable {
    public static class LazyHolder {
        public static final UserManager INSTANCE = new UserManager();

        public static UserManager getInstance() {
            return INSTANCE;
        }
    }

    /**
     * LazyHolder defers construction until this first call, and with it the reads of the SDK
     * application and the network config.
     */
    public static UserManager getInstance() {
        return LazyHolder.getInstance();
    }

    public final IUser delegate;

    /**
     * The context and TuyaSmartNetWork.mSdk are read only once, so the values they hold at the
     * first getInstance call are the only ones the delegate is built with.
     */
    private UserManager() {
        Context context = TuyaSmartSdk.getApplication();
        UserModelConfig request = new UserModelConfig(TuyaSmartNetWork.mSdk);
        delegate = new UserModel(context, request);
    }

    @Override
    public User getUser() {
        return delegate.getUser();
    }

    @Override
    public boolean isLogin() {
        return delegate.isLogin();
    }

    @Override
    public boolean removeUser() {
        return delegate.removeUser();
    }

    @Override
    public boolean saveUser(User user) {
        return delegate.saveUser(user);
    }

    //noop in b side
    @Override
    public void onDestroy() {

    }

    public static class SingletonHolder {
        public static UserManager INSTANCE = new UserManager();
    }
}
