/*
 * Routes the "group_pack_panel" action to the group pack settings screen, passing the groupPackId
 * from the bundle along with the whole bundle; other actions are ignored.
 */
package com.tuya.smart.lighting.panel.panelmore;

import android.content.Context;
import android.os.Bundle;

import com.tuya.smart.lighting.panel.panelmore.activity.LightingGroupPackPanelActivity;

import unnamed.ModuleApp;

/**
 * 路由分发到各个不同页面
 */
public class LightingPanelModuleApp extends ModuleApp {
    @Override
    public void route(Context context, String action, Bundle bundle, int requestCode) {
        switch (action) {
            case "group_pack_panel":
                String groupPackId = bundle.getString("groupPackId");
                LightingGroupPackPanelActivity.startGroupPackPanel(context,groupPackId,bundle);
                break;
        }
    }


}
