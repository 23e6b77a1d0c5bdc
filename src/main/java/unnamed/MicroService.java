package unnamed;

/** Base of the services the app looks up by class name through {@link ServiceManager}. */
public abstract class MicroService {

    /** Called when the service is dropped from the registry. */
    public void onDestroy() {
    }
}
