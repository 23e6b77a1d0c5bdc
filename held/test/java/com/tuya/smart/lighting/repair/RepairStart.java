package com.tuya.smart.lighting.repair;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.tuya.lighting_repair_api.AbsRepairUseCaseApi;
import com.tuya.sdk.core.PluginManager;
import com.tuya.sdk.lighting_sdk.RepairManager2;
import com.tuya.sdk.lighting_sdk.RepairManagerImpl;
import com.tuya.sdk.personal.TuyaLightingPersonalPlugin;
import com.tuya.smart.commonbiz.PlatformServicesStandIn;
import com.tuya.smart.commonbiz.api.family.AbsFamilyService;
import com.tuya.smart.interior.api.ITuyaLightingPersonalPlugin;
import com.tuya.smart.lighting.repair.ui.RepairApp;
import com.tuya.smart.lighting.repair.usecase.RepairUseCaseApiImpl;
import com.tuya.smart.lighting.sdk.repair.ILightingRepair;
import com.tuya.smart.lighting.sdk.repair.ILightingRepairManager;
import com.tuya.smart.lighting.sdk.repair.ILightingRepairUploader;
import com.tuya.smart.lighting.sdk.repair.ITuyaLightingRepairPlugin;
import com.tuya.smart.personal.sys.alarm.SysAlarmApp;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import unnamed.ServiceManager;
import unnamed.UrlRouter;

import static org.robolectric.Shadows.shadowOf;

/**
 * The program's start (the manifest's Application, which Robolectric creates) plus the pieces of the
 * repair and alarm screens that the start does not register yet; each is added only when missing.
 */
public final class RepairStart {
    private RepairStart() {
    }

    public static Application start() {
        Application app = RuntimeEnvironment.getApplication();
        if (!Fresco.hasBeenInitialized()) {
            Fresco.initialize(app);
        }
        if (ServiceManager.getInstance().findService(AbsFamilyService.class.getName()) == null) {
            PlatformServicesStandIn.registerAll(app);
        }
        if (ServiceManager.getInstance().findService(AbsRepairUseCaseApi.class.getName()) == null) {
            ServiceManager.getInstance().registerService(AbsRepairUseCaseApi.class.getName(), new RepairUseCaseApiImpl());
        }
        if (PluginManager.service(ITuyaLightingRepairPlugin.class) == null) {
            // What the held LightingRepairPlugin hands out (its uploader is held too).
            PluginManager.registerService(ITuyaLightingRepairPlugin.class, new ITuyaLightingRepairPlugin() {
                public ILightingRepair newRepairInstance(long gid, String ticketNo) {
                    return new RepairManager2(gid, ticketNo);
                }

                public ILightingRepairUploader getRepairUploader() {
                    return null;
                }

                public ILightingRepairManager getRepairManager() {
                    return RepairManagerImpl.getInstance();
                }
            });
        }
        if (PluginManager.service(ITuyaLightingPersonalPlugin.class) == null) {
            PluginManager.registerService(ITuyaLightingPersonalPlugin.class, new TuyaLightingPersonalPlugin());
        }
        for (String url : new String[]{"lighting_repair", "lighting_repair_fault_report", "lighting_devices_config_info"}) {
            if (UrlRouter.find(url) == null) {
                UrlRouter.register(url, new RepairApp());
            }
        }
        for (String url : new String[]{"sys_alarm", "sys_exception"}) {
            if (UrlRouter.find(url) == null) {
                UrlRouter.register(url, new SysAlarmApp());
            }
        }
        return app;
    }

    /** A screen of the app to open others from (routes are opened from the screens). */
    public static Activity caller() {
        start();
        return Robolectric.buildActivity(Activity.class).setup().get();
    }

    /** Opens a route from a screen and builds the activity it starts. */
    public static <T extends Activity> T open(String url, Bundle extras, Class<T> type) {
        Activity from = caller();
        UrlRouter.navigate(from, url, extras);
        return build(shadowOf(from).getNextStartedActivity(), type);
    }

    public static <T extends Activity> T build(Intent intent, Class<T> type) {
        if (intent == null || !type.getName().equals(intent.getComponent().getClassName())) {
            throw new AssertionError("expected " + type.getName() + ", started " + intent);
        }
        T activity = Robolectric.buildActivity(type, intent).setup().get();
        idle();
        return activity;
    }

    public static Bundle project(long projectId, String deviceId) {
        Bundle b = new Bundle();
        b.putLong("project_id", projectId);
        if (deviceId != null) {
            b.putString("device_id", deviceId);
        }
        return b;
    }

    public static void idle() {
        for (int i = 0; i < 5; i++) {
            ShadowLooper.idleMainLooper();
        }
    }

    /** Lays a list out tall enough to hold its rows. */
    public static RecyclerView laidOut(RecyclerView list) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 20000);
        return list;
    }
}
