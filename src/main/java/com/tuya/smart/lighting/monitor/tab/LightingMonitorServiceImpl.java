/*
 * Monitor tab service that builds the tab's bottom-bar view and returns one fragment, created
 * together with the service. createView sets the tab title and looks up two drawables by name in
 * the app package. If both exist, they become the normal and selected icons. Otherwise it falls
 * back to the module's own icons and also applies the tab factory's title colors. createFragment
 * returns the same fragment object on every call.
 */
package com.tuya.smart.lighting.monitor.tab;

import android.content.Context;
import android.graphics.drawable.StateListDrawable;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.tuya.smart.api.tab.bar.ITabItemUi;
import com.tuya.smart.lighting.monitor.api.AbsLightingMonitorService;
import com.tuya.smart.lighting.monitor.ui.view.LightingMonitorFragment;

import unnamed.LogUtils;
import unnamed.MonitorResources;
import unnamed.StateDrawableFactory;
import unnamed.TabFactory;

public class LightingMonitorServiceImpl extends AbsLightingMonitorService {

    private Fragment fragment = LightingMonitorFragment.Companion.createInstance();

    @Override
    public View createView(Context context) {
        ITabItemUi tabItemUi = TabFactory.getInstance().createTabItemUi(context);
        tabItemUi.setTitle(context.getResources().getString(MonitorResources.StringRes.cl_tab_monitor));
        int nFlowerID = getResourceId(context, "drawable", "tabconfig_ty_nav_monitor_normal");
        int sFlowerID = getResourceId(context, "drawable", "tabconfig_ty_nav_monitor_selected");
        StateListDrawable tabIcon = null;
        // getIdentifier returns 0 for a name it cannot find, so one missing name is enough to send
        // control to the fallback.
        if (nFlowerID != 0 && sFlowerID != 0) {
            tabIcon = StateDrawableFactory.create(context, nFlowerID, sFlowerID);
        }
        // Also reached when the factory returns null for resources that were found.
        if (tabIcon == null) {
            tabIcon = StateDrawableFactory.create(context, MonitorResources.DrawableRes.monitor_tab_normal,
                                                  MonitorResources.DrawableRes.monitor_tab_selected);
            tabItemUi.setIconDrawable(tabIcon);
            tabItemUi.setTitleColors(
                    TabFactory.getInstance().getNormalTitleColor(),
                    TabFactory.getInstance().getSelectedTitleColor());
        } else {
            tabItemUi.setIconDrawable(tabIcon);
        }
        return tabItemUi.getContentView();
    }

    @Override
    public Fragment createFragment() {
        return fragment;
    }

    private int getResourceId(Context context, String defType, String name) {
        try {
            return context.getResources().getIdentifier(name, defType, context.getPackageName());
        } catch (Exception e) {
            LogUtils.error("TuyaTabConfig", "getResId error", e);
            return 0;
        }
    }
}
