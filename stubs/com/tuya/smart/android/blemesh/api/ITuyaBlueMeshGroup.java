// Stand-in for the platform SDK's com.tuya.smart.android.blemesh.api.ITuyaBlueMeshGroup: one mesh group: its members and its listener
package com.tuya.smart.android.blemesh.api;

import com.tuya.smart.sdk.api.IGroupListener;
import com.tuya.smart.sdk.api.IResultCallback;

public interface ITuyaBlueMeshGroup extends com.tuya.smart.sdk.api.ITuyaGroup {
    void addDevice(String devId, IResultCallback callback);

    void removeDevice(String devId, IResultCallback callback);

    void registerGroupListener(IGroupListener listener);

    void unRegisterGroupListener();
}
