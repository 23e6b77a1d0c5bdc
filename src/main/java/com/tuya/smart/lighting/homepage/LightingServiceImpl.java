/*
 * Builds the home tab's bar item and its fragment for the lighting service. createView asks
 * TabFactory for the "home" title and icon and falls back to bundled normal and selected icons
 * when no icon is configured. createFragment returns a new home page fragment on every call.
 */
package com.tuya.smart.lighting.homepage;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.tuya.smart.api.tab.bar.ITabItemUi;
import com.tuya.smart.lighting.api.AbsLightingService;
import com.tuya.smart.lighting.homepage.ui.fragment.LightingHomePageFragment;

import unnamed.LightingResources;
import unnamed.TabFactory;

public class LightingServiceImpl extends AbsLightingService {

    private long pendingAreaId = -1;

    @Override
    public View createView(Context context) {
        ITabItemUi itemUi = TabFactory.getInstance().createTabItemUi(context);
        itemUi.setTitle(TabFactory.getInstance().getTabTitle(context, "home"));


        Drawable drawable = TabFactory.getInstance().getTabIcon(context, "home");

        // A configured drawable is used as it is. The bundled icon pair and TabFactory's normal
        // and selected title colors are set only in the fallback branch, so with a drawable the
        // title keeps the item UI's own colors.
        if(drawable != null){
            itemUi.setIconDrawable(drawable);
        }else {
            itemUi.setIconResources(LightingResources.drawable.home_tab_normal, LightingResources.drawable.home_tab_selected);
            itemUi.setTitleColors(TabFactory.getInstance().getNormalTitleColor(), TabFactory.getInstance().getSelectedTitleColor());
        }

        return itemUi.getContentView();
    }

    @Override
    public Fragment createFragment() {
        return LightingHomePageFragment.newInstance();
    }

    @Override
    public void onDestroy() {

    }
}
