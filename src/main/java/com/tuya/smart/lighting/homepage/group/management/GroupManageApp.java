/*
 * Launches the group management screen for the "lighting_group_management" URI and ignores any
 * other URI.
 */
package com.tuya.smart.lighting.homepage.group.management;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.tuya.smart.lighting.homepage.group.management.view.GroupManagementActivity;

import unnamed.ActivityNavigator;
import unnamed.ModuleApp;

/**
 * @see [Group Management(lighting_group_management)]
 */
public class GroupManageApp extends ModuleApp {

    @Override
    public void route(Context context, String uri, Bundle extras, int requestCode) {
        if (TextUtils.equals(uri, "lighting_group_management")) {
            Intent intent = new Intent(context, GroupManagementActivity.class);
            // extras must not be null; by Bundle defaults a missing areaId is copied as 0 and a
            // missing offsetKey as null.
            intent.putExtra("areaId", extras.getLong("areaId"));
            intent.putExtra("offsetKey", extras.getString("offsetKey"));
            // context is cast, so it must be an Activity. Request code 1002 is the code
            // AreaCombinationListActivity forwards to its group list fragment.
            ActivityNavigator.start((Activity) context, intent, 1002, 3, false);
        }
    }
}
