// Stand-in for the platform SDK's com.tuya.smart.home.sdk.callback.ITuyaGetHomeListCallback: the answer of a call that returns the home list
package com.tuya.smart.home.sdk.callback;

import com.tuya.smart.home.sdk.bean.HomeBean;
import java.util.List;

public interface ITuyaGetHomeListCallback {
    void onSuccess(List<HomeBean> homeBeans);

    void onError(String errorCode, String error);
}
