/*
 * Forwards an application to MicroContext.init at most once. A null argument, or a MicroContext
 * that already holds an application, makes the call do nothing, so repeated calls keep the first
 * application.
 */
package unnamed;

import android.app.Application;

/** Holds the application; see {@link AppContextHolder}. The start sets it, so init only fills it if unset. */
public final class ApplicationHolder {

    private ApplicationHolder() {
    }

    public static void init(Application application) {
        if (MicroContext.getApplication() == null && application != null) {
            MicroContext.init(application);
        }
    }
}
