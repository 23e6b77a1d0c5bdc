// Stand-in for the platform SDK's com.tuya.smart.sdk.api.area.ITuyaAreaModule: the area module: area dp listeners
package com.tuya.smart.sdk.api.area;

public interface ITuyaAreaModule {
    void registerAreaListener(IAreaListener listener);

    void unRegisterAreaListener(IAreaListener listener);

    void onDestroy();
}
