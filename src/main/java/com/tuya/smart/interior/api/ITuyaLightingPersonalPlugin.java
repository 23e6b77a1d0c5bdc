/*
 * A plugin contract returning the system alarm object, served by TuyaLightingPersonalPlugin.
 */
package com.tuya.smart.interior.api;

import com.tuya.smart.sdk.api.ILightingSysAlarm;

public interface ITuyaLightingPersonalPlugin {
    ILightingSysAlarm getSysAlarmInstance();
}
