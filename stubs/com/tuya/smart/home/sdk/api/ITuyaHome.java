// Stand-in for the platform SDK's com.tuya.smart.home.sdk.api.ITuyaHome: one home (project): its detail, updates, dismissal
package com.tuya.smart.home.sdk.api;

import com.tuya.smart.home.sdk.bean.HomeBean;
import com.tuya.smart.home.sdk.callback.ITuyaHomeResultCallback;
import com.tuya.smart.sdk.api.IResultCallback;

public interface ITuyaHome {
    HomeBean getHomeBean();

    void getHomeDetail(ITuyaHomeResultCallback callback);

    void updateHome(String name, String latitude, String address, String longitude, IResultCallback callback);

    void updateHome(String name, String address, String longitude, String latitude, String geoName, IResultCallback callback);

    void dismissHome(String token, IResultCallback callback);
}
