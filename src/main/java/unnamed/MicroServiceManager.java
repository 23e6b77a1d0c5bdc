/*
 * A single eager instance. Both lookups pass the name straight to ServiceManager.findService and
 * return its result, so getService and findService behave the same.
 */
package unnamed;

/**
 * The service registry as some callers use it: lookups typed as {@link MicroService}. Delegates to
 * {@link ServiceManager}.
 */
public final class MicroServiceManager {

    private static final MicroServiceManager INSTANCE = new MicroServiceManager();

    public static MicroServiceManager getInstance() {
        return INSTANCE;
    }

    public MicroService findService(String name) {
        return ServiceManager.getInstance().findService(name);
    }

    public MicroService getService(String name) {
        return findService(name);
    }
}
