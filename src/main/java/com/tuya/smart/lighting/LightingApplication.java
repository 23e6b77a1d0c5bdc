/*
 * An Application subclass whose onCreate wires the whole app before any screen runs. It first
 * hands the context to MicroContext, the SDK and Fresco, then loads the cloud data, fills the
 * plugin registry, signs in, fills the service registry and builds the URL route table. Each step
 * is a protected method, so a subclass can override any one. Order matters because later steps
 * look up what earlier ones registered: loadProjects, called at the end of registerServices,
 * expects a service under AbsFamilyService's class name, and SDK objects fetch plugins from
 * PluginManager.
 */
package com.tuya.smart.lighting;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.tuya.smart.lighting.area.AreaModuleApp;
import com.tuya.smart.lighting.repair.ui.RepairApp;
import com.tuya.smart.personal.sys.alarm.SysAlarmApp;
import com.tuya.smart.lighting.project.api.base.AbsProjectUseCaseApi;
import com.tuya.smart.lighting.project.domain.ProjectUseCaseApiImpl;
import com.tuya.smart.lighting.project.func.api.AbsProjectServiceApi;
import com.tuya.smart.lighting.project.service.ProjectFuncServiceImpl;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.tuya.lighting_repair_api.AbsRepairUseCaseApi;
import com.tuya.sdk.core.PluginManager;
import com.tuya.sdk.home.AreaCacheManager;
import com.tuya.sdk.home.cache.TuyaHomeRelationCacheManager;
import com.tuya.sdk.lighting_sdk.TuyaLightingUserPlugin;
import com.tuya.sdk.monitor_usecase.LightingMonitorUsecaseApi;
import com.tuya.sdk.personal.TuyaLightingPersonalPlugin;
import com.tuya.sdk.scene.presenter.TuyaLightingExecuteManager;
import com.tuya.sdk.scene.presenter.TuyaLightingScene;
import com.tuya.sdk.scene.presenter.TuyaLightingSceneManager;
import com.tuya.smart.commonbiz.PlatformServicesStandIn;
import com.tuya.smart.commonbiz.api.login.AbsLoginEventService;
import com.tuya.smart.interior.api.ILightingComboPlugin;
import com.tuya.smart.interior.api.ILightingPermissionsPlugin;
import com.tuya.smart.interior.api.ILightingPlugin;
import com.tuya.smart.interior.api.ITuyaHomePlugin;
import com.tuya.smart.interior.api.ITuyaLightingConfigPlugin;
import com.tuya.smart.interior.api.ITuyaLightingDevicePlugin;
import com.tuya.smart.interior.api.ITuyaLightingGroupPackPlugin;
import com.tuya.smart.interior.api.ITuyaLightingPersonalPlugin;
import com.tuya.smart.interior.api.ITuyaLightingProjectPlugin;
import com.tuya.smart.interior.api.ITuyaLightingUserPlugin;
import com.tuya.smart.interior.api.ITuyaScenePlugin;
import com.tuya.smart.interior.api.TuyaHomePluginStandIn;
import com.tuya.smart.interior.api.TuyaScenePluginStandIn;
import com.tuya.smart.lighting.api.AbsLightingService;
import com.tuya.smart.lighting.group.api.AbsLightingGroupUsecaseApi;
import com.tuya.smart.lighting.group.ui.GroupModuleApp;
import com.tuya.smart.lighting.group.usecase.LightingGroupUseCaseApi;
import com.tuya.smart.lighting.area.api.base.AbsAreaUseCaseApi;
import com.tuya.smart.lighting.area.domain.AreaUseCaseApiImpl;
import com.tuya.smart.lighting.homepage.LightingServiceImpl;
import com.tuya.smart.lighting.homepage.LightingHomepageUiModuleApp;
import com.tuya.smart.lighting.homepage.device.management.DeviceManageApp;
import com.tuya.smart.lighting.homepage.group.management.GroupManageApp;
import com.tuya.smart.lighting.chart.LightingChartApp;
import com.tuya.smart.lighting.monitor.api.AbsLightingMonitorService;
import com.tuya.smart.lighting.monitor.api.AbsLightingMonitorUsecaseApi;
import com.tuya.smart.lighting.monitor.tab.LightingMonitorServiceImpl;
import com.tuya.smart.lighting.panel.control.LightingControlModuleApp;
import com.tuya.smart.lighting.panel.panelmore.LightingPanelModuleApp;
import com.tuya.smart.lighting.repair.usecase.RepairUseCaseApiImpl;
import com.tuya.smart.transfer.TransferApp;
import com.tuya.smart.transfer.TransferDeviceServiceImpl;
import com.tuya.smart.transfer_api.AbsTransferDeviceService;
import com.tuya.smart.lighting.sdk.TuyaLightingDevicePlugin;
import com.tuya.smart.lighting.sdk.TuyaLightingPowerPlugin;
import com.tuya.smart.lighting.sdk.api.ILightingAreaPlugin;
import com.tuya.smart.lighting.sdk.api.ILightingDevicePlugin;
import com.tuya.smart.lighting.sdk.area.TuyaLightingAreaPlugin;
import com.tuya.smart.lighting.sdk.combo.TuyaLightingComboPlugin;
import com.tuya.smart.lighting.sdk.config.TuyaLightingConfigPlugin;
import com.tuya.smart.lighting.sdk.group.pack.TuyaLightingGroupPackPlugin;
import com.tuya.smart.lighting.sdk.identity.TuyaLightingPermissionsPlugin;
import com.tuya.smart.lighting.sdk.plugin.LightingPlugin;
import com.tuya.smart.lighting.sdk.power.ITuyaLightingPowerPlugin;
import com.tuya.smart.lighting.sdk.project.LightingProjectPlugin;
import com.tuya.smart.lighting.sdk.repair.ITuyaLightingRepairPlugin;
import com.tuya.smart.lighting.sdk.repair.LightingRepairPlugin;
import com.tuya.smart.scene.api.SceneDataService;
import com.tuya.smart.scene.SceneModuleApp;
import com.tuya.smart.statapi.StatService;
import com.tuya.smart.interior.api.ITuyaBlueMeshPlugin;
import com.tuya.smart.interior.api.ITuyaDevicePlugin;
import com.tuya.smart.interior.api.ITuyaGroupPlugin;
import com.tuya.smart.interior.api.ITuyaHardwarePlugin;
import com.tuya.smart.interior.api.ITuyaMqttPlugin;
import com.tuya.smart.interior.api.ITuyaUserPlugin;
import com.tuya.smart.interior.api.TuyaBlueMeshPluginStandIn;
import com.tuya.smart.interior.api.TuyaDevicePluginStandIn;
import com.tuya.smart.interior.api.TuyaGroupPluginStandIn;
import com.tuya.smart.interior.api.TuyaHardwarePluginStandIn;
import com.tuya.smart.interior.api.TuyaMqttPluginStandIn;
import com.tuya.smart.interior.api.TuyaUserPluginStandIn;
import com.tuya.smart.sdk.TuyaSdk;
import com.tuya.smart.sdk.api.cache.ITuyaCachePlugin;
import com.tuya.smart.sdk.api.cache.TuyaCachePluginStandIn;

import com.tuya.smart.commonbiz.api.family.AbsFamilyService;
import com.tuya.smart.home.sdk.bean.HomeBean;
import com.tuya.smart.home.sdk.callback.ITuyaGetHomeListCallback;
import com.tuya.smart.home.sdk.callback.ITuyaHomeResultCallback;
import com.tuya.smart.lighting.sdk.TuyaLightingKitSDK;

import java.util.List;

import standin.cloud.Cloud;
import standin.cloud.CloudHandlers;
import standin.user.SignIn;
import com.tuya.smart.jsbridge.BrowserWhiteModuleApp;

import unnamed.ActivityFinder;
import unnamed.AreaHostActivity;
import unnamed.MeshActionApp;
import unnamed.MicroContext;
import unnamed.ModuleApp;
import unnamed.ServiceManager;
import unnamed.UrlRouter;
import standin.map.MapLocationActivity;
import com.tuya.smart.lighting.project.ProjectModuleApp;

/**
 * The program's start (named in the manifest). Sets up, in order: the app context, the cloud
 * stand-in, the SDK plugins, the user's session, the services looked up by class name and the route
 * table. Each step is one method.
 */
public class LightingApplication extends Application {

    /**
     * Runs once per process before any activity, service or receiver is created, so everything set
     * up here is in place when the first screen asks for it.
     */
    @Override
    public void onCreate() {
        super.onCreate();
        // MicroContext, the SDK and Fresco receive the application ahead of the five steps below.
        MicroContext.init(this);
        TuyaSdk.init(this);
        Fresco.initialize(this);
        // The five steps run in this fixed order. A later step's calls to PluginManager.service or
        // ServiceManager.getService see only what earlier steps registered.
        startCloud();
        registerPlugins();
        signIn();
        registerServices();
        registerRoutes();
    }

    /** The cloud stand-in: Cloud.get().loadSeed() and CloudHandlers.registerAll(). */
    protected void startCloud() {
        Cloud.get().loadSeed();
        CloudHandlers.registerAll();
    }

    /**
     * Every plugin the code fetches with PluginManager.service(...): the platform stand-ins' plugins
     * and the twelve in-tree component plugins. Registered before anything builds an SDK singleton
     * (LightingDeviceManagerImpl, TicketRepairUploader, ZigbeeGroupDeviceRemoveTask load theirs once).
     */
    protected void registerPlugins() {
        // Each interface class is registered with one instance made here, and callers such as
        // MeshGroupPublisher and TuyaOSMesh fetch them by that same interface class.
        // Platform-level interfaces (user, device, group, mesh, hardware, MQTT, cache, home,
        // scene) come first, then the lighting component plugins.
        PluginManager.registerService(ITuyaUserPlugin.class, new TuyaUserPluginStandIn());
        PluginManager.registerService(ITuyaDevicePlugin.class, new TuyaDevicePluginStandIn());
        PluginManager.registerService(ITuyaGroupPlugin.class, new TuyaGroupPluginStandIn());
        PluginManager.registerService(ITuyaBlueMeshPlugin.class, new TuyaBlueMeshPluginStandIn());
        PluginManager.registerService(ITuyaHardwarePlugin.class, new TuyaHardwarePluginStandIn());
        PluginManager.registerService(ITuyaMqttPlugin.class, new TuyaMqttPluginStandIn());
        PluginManager.registerService(ITuyaCachePlugin.class, new TuyaCachePluginStandIn());
        // The home plugin wraps the relation cache and area cache managers obtained from their
        // getInstance methods instead of building its own.
        PluginManager.registerService(ITuyaHomePlugin.class, new TuyaHomePluginStandIn(
                TuyaHomeRelationCacheManager.getInstance(), AreaCacheManager.getInstance()));
        // The scene plugin gets the constructor reference TuyaLightingScene::new, so it can create
        // scene objects when asked, plus the scene manager and execute manager.
        PluginManager.registerService(ITuyaScenePlugin.class, new TuyaScenePluginStandIn(TuyaLightingScene::new,
                TuyaLightingSceneManager.getInstance(), TuyaLightingExecuteManager.getInstance()));
        PluginManager.registerService(ITuyaLightingUserPlugin.class, new TuyaLightingUserPlugin());
        PluginManager.registerService(ILightingPlugin.class, new LightingPlugin());
        PluginManager.registerService(ILightingAreaPlugin.class, new TuyaLightingAreaPlugin());
        PluginManager.registerService(ITuyaLightingProjectPlugin.class, new LightingProjectPlugin());
        PluginManager.registerService(ITuyaLightingDevicePlugin.class, new TuyaLightingDevicePlugin());
        // Two different classes named TuyaLightingDevicePlugin are registered. The imported one
        // goes under ITuyaLightingDevicePlugin; the one from com.tuya.sdk.lighting_device, written
        // fully qualified because the simple name is taken, goes under ILightingDevicePlugin.
        PluginManager.registerService(ILightingDevicePlugin.class,
                new com.tuya.sdk.lighting_device.TuyaLightingDevicePlugin());
        PluginManager.registerService(ITuyaLightingPowerPlugin.class, new TuyaLightingPowerPlugin());
        PluginManager.registerService(ITuyaLightingConfigPlugin.class, new TuyaLightingConfigPlugin());
        PluginManager.registerService(ITuyaLightingRepairPlugin.class, new LightingRepairPlugin());
        PluginManager.registerService(ILightingComboPlugin.class, new TuyaLightingComboPlugin());
        PluginManager.registerService(ITuyaLightingPersonalPlugin.class, new TuyaLightingPersonalPlugin());
        PluginManager.registerService(ITuyaLightingGroupPackPlugin.class, new TuyaLightingGroupPackPlugin());
        PluginManager.registerService(ILightingPermissionsPlugin.class, new TuyaLightingPermissionsPlugin());
    }

    /** Signs the seeded user in through the sign-in stand-in. */
    protected void signIn() {
        // Sits between plugin and service registration, so everything in registerServices,
        // including the project list request in loadProjects, starts after sign-in.
        SignIn.signInFromSeed();
    }

    /** ServiceManager.getInstance().registerService(AbsX.class.getName(), new XImpl()) for each service. */
    protected void registerServices() {
        PlatformServicesStandIn.registerAll(this);
        // Services are keyed by a class name string and fetched the same way, e.g.
        // getService(AbsFamilyService.class.getName()) in loadProjects. A key typed by hand
        // instead of built with getName() would not match.
        ServiceManager services = ServiceManager.getInstance();
        // Some keys are concrete classes registered as their own implementation, such as
        // StatService and SceneDataService.
        services.registerService(StatService.class.getName(), new StatService());
        services.registerService(AbsLoginEventService.class.getName(), new AbsLoginEventService());
        services.registerService(SceneDataService.class.getName(), new SceneDataService());
        services.registerService(AbsLightingMonitorUsecaseApi.class.getName(), new LightingMonitorUsecaseApi());
        services.registerService(AbsLightingService.class.getName(), new LightingServiceImpl());
        services.registerService(AbsAreaUseCaseApi.class.getName(), new AreaUseCaseApiImpl());
        services.registerService(AbsRepairUseCaseApi.class.getName(), new RepairUseCaseApiImpl());
        services.registerService(AbsTransferDeviceService.class.getName(), new TransferDeviceServiceImpl());
        services.registerService(AbsProjectUseCaseApi.class.getName(), new ProjectUseCaseApiImpl());
        services.registerService(AbsProjectServiceApi.class.getName(), new ProjectFuncServiceImpl());
        // monitor tab
        services.registerService(AbsLightingMonitorService.class.getName(), new LightingMonitorServiceImpl());
        // groups
        services.registerService(AbsLightingGroupUsecaseApi.class.getName(), new LightingGroupUseCaseApi());
        // Registered inside Application.onCreate, so these lifecycle callbacks see every activity
        // from the first one on.
        registerActivityLifecycleCallbacks(ActivityFinder.tracker());
        // home: the user's projects into the SDK's home cache, then the current project's detail (its areas)
        loadProjects();
    }

    /** UrlRouter.register(name, moduleApp) for each URL a ModuleApp handles. */
    protected void registerRoutes() {
        // One ModuleApp instance may sit under several names, as the repair, alarm, group and
        // homepage apps do below.
        UrlRouter.register("home", new HomeApp());
        // AreaModuleApp registers its own routes instead of listing them here; ProjectModuleApp
        // and SceneModuleApp below do the same.
        AreaModuleApp.register();
        RepairApp repair = new RepairApp();
        for (String url : new String[]{"lighting_repair", "lighting_repair_fault_report", "lighting_devices_config_info"}) {
            UrlRouter.register(url, repair);
        }
        SysAlarmApp alarms = new SysAlarmApp();
        UrlRouter.register("sys_alarm", alarms);
        UrlRouter.register("sys_exception", alarms);
        // This route's key is BrowserWhiteModuleApp's full class name, not a short name, so
        // callers must route by that name.
        UrlRouter.register(BrowserWhiteModuleApp.class.getName(), new BrowserWhiteModuleApp());
        // energy charts
        UrlRouter.register("lighting_chart", new LightingChartApp());
        // projects
        ProjectModuleApp.register();
        // scenes
        SceneModuleApp.register();
        // device management and panel control
        UrlRouter.register("lighting_device_management", new DeviceManageApp());
        UrlRouter.register("multiSwitchDevList", new LightingControlModuleApp());
        // groups
        UrlRouter.register("lighting_group_management", new GroupManageApp());
        UrlRouter.register("group_pack_panel", new LightingPanelModuleApp());
        GroupModuleApp group = new GroupModuleApp();
        for (String url : new String[]{"group", "meshLocalGroup", "zigbee_pair", "group_panel_add", "group_panel_edit", "group_device_type"}) {
            UrlRouter.register(url, group);
        }
        // transfer: moving newly connected devices into areas
        UrlRouter.register("ACTIVITY_TRANSFER_DEVICES", new TransferApp());
        // lighting tab: an area's devices/groups/scenes page and the device picker
        LightingHomepageUiModuleApp homepage = new LightingHomepageUiModuleApp();
        UrlRouter.register("page_project_device_list", homepage);
        UrlRouter.register("page_set_devices_choose", homepage);
        // mesh scan: the mesh nodes in range, looked up by MAC, one connected
        UrlRouter.register("meshAction", new MeshActionApp());
        // the address row's location picker (a stand-in for the map SDK's screen)
        UrlRouter.register("map_location_setting", new MapLocationActivity.Route());
    }

    /** The signed-in user's projects (TuyaHomeCache), then the current one's detail (the area cache). */
    private void loadProjects() {
        // Needs an AbsFamilyService registered under its class name before this runs. The id is
        // read once, so a project switched while the list loads is not picked up.
        final long current = ((AbsFamilyService) ServiceManager.getInstance()
                .getService(AbsFamilyService.class.getName())).getCurrentHomeId();
        // The detail request is nested in the list callback: it starts only after the list has
        // loaded, and a failed list load skips it.
        TuyaLightingKitSDK.getInstance().getLightingProjectManager().getProjectList(new ITuyaGetHomeListCallback() {
            @Override
            public void onSuccess(List<HomeBean> homeBeans) {
                // With a current id of 0 the detail is not fetched.
                if (current != 0) {
                    TuyaLightingKitSDK.getInstance().newProjectInstance(current).getProjectDetail(new ITuyaHomeResultCallback() {
                        // Both detail callbacks are empty; the result is not read here and an
                        // error is dropped without retry.
                        @Override
                        public void onSuccess(HomeBean bean) {
                        }

                        @Override
                        public void onError(String errorCode, String errorMsg) {
                        }
                    });
                }
            }

            // A failed list load is dropped, and nothing retries it.
            @Override
            public void onError(String errorCode, String error) {
            }
        });
    }

    /** The "home" route: the launcher activity, AreaHostActivity. */
    static final class HomeApp extends ModuleApp {
        /**
         * Every target and request code opens AreaHostActivity with the given extras.
         */
        @Override
        public void route(Context context, String target, Bundle bundle, int requestCode) {
            Intent intent = new Intent(context, AreaHostActivity.class).putExtras(bundle);
            // Android requires FLAG_ACTIVITY_NEW_TASK to start an activity from a context that is
            // not an Activity, such as the application, so the flag is added only then.
            if (!(context instanceof Activity)) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            context.startActivity(intent);
        }
    }
}
