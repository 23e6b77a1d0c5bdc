/*
 * Device settings screen that keeps the base presenter when it is a CustomPanelMorePresenter and
 * otherwise swaps in a DeviceSubInfoEditPresenter built on this activity's intent. After the base
 * view is built, the ll_dev section is hidden unless the cached identity holds the "DEVICE_DEL"
 * code.
 */
package com.tuya.smart.lighting.panel.panelmore.activity;

import android.content.Context;
import android.view.View;

import com.tuya.smart.lighting.sdk.identity.IdentityCacheManager;
import com.tuya.smart.panel.base.activity.DevPanelMoreActivity;
import com.tuya.smart.panel.base.presenter.PanelMorePresenter;
import com.tuya.smart.panel.base.view.IPanelMoreView;

import unnamed.CustomPanelMorePresenter;
import unnamed.DeviceSubInfoEditPresenter;
import unnamed.PanelResources;

public class LightingDevPanelActivity extends DevPanelMoreActivity {
    static {
        // Runs once when the class loads and sets the inherited TAG to this subclass's name.
        TAG = LightingDevPanelActivity.class.getName();
    }


    @Override
    public PanelMorePresenter createPresenter(Context context, IPanelMoreView iDevicePanelMoreView) {
        PanelMorePresenter presenter = super.createPresenter(context, iDevicePanelMoreView);
        if (presenter instanceof CustomPanelMorePresenter) {
            return presenter;
        }
        return new DeviceSubInfoEditPresenter(this, getIntent(), this);
    }


    @Override
    public void initView(){
        super.initView();

        if(!IdentityCacheManager.getInstance().isContainsCode("DEVICE_DEL")) {
            findViewById(PanelResources.id.ll_dev).setVisibility(View.GONE);
        }

    }




}
