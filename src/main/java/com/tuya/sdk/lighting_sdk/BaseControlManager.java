package com.tuya.sdk.lighting_sdk;

import com.tuya.smart.sdk.bean.GroupBean;

/**
 * Base of the area controllers that send a dp command group by group, by the kind of group.
 */
public abstract class BaseControlManager {

    /** Sends the dp codes to one SIG mesh group. */
    public abstract void publishMeshGroup(GroupBean groupBean, String dps);

    /** Sends the dp codes to one Zigbee group. */
    public abstract void publishZigbeeGroup(GroupBean groupBean, String dps);
}
