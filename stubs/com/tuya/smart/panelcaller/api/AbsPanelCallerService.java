// Stand-in for the platform's panel-caller service: opens a device's control panel.
package com.tuya.smart.panelcaller.api;

import android.app.Activity;

import com.tuya.smart.sdk.bean.DeviceBean;

import unnamed.MicroService;

public abstract class AbsPanelCallerService extends MicroService {
    public abstract void goPanel(Activity activity, DeviceBean device);
}
