/*
 * Forwards both static getters to ServiceManager.getInstance, so every caller gets the same single
 * registry.
 */
package unnamed;

/** The service registry under the name some callers use: {@link ServiceManager}. */
public final class ServiceLocator {

    private ServiceLocator() {
    }

    public static ServiceManager getInstance() {
        return ServiceManager.getInstance();
    }

    public static ServiceManager getServiceManager() {
        return ServiceManager.getInstance();
    }
}
