/*
 * Both executors are created once when the class loads and are shared by every caller.
 */
package unnamed;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/** The app's two executors: the main thread, and a shared background pool. */
public final class ThreadUtils {

    private static final Handler MAIN = new Handler(Looper.getMainLooper());
    /**
     * Each execute posts the runnable to the main looper's queue. It runs later even when called
     * from the main thread.
     */
    private static final Executor MAIN_EXECUTOR = MAIN::post;
    /**
     * A cached pool starts threads on demand, reuses idle ones, and has no upper bound on their
     * number.
     */
    private static final ExecutorService BACKGROUND = Executors.newCachedThreadPool();

    private ThreadUtils() {
    }

    public static Executor mainThread() {
        return MAIN_EXECUTOR;
    }

    public static ExecutorService getExecutor() {
        return BACKGROUND;
    }
}
