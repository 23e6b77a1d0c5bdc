/*
 * Routes two page URLs to their activities. Matching ignores case, an empty or null URL returns at
 * once, and any other URL does nothing.
 */
package com.tuya.smart.lighting.homepage;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import com.tuya.smart.lighting.homepage.ui.activity.AreaCombinationListActivity;
import com.tuya.smart.lighting.homepage.ui.activity.DeviceBatchFiltrateActivity;

import unnamed.ModuleApp;

public class LightingHomepageUiModuleApp extends ModuleApp {
    @Override
    public void route(Context context, String url, Bundle params, int requestCode) {
        if (TextUtils.isEmpty(url)) return;
        if ("page_project_device_list".equalsIgnoreCase(url)) {
            AreaCombinationListActivity.start(context, params, requestCode);
        } else if ("page_set_devices_choose".equalsIgnoreCase(url) && params != null) {
            // Bundle.getLong gives 0 when "areaId" is absent and getString gives null for a
            // missing "devId"; the two empty strings are passed through unchanged.
            DeviceBatchFiltrateActivity.start(context, params.getLong("areaId"), "", params.getString("devId"), "", requestCode);
        }
    }
}
