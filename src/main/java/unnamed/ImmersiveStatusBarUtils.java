/*
 * Reports true only when a context is given, its resource boolean is set and the device runs
 * Android M or later.
 */
package unnamed;

import android.content.Context;
import android.os.Build;

public class ImmersiveStatusBarUtils {

    public static boolean isImmersiveStatusBar(Context context) {
        if (context == null) {
            return false;
        }
        return context.getResources().getBoolean(LightingResources.BoolRes.is_home_immersive_status_bar) &&
                Build.VERSION.SDK_INT >= Build.VERSION_CODES.M;
    }
}
