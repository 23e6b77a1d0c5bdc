/*
 * Supplies the home tab's view and fragment. Each call looks up the registered AbsLightingService
 * through ServiceLocator and delegates to it, so no service reference is kept between calls.
 */
package com.tuya.smart.lighting.homepage;

import android.content.Context;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.tuya.smart.api.tab.ITabGetter;
import com.tuya.smart.lighting.api.AbsLightingService;

import unnamed.ServiceLocator;

public class LightTabGetter implements ITabGetter {
    @Override
    public View getTabView(Context context) {
        return ((AbsLightingService)ServiceLocator.getInstance().getService(AbsLightingService.class.getName())).createView(context);
    }

    @Override
    public Fragment getTabFragment() {
        return ((AbsLightingService) ServiceLocator.getInstance().getService(AbsLightingService.class.getName())).createFragment();
    }
}
