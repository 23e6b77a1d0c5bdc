// Stand-in for the platform stat SDK's ApiProvider: what the stat SDK asks the app for (implemented by StatApiProvider).
package com.tuya.smart.statsdk;

import com.tuya.smart.android.network.business.BusinessResult;
import com.tuya.smart.statsdk.utils.Log;

interface ApiProvider {
    String getDeviceId();

    Long getCurrentTimeStamp();

    String getDBKey();

    BusinessResult<Boolean> reportLog(String dp);

    void onDestroy();

    Log getLog();
}
