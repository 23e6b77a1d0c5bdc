/*
 * Two stateless static wrappers over Context and TextUtils.
 */
package unnamed;

import android.content.Context;

/** A string resource filled with its arguments. */
public final class ResourceFormatter {
    private ResourceFormatter() {
    }

    public static String format(Context context, int resId, Object... args) {
        // The arguments fill the resource's format specifiers in order, as String.format does.
        return context.getString(resId, args);
    }

    /** Whether the text is null or empty (TextUtils.isEmpty). */
    public static boolean isEmpty(CharSequence text) {
        return android.text.TextUtils.isEmpty(text);
    }
}
