/*
 * Exposes the lighting account's combo operations through one shared instance, which hands each
 * call and its result callback to a LightingAccountApi. getInstance builds that instance lazily
 * through Builder on first use and returns the same one afterwards.
 */
package com.tuya.sdk.lighting_sdk;

import com.tuya.smart.home.sdk.callback.ITuyaResultCallback;
import com.tuya.smart.lighting.sdk.api.ILightingCombo;
import com.tuya.smart.lighting.sdk.bean.account.ComboInfoBean;
import com.tuya.smart.lighting.sdk.bean.account.ComboListBean;
import com.tuya.smart.lighting.sdk.bean.account.ValidateAlertInfoBean;

public class LightingComboManager implements ILightingCombo {

    public final LightingAccountApi service;

    public static volatile LightingComboManager INSTANCE;

    public LightingComboManager(Builder builder) {
        service = builder.service;
    }

    /**
     * Static synchronized, so callers are serialized on the class. The first call creates INSTANCE
     * with a default Builder, and later calls return it.
     */
    public static synchronized LightingComboManager getInstance() {
        if (INSTANCE == null) {
            synchronized (LightingComboManager.class) {
                if (INSTANCE == null) {
                    synchronized (LightingComboManager.class) {
                        INSTANCE = new Builder().build();
                    }
                }
            }
        }
        return INSTANCE;
    }

    public LightingAccountApi getService() {
        return service;
    }

    @Override
    public void getComboDetail(ITuyaResultCallback<ComboInfoBean> callback) {
        service.queryComboInfo(callback);
    }

    @Override
    public void getComboList(ITuyaResultCallback<ComboListBean> callback) {
        service.queryComboList(callback);
    }

    @Override
    public void getComboStatus(ITuyaResultCallback<ValidateAlertInfoBean> callback) {
        service.queryValidateAlert(callback);
    }

    /**
     * Saving a combo code is a permission check: the code goes to verifyComboPermission, and the
     * Boolean result comes back through the callback.
     */
    @Override
    public void saveCombo(String code, ITuyaResultCallback<Boolean> callback) {
        service.verifyComboPermission(code, callback);
    }

    public static class Builder {
        public LightingAccountApi service;

        public Builder setService(LightingAccountApi service) {
            this.service = service;
            return this;
        }

        /**
         * A builder without a service gets a new LightingAccountApi, so build never yields a
         * manager with a null service.
         */
        public LightingComboManager build() {
            if (service == null) {
                service = new LightingAccountApi();
            }
            return new LightingComboManager(this);
        }
    }
}
