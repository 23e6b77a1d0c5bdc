// Stand-in for the platform's service wiring: registers the platform service stand-ins under the class names the app
// looks them up by.
package com.tuya.smart.commonbiz;

import android.content.Context;

import com.tuya.smart.commonbiz.api.AbsDeviceService;
import com.tuya.smart.commonbiz.api.DeviceServiceStandIn;
import com.tuya.smart.commonbiz.api.family.AbsFamilyService;
import com.tuya.smart.commonbiz.api.family.FamilyServiceStandIn;
import com.tuya.smart.commonbiz.api.iconfont.AbsIconFontService;
import com.tuya.smart.commonbiz.api.iconfont.IconFontServiceStandIn;
import com.tuya.smart.familylist.api.AbsFamilyListService;
import com.tuya.smart.familylist.api.FamilyListStandIn;
import com.tuya.smart.panelcaller.api.AbsPanelCallerService;
import com.tuya.smart.panelcaller.api.PanelCallerStandIn;
import com.tuya.smart.tuyatangramapi.TangramApiService;

import unnamed.ServiceManager;

public final class PlatformServicesStandIn {
    private PlatformServicesStandIn() {
    }

    public static void registerAll(Context context) {
        ServiceManager sm = ServiceManager.getInstance();
        sm.registerService(AbsDeviceService.class.getName(), new DeviceServiceStandIn());
        sm.registerService(AbsFamilyService.class.getName(), new FamilyServiceStandIn(context.getApplicationContext()));
        sm.registerService(AbsFamilyListService.class.getName(), new FamilyListStandIn());
        sm.registerService(AbsIconFontService.class.getName(), new IconFontServiceStandIn());
        sm.registerService(AbsPanelCallerService.class.getName(), new PanelCallerStandIn());
        sm.registerService(TangramApiService.class.getName(), new TangramApiService());
    }
}
