package com.tuya.smart.lighting;

import android.app.Application;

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
        startCloud();
        registerPlugins();
        signIn();
        registerServices();
        registerRoutes();
    }

    /** The cloud stand-in: Cloud.get().loadSeed() and standin.cloud.CloudHandlers.registerAll(). */
    protected void startCloud() {
    }

    /**
     * Every plugin the code fetches with PluginManager.service(...): the platform stand-ins' plugins
     * and the twelve in-tree component plugins. Registered before anything builds an SDK singleton
     * (LightingDeviceManagerImpl, TicketRepairUploader, ZigbeeGroupDeviceRemoveTask load theirs once).
     */
    protected void registerPlugins() {
    }

    /** Signs the seeded user in through the sign-in stand-in. */
    protected void signIn() {
    }

    /** ServiceManager.getInstance().registerService(AbsX.class.getName(), new XImpl()) for each service. */
    protected void registerServices() {
    }

    /** UrlRouter.register(name, moduleApp) for each URL a ModuleApp handles. */
    protected void registerRoutes() {
    }
}
