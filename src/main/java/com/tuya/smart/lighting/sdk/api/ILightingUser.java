/*
 * Declares the signed-in lighting user's calls. Each takes its inputs plus an ITuyaResultCallback
 * and returns nothing, so every result, whether a bean, a String key or a Boolean, arrives through
 * that callback.
 */
package com.tuya.smart.lighting.sdk.api;

import com.tuya.smart.home.sdk.callback.ITuyaResultCallback;
import com.tuya.smart.lighting.sdk.bean.UserPermissionData;
import com.tuya.smart.lighting.sdk.bean.account.LightingUserDetailBean;
import com.tuya.smart.lighting.sdk.bean.account.ValidateAlertInfoBean;

/**
 * The signed-in lighting user: permissions, details, password key and plan checks.
 */
public interface ILightingUser {
    void fetchUserPermissions(ITuyaResultCallback<UserPermissionData> callback);

    void getKeyFromPassword(String password, ITuyaResultCallback<String> callback);

    void getUserInfo(ITuyaResultCallback<LightingUserDetailBean> callback);

    void updateCompanyName(String companyName, ITuyaResultCallback<Boolean> callback);

    void validateDevicePermission(long areaId, ITuyaResultCallback<ValidateAlertInfoBean> callback);

    void validateProjectPermission(ITuyaResultCallback<ValidateAlertInfoBean> callback);

    /**
     * withdrawAccount takes a raw ITuyaResultCallback, so no result type is fixed for it.
     */
    void withdrawAccount(String key, ITuyaResultCallback callback);
}
