/*
 * A component service marked with @TuyaComponentsService that hands out the system alarm object.
 * Its init and dependencies hooks do nothing. getSysAlarmInstance returns the object from
 * SysAlarmManager.getInstance on each call.
 */
package com.tuya.sdk.personal;

import android.app.Application;

import com.tuya.sdk.core.AbstractComponentService;
import com.tuya.sdk.lighting_sdk.SysAlarmManager;
import com.tuya.smart.components.annotation.TuyaComponentsService;
import com.tuya.smart.interior.api.ITuyaLightingPersonalPlugin;
import com.tuya.smart.sdk.api.ILightingSysAlarm;

@TuyaComponentsService
public class TuyaLightingPersonalPlugin extends AbstractComponentService implements ITuyaLightingPersonalPlugin {
    @Override
    public void init(Application application) {

    }

    @Override
    public void dependencies() {

    }

    @Override
    public ILightingSysAlarm getSysAlarmInstance() {
        return SysAlarmManager.getInstance();
    }
}
