/*
 * Multiplies by the display density and rounds to the nearest pixel, so 3 dp at density 1.5 gives
 * 4.5, rounded to 5 px; dip2px does the same.
 */
package unnamed;

import android.content.Context;

/** dp to pixels. */
public final class DensityUtils {
    private DensityUtils() {
    }

    public static int dp2px(Context context, float dp) {
        return Math.round(dp * context.getResources().getDisplayMetrics().density);
    }

    public static int dip2px(Context context, float dp) {
        return dp2px(context, dp);
    }
}
