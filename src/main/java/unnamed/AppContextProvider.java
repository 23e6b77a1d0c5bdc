/*
 * Forwards get() and getAppContext() to AppContextHolder.getContext(), so all three return the
 * same application object read from MicroContext.
 */
package unnamed;

import android.content.Context;

/** The application context; see {@link AppContextHolder}. */
public final class AppContextProvider {

    private AppContextProvider() {
    }

    public static Context get() {
        return AppContextHolder.getContext();
    }

    public static Context getAppContext() {
        return AppContextHolder.getContext();
    }
}
