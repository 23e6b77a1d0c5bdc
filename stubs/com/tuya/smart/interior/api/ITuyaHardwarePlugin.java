// Stand-in for the platform SDK's com.tuya.smart.interior.api.ITuyaHardwarePlugin: the plugin that serves the local gateway list
package com.tuya.smart.interior.api;

import com.tuya.smart.interior.hardware.ITuyaHardware;

public interface ITuyaHardwarePlugin {
    ITuyaHardware getHardwareInstance();
}
