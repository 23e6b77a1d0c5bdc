// Stand-in for the platform SDK's com.tuya.smart.interior.api.ITuyaDevicePlugin: the plugin that serves devices, gateways, groups and the device caches
package com.tuya.smart.interior.api;

import android.content.Context;
import com.tuya.smart.interior.device.ITuyaDevListCacheManager;
import com.tuya.smart.interior.device.ITuyaDevModel;
import com.tuya.smart.interior.device.ITuyaDeviceDataCacheManager;
import com.tuya.smart.interior.device.ITuyaMqttChannel;
import com.tuya.smart.sdk.api.ITuyaDevice;
import com.tuya.smart.sdk.api.ITuyaDeviceListManager;
import com.tuya.smart.sdk.api.ITuyaGateway;
import com.tuya.smart.sdk.api.ITuyaGroup;
import com.tuya.smart.sdk.api.ITuyaZigbeeGroup;

public interface ITuyaDevicePlugin {
    ITuyaDeviceListManager getTuyaSmartDeviceInstance();

    ITuyaDevListCacheManager getDevListCacheManager();

    ITuyaDeviceDataCacheManager newTuyaDeviceDataCacheManager();

    ITuyaDevice newDeviceInstance(String devId);

    ITuyaGateway newGatewayInstance(String gwId);

    ITuyaGroup newGroupInstance(long groupId);

    ITuyaZigbeeGroup newZigbeeGroupInstance(long groupId);

    ITuyaMqttChannel getMqttChannelInstance();

    ITuyaDevModel getDevModel(Context context, String devId);
}
