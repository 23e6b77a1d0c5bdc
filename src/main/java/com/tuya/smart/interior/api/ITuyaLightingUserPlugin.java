/*
 * The contract TuyaLightingUserPlugin implements, returning the user object and the user-info
 * observer.
 */
package com.tuya.smart.interior.api;

import com.tuya.smart.lighting.sdk.api.ILightingUser;
import com.tuya.smart.lighting.user.observer.LightingUserInfoObserver;

/**
 * The lighting user service: the user instance and the user-info change observer.
 */
public interface ITuyaLightingUserPlugin {
    ILightingUser getUserInstance();

    LightingUserInfoObserver getUserInfoManager();
}
