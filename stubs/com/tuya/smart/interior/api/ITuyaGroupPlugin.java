// Stand-in for the platform SDK's com.tuya.smart.interior.api.ITuyaGroupPlugin: the plugin that serves groups, the group cache and the group model
package com.tuya.smart.interior.api;

import com.tuya.smart.home.sdk.api.ITuyaGroupModel;
import com.tuya.smart.interior.device.ITuyaGroupCache;
import com.tuya.smart.sdk.api.ITuyaGroup;

public interface ITuyaGroupPlugin {
    ITuyaGroup newGroupInstance(long groupId);

    ITuyaGroupCache getGroupCacheInstance();

    ITuyaGroupModel newGroupModelInstance();
}
