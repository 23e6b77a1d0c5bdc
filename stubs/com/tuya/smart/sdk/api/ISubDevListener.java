// Stand-in for the platform SDK's com.tuya.smart.sdk.api.ISubDevListener: the listener of a gateway's sub-device changes
package com.tuya.smart.sdk.api;

public interface ISubDevListener {
    void onSubDevDpUpdate(String nodeId, String dps);

    void onSubDevStatusChanged(java.util.List<String> onlineNodeIds, java.util.List<String> offlineNodeIds);
}
