/*
 * Group settings screen that keeps the base presenter when it is a CustomPanelMorePresenter and
 * otherwise uses a GroupSubEditPresenter on this activity's intent. Once the base view exists, the
 * ll_group section is hidden unless the cached identity holds "GROUP_SUB_DEL".
 */
package com.tuya.smart.lighting.panel.panelmore.activity;

import android.content.Context;
import android.view.View;

import com.tuya.smart.lighting.sdk.identity.IdentityCacheManager;
import com.tuya.smart.panel.base.activity.GroupPanelMoreActivity;
import com.tuya.smart.panel.base.presenter.PanelMorePresenter;
import com.tuya.smart.panel.base.view.IPanelMoreView;

import unnamed.CustomPanelMorePresenter;
import unnamed.GroupSubEditPresenter;
import unnamed.PanelResources;

public class LightingGroupPanelActivity extends GroupPanelMoreActivity {

    @Override
    public PanelMorePresenter createPresenter(Context context, IPanelMoreView iDevicePanelMoreView) {
        PanelMorePresenter presenter = super.createPresenter(context, iDevicePanelMoreView);
        if (presenter instanceof CustomPanelMorePresenter) {
            return presenter;
        }
        return new GroupSubEditPresenter(this, getIntent(), this);
    }

    @Override
    public void initView(){
        // The base initView() must run first so that ll_group is in the layout before it is
        // hidden.
        super.initView();
        if(!IdentityCacheManager.getInstance().isContainsCode("GROUP_SUB_DEL")) {

            findViewById(PanelResources.id.ll_group).setVisibility(View.GONE);

        }
    }

}
