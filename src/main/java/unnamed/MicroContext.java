/*
 * A static holder: init must run before the getters, which return null until then. The three
 * context getters return the same Application, and both service getters return the same
 * ServiceManager instance.
 */
package unnamed;

import android.app.Application;
import android.content.Context;

/** The app's context: its Application (set at start) and its service registry, {@link ServiceManager}. */
public final class MicroContext {

    private static Application application;

    private MicroContext() {
    }

    public static void init(Application app) {
        application = app;
    }

    public static Application getApplication() {
        return application;
    }

    public static Context getAppContext() {
        return application;
    }

    public static Context getApplicationContext() {
        return application;
    }

    public static ServiceManager getInstance() {
        return ServiceManager.getInstance();
    }

    public static ServiceManager getServiceManager() {
        return ServiceManager.getInstance();
    }
}
