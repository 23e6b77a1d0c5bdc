/*
 * Funnels every start overload into startActivityForResult, with -1 standing in when no request
 * code is given. A null source activity is ignored, and the caller is finished after the start
 * only when finish is true.
 */
package unnamed;

import android.app.Activity;
import android.content.Intent;

/**
 * Starts an activity from another, for a result when a request code is given, and finishes the caller
 * when asked. The animation type is accepted and not used: the app ships no transition animations.
 */
public final class ActivityNavigator {

    private ActivityNavigator() {
    }

    public static void startActivityForResult(Activity from, Intent intent, int requestCode, int animType, boolean finish) {
        if (from == null) {
            // With no source activity nothing starts and nothing finishes.
            return;
        }
        // A negative request code, such as the -1 passed by the overloads without one, starts the
        // activity without a result coming back to onActivityResult.
        from.startActivityForResult(intent, requestCode);
        if (finish) {
            // The caller finishes after the new activity has been started.
            from.finish();
        }
    }

    /**
     * Identical to startActivityForResult, with the same argument order.
     */
    public static void startActivity(Activity from, Intent intent, int requestCode, int animType, boolean finish) {
        startActivityForResult(from, intent, requestCode, animType, finish);
    }

    public static void start(Activity from, Intent intent, int requestCode, int animType, boolean finish) {
        startActivityForResult(from, intent, requestCode, animType, finish);
    }

    /**
     * With no request code, -1 is passed and no result is returned.
     */
    public static void startActivity(Activity from, Intent intent, int animType, boolean finish) {
        startActivityForResult(from, intent, -1, animType, finish);
    }

    public static void navigate(Activity from, Intent intent, int animType, boolean finish) {
        startActivity(from, intent, animType, finish);
    }
}
