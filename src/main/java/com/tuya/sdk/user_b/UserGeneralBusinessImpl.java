/*
 * Exposes mobile binding through IUserGeneralBusiness as one process-wide instance that forwards
 * every call to a single MobileBindBusiness.
 */
package com.tuya.sdk.user_b;

import com.tuya.smart.interior.api.IClearable;
import com.tuya.smart.interior.api.IUserGeneralBusiness;
import com.tuya.smart.sdk.api.IResultCallback;

public class UserGeneralBusinessImpl implements IClearable, IUserGeneralBusiness {
    /**
     * The holder class is initialized on the first getInstance call, so the instance is created
     * lazily and, by JVM class-initialization rules, only once.
     */
    public static class InstanceHolder {
        public static final UserGeneralBusinessImpl INSTANCE = new UserGeneralBusinessImpl();

        public static UserGeneralBusinessImpl getInstance() {
            return INSTANCE;
        }
    }

    public static UserGeneralBusinessImpl getInstance() {

        return InstanceHolder.getInstance();
    }

    public MobileBindBusiness mobileBindBusiness;

    private UserGeneralBusinessImpl() {
        mobileBindBusiness = new MobileBindBusiness();
    }

    @Override
    public void sendBindVerifyCode(String countryCode, String mobile, IResultCallback resultCallback) {
        mobileBindBusiness.sendBindVerifyCode(countryCode, mobile, resultCallback);
    }

    /**
     * The instance is shared, so destroying it here affects every caller of getInstance.
     */
    @Override
    public void onDestroy() {
        if (null != mobileBindBusiness) {
            mobileBindBusiness.onDestroy();
        }
    }

    @Override
    public void bindMobile(String countryCode, String mobile, String verifyCode, IResultCallback callback) {
        mobileBindBusiness.bindMobile(countryCode, mobile, verifyCode, callback);
    }
}
