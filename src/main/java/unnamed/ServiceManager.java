/*
 * Holds services in a concurrent map keyed by name, so registration and lookup may run on
 * different threads.
 */
package unnamed;

import android.util.Log;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The app's one service registry: each service is registered at start under the class name that
 * callers ask for (its abstract service type). ServiceLocator, MicroServiceManager and MicroContext
 * hand out this same registry; getService, findService, findServiceByName, findServiceByInterface and
 * get are the spellings the callers use for one lookup.
 */
public class ServiceManager {

    private static final String TAG = "ServiceManager";
    private static final ServiceManager INSTANCE = new ServiceManager();

    /**
     * ConcurrentHashMap rejects null keys and values, so a null name or a null service throws.
     */
    private final Map<String, MicroService> services = new ConcurrentHashMap<>();

    public static ServiceManager getInstance() {
        return INSTANCE;
    }

    /**
     * Registering a name again replaces the old service and calls onDestroy on it, unless the same
     * instance is registered again.
     */
    public void registerService(String name, MicroService service) {
        MicroService old = services.put(name, service);
        if (old != null && old != service) {
            old.onDestroy();
        }
    }

    /** The service registered under {@code name}, or null (logged) when none is. */
    @SuppressWarnings("unchecked")
    public <T> T findService(String name) {
        MicroService service = services.get(name);
        if (service == null) {
            Log.w(TAG, "no service registered for " + name);
        }
        // The cast is unchecked. A service of a type other than T fails with a ClassCastException
        // where the caller uses the result, not here.
        return (T) service;
    }

    public <T> T getService(String name) {
        return findService(name);
    }

    public <T> T get(String name) {
        return findService(name);
    }

    public <T> T findServiceByName(String name) {
        return findService(name);
    }

    public <T> T findServiceByInterface(String name) {
        return findService(name);
    }
}
