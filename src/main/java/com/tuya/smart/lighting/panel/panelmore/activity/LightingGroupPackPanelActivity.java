/*
 * Group pack settings screen whose presenter is always a GroupPackMorePresenter built from the
 * launching intent. startGroupPackPanel builds that intent from the caller's bundle plus the pack
 * id and group type 1, and adds FLAG_ACTIVITY_NEW_TASK when the context is not an Activity.
 */
package com.tuya.smart.lighting.panel.panelmore.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.tuya.smart.panel.base.activity.GroupPanelMoreActivity;
import com.tuya.smart.panel.base.presenter.PanelMorePresenter;
import com.tuya.smart.panel.base.view.IPanelMoreView;

import unnamed.GroupPackMorePresenter;

public class LightingGroupPackPanelActivity extends GroupPanelMoreActivity {

    @Override
    public PanelMorePresenter createPresenter(Context context, IPanelMoreView iDevicePanelMoreView) {
        Intent intent = getIntent();
        return new GroupPackMorePresenter(context, intent, iDevicePanelMoreView);
    }

    public static void startGroupPackPanel(Context context, String groupPackId ,Bundle bundle) {
        Intent intent = new Intent();
        intent.setClass(context, LightingGroupPackPanelActivity.class);
        // The bundle is copied first, so the pack id and type put after it override any same-named
        // keys the bundle carried.
        intent.putExtras(bundle);
        intent.putExtra("extra_group_pack_id",groupPackId);
        intent.putExtra("extra_group_type",1);
        if (!(context instanceof Activity)) {
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }
}
