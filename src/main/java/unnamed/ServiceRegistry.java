/*
 * Forwards to ServiceManager.getInstance, so callers get the same single registry.
 */
package unnamed;

/** The service registry under the name some callers use: {@link ServiceManager}. */
public final class ServiceRegistry {

    private ServiceRegistry() {
    }

    public static ServiceManager getInstance() {
        return ServiceManager.getInstance();
    }
}
