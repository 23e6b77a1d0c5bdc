/*
 * Opens DeviceManagementActivity only for the exact, case-sensitive URL
 * "lighting_device_management", passing the route's Bundle under the "bundle" extra; other URLs
 * are ignored.
 */
package com.tuya.smart.lighting.homepage.device.management;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.tuya.smart.lighting.homepage.device.management.view.DeviceManagementActivity;

import unnamed.ActivityNavigator;
import unnamed.ModuleApp;

public class DeviceManageApp extends ModuleApp {

    @Override
    public void route(Context context, String url, Bundle params, int requestCode) {
        if(TextUtils.equals(url,"lighting_device_management")){
            Intent intent = new Intent(context,DeviceManagementActivity.class);
            intent.putExtra("bundle",params);
            // The context is cast to Activity, so a non-Activity context throws ClassCastException
            // here.
            ActivityNavigator.startActivity((Activity) context, intent, 123, 3,false);
        }
    }
}
