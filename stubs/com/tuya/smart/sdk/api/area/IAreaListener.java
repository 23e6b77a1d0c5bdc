// Stand-in for the platform SDK's com.tuya.smart.sdk.api.area.IAreaListener: the listener of an area's dp changes
package com.tuya.smart.sdk.api.area;

public interface IAreaListener {
    void onDpUpdate(long areaId, String dps);
}
