/*
 * Gives static access to the application that MicroContext holds. getAppContext is a second name
 * for getContext, and both read MicroContext on every call, so they return whatever it holds at
 * that moment, including null before it is set.
 */
package unnamed;

import android.content.Context;

/**
 * The application context under the names some files use (AppContextHolder, AppContextProvider,
 * ApplicationHolder); all read {@link MicroContext}'s application.
 */
public final class AppContextHolder {

    private AppContextHolder() {
    }

    public static Context getContext() {
        return MicroContext.getApplication();
    }

    public static Context getAppContext() {
        return getContext();
    }
}
