// Stand-in for the platform SDK's com.tuya.smart.sdk.api.ITuyaGroup: one group's control object: a dp publish reaches every device of the group
package com.tuya.smart.sdk.api;

import com.tuya.smart.sdk.enums.TYDevicePublishModeEnum;

public interface ITuyaGroup {
    void publishDps(String dps, IResultCallback callback);

    void publishDps(String dps, TYDevicePublishModeEnum mode, IResultCallback callback);

    void publishZigBeeGroupDpsByLocal(String dps, IResultCallback callback);

    void onDestroy();

    void renameGroup(String name, IResultCallback callback);

    void dismissGroup(IResultCallback callback);
}
