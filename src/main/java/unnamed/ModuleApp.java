/*
 * Subclasses must implement route. invokeEvent does nothing by default, so a module overrides it
 * only for the events it handles.
 */
package unnamed;

import android.content.Context;
import android.os.Bundle;

/**
 * A module's route handler: {@link UrlRouter} hands it each URL registered for it, with the route's
 * extras and request code.
 */
public abstract class ModuleApp {

    public abstract void route(Context context, String target, Bundle bundle, int requestCode);

    /** An app-wide event (e.g. the user accepted the terms); modules that care override it. */
    public void invokeEvent(String eventName, Bundle bundle) {
    }
}
