/*
 * Looks up a string resource by name in the app package at run time through
 * Resources.getIdentifier, returning an empty string when no resource has that name.
 */
package unnamed;

import android.content.Context;

/** The app's strings looked up by their resource name (empty when there is none). */
public final class AppStrings {
    private AppStrings() {
    }

    public static String getString(String key) {
        Context context = AppContextHolder.getAppContext();
        int id = context.getResources().getIdentifier(key, "string", context.getPackageName());
        // getIdentifier returns 0 when nothing matches, as with a misspelt key, and that case
        // yields an empty string instead of a thrown exception.
        return id == 0 ? "" : context.getString(id);
    }
}
