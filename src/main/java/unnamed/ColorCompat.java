/*
 * Resolves a colour resource id to its ARGB int through ContextCompat, using the given context's
 * resources and theme.
 */
package unnamed;

import android.content.Context;

import androidx.core.content.ContextCompat;

/** A colour resource's value. */
public final class ColorCompat {
    private ColorCompat() {
    }

    public static int getColor(Context context, int colorRes) {
        return ContextCompat.getColor(context, colorRes);
    }
}
