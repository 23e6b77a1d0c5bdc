/*
 * A step in a GroupPackTask chain. When it is processed, it tells the group pack plugin's listener
 * that a group pack was edited, logs an event and passes the same input on to its parent step.
 */
package com.tuya.sdk.lighting_sdk;

import android.text.TextUtils;

import com.tuya.sdk.core.PluginManager;
import com.tuya.smart.interior.api.ITuyaLightingGroupPackPlugin;
import com.tuya.smart.lighting.sdk.util.LightingLoggerHelper;

public class GroupPackEditTask extends GroupPackTask<Object> {


    public GroupPackEditTask() {
        // Built with ids of -1 and null arguments. The edit notice in process fires only if
        // groupPack is non-null and has a package id.
        super(-1L, -1L, null, null);
    }

    @Override
    public void doExecute() {

    }

    @Override
    public int process(Object input) {
        LightingLoggerHelper.input(logParams, input);
        if (groupPack != null &&
                !TextUtils.isEmpty(groupPack.getGroupPackageId())) {
            ITuyaLightingGroupPackPlugin groupPackPlugin = PluginManager.service(ITuyaLightingGroupPackPlugin.class);
            if (groupPackPlugin != null) {
                groupPackPlugin.getGroupPackManager().getGroupPackListener()
                        .onGroupPackEdit(groupPack.getGroupPackageId());
            }
        }
        // The event is logged whether or not the edit notice was sent.
        logEvent("ty_XKqpYQmSA70qKi3rG7WZamHxYF3cOK5o");

        // The input is forwarded unchanged to the parent, and 0 is returned after the parent has
        // handled it.
        getParent().process(input);
        return 0;
    }
}
