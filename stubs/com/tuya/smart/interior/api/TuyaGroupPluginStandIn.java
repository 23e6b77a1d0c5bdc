// Stand-in for the platform SDK's group plugin (ITuyaGroupPlugin): groups, group cache and group model of the device stand-in.
package com.tuya.smart.interior.api;

import com.tuya.sdk.device.model.GroupModel;
import com.tuya.smart.home.sdk.TuyaHomeDataManagerStandIn;
import com.tuya.smart.home.sdk.api.ITuyaGroupModel;
import com.tuya.smart.interior.device.ITuyaGroupCache;
import com.tuya.smart.sdk.api.ITuyaGroup;
import com.tuya.smart.sdk.api.TuyaGroupStandIn;

public class TuyaGroupPluginStandIn implements ITuyaGroupPlugin {
    @Override
    public ITuyaGroup newGroupInstance(long groupId) {
        return new TuyaGroupStandIn(groupId);
    }

    @Override
    public ITuyaGroupCache getGroupCacheInstance() {
        return TuyaHomeDataManagerStandIn.get();
    }

    @Override
    public ITuyaGroupModel newGroupModelInstance() {
        return new GroupModel();
    }
}
