/*
 * Routes the "multiSwitchDevList" action to the multi-switch device list screen. It reads the
 * device id, the selected device ids and the switch name from the bundle and starts that screen
 * for a result with the given request code. Any other action does nothing.
 */
package com.tuya.smart.lighting.panel.control;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

import com.tuya.smart.lighting.panel.control.activity.LightingMultiSwitchDevListActivity;

import java.util.ArrayList;

import unnamed.ModuleApp;

/**
 * 路由分发到各个不同页面
 */
public class LightingControlModuleApp extends ModuleApp {
    @Override
    public void route(Context context, String action, Bundle bundle, int requestCode) {
        // The action must be non-null, because a switch on a null String throws
        // NullPointerException.
        switch (action) {
            case "multiSwitchDevList":
                String devId = bundle.getString("devId");
                ArrayList<String> selectedDeviceList = bundle.getStringArrayList("seletedDevIds");
                String sendSwitchName = bundle.getString("sendSwitchName");
                // Starting a screen for a result needs an Activity, so for any other context the
                // action is dropped and no screen opens.
                if (context instanceof Activity) {
                    LightingMultiSwitchDevListActivity.Companion.startForResult((Activity) context, devId ,selectedDeviceList,sendSwitchName, requestCode);
                }
                break;
        }
    }

}
