/*
 * Supplies the statistics SDK's ApiProvider from app-level helpers: the device id from the SDK
 * application, the wall-clock time, a global preference key, and a logger that forwards debug
 * messages to L.d. Log reporting and teardown both go to one StatBusiness created in the
 * constructor, so onDestroy ends the same instance that reportLog uses.
 */
package com.tuya.smart.statsdk;

import com.tuya.smart.android.base.utils.PreferencesUtil;
import com.tuya.smart.android.common.utils.L;
import com.tuya.smart.android.common.utils.PhoneUtil;
import com.tuya.smart.android.network.business.BusinessResult;
import com.tuya.smart.sdk.TuyaSdk;
import com.tuya.smart.statsdk.utils.Log;

import unnamed.StatBusiness;

class StatApiProvider implements ApiProvider {

    private StatBusiness mStatBusiness;

    public StatApiProvider() {
        mStatBusiness = new StatBusiness();
    }

    @Override
    public String getDeviceId() {
        return PhoneUtil.getDeviceID(TuyaSdk.getApplication());
    }

    @Override
    public Long getCurrentTimeStamp() {
        return System.currentTimeMillis();
    }

    @Override
    public String getDBKey() {
        return PreferencesUtil.getGlobalPrefrencesKey("IotOs");
    }

    @Override
    public BusinessResult<Boolean> reportLog(String dp) {
        return mStatBusiness.reportLog(dp);
    }

    @Override
    public void onDestroy() {
        mStatBusiness.onDestroy();
    }

    @Override
    public Log getLog() {
        // Returns a new adapter on every call that forwards only debug messages.
        return new Log() {
            @Override
            public void debug(String tag, String msg) {
                L.d(tag, msg);
            }
        };
    }
}
