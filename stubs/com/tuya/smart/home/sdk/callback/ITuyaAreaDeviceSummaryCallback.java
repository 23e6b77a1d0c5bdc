// Stand-in for the platform SDK's com.tuya.smart.home.sdk.callback.ITuyaAreaDeviceSummaryCallback: the answer of a call that returns device counts by area
package com.tuya.smart.home.sdk.callback;

import com.tuya.smart.home.sdk.bean.AreaDeviceSummaryBean;
import java.util.ArrayList;

public interface ITuyaAreaDeviceSummaryCallback {
    void onSuccess(ArrayList<AreaDeviceSummaryBean> summaries);

    void onError(String errorCode, String errorMsg);
}
