/*
 * Tab widget for the monitor tab that looks up the AbsLightingMonitorService from ServiceManager
 * on each call and forwards to it. The tab view and fragment come from the service. Selection
 * changes are passed to the service's fragment when that fragment implements IMonitorView.
 */
package com.tuya.smart.lighting.monitor.tab;

import android.content.Context;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.tuya.smart.api.tab.BaseTabWidget;
import com.tuya.smart.lighting.monitor.api.AbsLightingMonitorService;
import com.tuya.smart.lighting.monitor.ui.view.IMonitorView;

import unnamed.ServiceManager;

public class MonitorTabGetter extends BaseTabWidget {

    @Override
    public View getTabView(Context context) {
        AbsLightingMonitorService service = (AbsLightingMonitorService) ServiceManager.getInstance().getService(AbsLightingMonitorService.class.getName());
        return service.createView(context);
    }

    @Override
    public Fragment getTabFragment() {
        AbsLightingMonitorService service = (AbsLightingMonitorService) ServiceManager.getInstance().getService(AbsLightingMonitorService.class.getName());
        return service.createFragment();
    }

    @Override
    public void onTabSelected() {
        super.onTabSelected();
        AbsLightingMonitorService service = (AbsLightingMonitorService) ServiceManager.getInstance().getService(AbsLightingMonitorService.class.getName());
        // createFragment is called again here to reach the fragment; the shown service
        // implementation returns the instance it holds, not a new one.
        Fragment fragment = service.createFragment();
        // The instanceof test on its own already rejects null.
        if(fragment != null && fragment instanceof IMonitorView){
            ((IMonitorView) fragment).onTabSelected();
        }
    }

    @Override
    public void onTabUnselected() {
        super.onTabUnselected();
        AbsLightingMonitorService service = (AbsLightingMonitorService) ServiceManager.getInstance().getService(AbsLightingMonitorService.class.getName());
        Fragment fragment = service.createFragment();
        if(fragment != null && fragment instanceof IMonitorView){
            ((IMonitorView) fragment).onTabUnselected();
        }
    }
}
