/*
 * Thin wrappers over android.util.Log. Each message goes through String.valueOf, so a null message
 * logs as the text null instead of failing.
 */
package unnamed;

import android.util.Log;

/** The app's log: log/i for information, e/error/logError for errors. */
public final class LogUtils {

    private LogUtils() {
    }

    public static void log(String tag, String msg) {
        Log.i(tag, String.valueOf(msg));
    }

    public static void i(String tag, String msg) {
        log(tag, msg);
    }

    public static void e(String tag, String msg) {
        Log.e(tag, String.valueOf(msg));
    }

    public static void logError(String tag, String msg) {
        e(tag, msg);
    }

    public static void error(String tag, String msg, Throwable e) {
        // Passes the throwable on, so its stack trace is logged.
        Log.e(tag, String.valueOf(msg), e);
    }
}
