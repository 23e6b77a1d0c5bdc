// Stand-in for the platform SDK's com.tuya.smart.android.blemesh.bean.MeshClientStatusEnum: the state of the mesh client's connection
package com.tuya.smart.android.blemesh.bean;

public enum MeshClientStatusEnum {
    CONNECTED,
    CONNECTING,
    DISCONNECTED
}
