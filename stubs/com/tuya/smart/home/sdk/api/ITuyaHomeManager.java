// Stand-in for the platform SDK's com.tuya.smart.home.sdk.api.ITuyaHomeManager: the homes (projects) of the user: list and create
package com.tuya.smart.home.sdk.api;

import com.tuya.smart.home.sdk.callback.ITuyaGetHomeListCallback;
import com.tuya.smart.home.sdk.callback.ITuyaHomeResultCallback;

public interface ITuyaHomeManager {
    void queryHomeList(ITuyaGetHomeListCallback callback);

    void createHome(String name, String longitude, String countryCode, String latitude, int projectType, ITuyaHomeResultCallback callback);

    void createHome(int projectType, String name, String countryCode, String latitude, String longitude, int source, String roomName, ITuyaHomeResultCallback callback);
}
