package com.tuya.smart.lighting;

import android.app.Application;

import com.tuya.sdk.core.PluginManager;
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

import standin.cloud.Cloud;
import standin.cloud.CloudHandlers;
import standin.user.SignIn;
import unnamed.MicroContext;

/**
 * The program's start (named in the manifest). Sets up, in order: the app context, the cloud
 * stand-in, the SDK plugins, the user's session, the services looked up by class name and the route
 * table. Each step is one method; each grows as its pieces come into the build.
 */
public class LightingApplication extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        MicroContext.init(this);
        TuyaSdk.init(this);
        startCloud();
        registerPlugins();
        signIn();
        registerServices();
        registerRoutes();
    }

    /** The cloud stand-in: Cloud.get().loadSeed() and standin.cloud.CloudHandlers.registerAll(). */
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
        PluginManager.registerService(ITuyaUserPlugin.class, new TuyaUserPluginStandIn());
        PluginManager.registerService(ITuyaDevicePlugin.class, new TuyaDevicePluginStandIn());
        PluginManager.registerService(ITuyaGroupPlugin.class, new TuyaGroupPluginStandIn());
        PluginManager.registerService(ITuyaBlueMeshPlugin.class, new TuyaBlueMeshPluginStandIn());
        PluginManager.registerService(ITuyaHardwarePlugin.class, new TuyaHardwarePluginStandIn());
        PluginManager.registerService(ITuyaMqttPlugin.class, new TuyaMqttPluginStandIn());
        PluginManager.registerService(ITuyaCachePlugin.class, new TuyaCachePluginStandIn());
    }

    /** Signs the seeded user in through the sign-in stand-in. */
    protected void signIn() {
        SignIn.signInFromSeed();
    }

    /** ServiceManager.getInstance().registerService(AbsX.class.getName(), new XImpl()) for each service. */
    protected void registerServices() {
    }

    /** UrlRouter.register(name, moduleApp) for each URL a ModuleApp handles. */
    protected void registerRoutes() {
    }
}
