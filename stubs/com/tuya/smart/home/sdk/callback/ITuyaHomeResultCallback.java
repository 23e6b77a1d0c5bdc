// Stand-in for the platform SDK's com.tuya.smart.home.sdk.callback.ITuyaHomeResultCallback: the answer of a call that returns a home
package com.tuya.smart.home.sdk.callback;

import com.tuya.smart.home.sdk.bean.HomeBean;

public interface ITuyaHomeResultCallback {
    void onSuccess(HomeBean bean);

    void onError(String errorCode, String errorMsg);
}
