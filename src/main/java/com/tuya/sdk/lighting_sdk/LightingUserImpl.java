/*
 * Exposes the lighting user API by forwarding each call unchanged to a UserAccountManager, which
 * does the account work and answers through the given callback. getInstance lazily creates one
 * shared instance through a Builder, and the Builder supplies a default manager when none was set.
 * The constructor only copies the builder's manager, so a caller can also build an instance
 * directly with its own manager.
 */
package com.tuya.sdk.lighting_sdk;

import com.tuya.smart.home.sdk.callback.ITuyaResultCallback;
import com.tuya.smart.lighting.sdk.api.ILightingUser;
import com.tuya.smart.lighting.sdk.bean.UserPermissionData;
import com.tuya.smart.lighting.sdk.bean.account.LightingUserDetailBean;
import com.tuya.smart.lighting.sdk.bean.account.ValidateAlertInfoBean;

/**
 * 用户管理类。
 */
public class LightingUserImpl implements ILightingUser {
    public static LightingUserImpl instance;
    public final UserAccountManager userService;

    public LightingUserImpl(Builder builder) {
        this.userService = Builder.getService(builder);
    }

    /**
     * The method is itself synchronized on the class, so the inner synchronized blocks re-enter
     * the same lock. Only the first call builds an instance, and later calls return the stored
     * one.
     */
    public static synchronized LightingUserImpl getInstance() {
        synchronized (LightingUserImpl.class) {
            if (instance == null) {
                synchronized (LightingUserImpl.class) {
                    instance = new Builder()
                            .build();
                }
            }
        }
        return instance;
    }

    public UserAccountManager getUserService() {
        return userService;
    }

    @Override
    public void fetchUserPermissions(ITuyaResultCallback<UserPermissionData> iLightingCallback) {
        userService.fetchUserPermissions(iLightingCallback);
    }

    @Override
    public void getKeyFromPassword(String password, ITuyaResultCallback<String> callback) {
        // The interface name and the manager name differ here: getKeyFromPassword maps onto
        // fetchEncryptKey with the password passed as given.
        userService.fetchEncryptKey(password, callback);
    }

    @Override
    public void getUserInfo(ITuyaResultCallback<LightingUserDetailBean> callback) {
        userService.fetchUserDetail(callback);
    }

    @Override
    public void updateCompanyName(String companyName, ITuyaResultCallback<Boolean> callback) {
        userService.updateCompanyName(companyName, callback);
    }

    @Override
    public void validateDevicePermission(long areaId, ITuyaResultCallback<ValidateAlertInfoBean> callback) {
        // Device permission is checked per area, with the area id going to queryAlertInfoById,
        // while the project check below calls queryAlertInfo with no id.
        userService.queryAlertInfoById(areaId, callback);
    }

    @Override
    public void validateProjectPermission(ITuyaResultCallback<ValidateAlertInfoBean> callback) {
        userService.queryAlertInfo(callback);
    }

    /**
     * The key is the one getKeyFromPassword gives for the account's password.
     */
    @Override
    public void withdrawAccount(String key, ITuyaResultCallback callback) {
        userService.withdrawAccount(key, callback);
    }

    public static class Builder {
        public UserAccountManager service;

        public Builder setService(UserAccountManager service) {
            this.service = service;
            return this;
        }

        public LightingUserImpl build() {
            // A null service, whether it was never set or was set to null, is replaced by a new
            // UserAccountManager, so instances made through build never hold a null manager.
            if (service == null) {
                this.service = new UserAccountManager();
            }
            return new LightingUserImpl(this);
        }

        public static UserAccountManager getService(Builder builder) {
            return builder.service;
        }
    }
}
