/*
 * Tracks live activities in one static list, adding each activity when it is created and removing
 * it when it is destroyed, so the list keeps creation order. findActivity searches from the newest
 * end and skips activities that are finishing. The list is copy-on-write, so a search from any
 * thread iterates a snapshot while adds and removes continue. tracker() must be registered as
 * lifecycle callbacks, or the list stays empty.
 */
package unnamed;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/** The app's live activities (registered with the Application at the start), found by class name. */
public final class ActivityFinder implements Application.ActivityLifecycleCallbacks {
    private static final List<Activity> activities = new CopyOnWriteArrayList<>();

    /**
     * Each call returns a new object, but every instance shares the static list.
     */
    public static ActivityFinder tracker() {
        return new ActivityFinder();
    }

    /** The most recent live activity of that class, or null. */
    public static Activity findActivity(String className) {
        // Searches from the end, so the most recently created match wins. For example, with A1, B,
        // A2 live, looking up A's class returns A2.
        for (int i = activities.size() - 1; i >= 0; i--) {
            Activity activity = activities.get(i);
            // Compares the fully qualified runtime class name exactly, so a subclass does not
            // match its parent's name.
            if (activity.getClass().getName().equals(className) && !activity.isFinishing()) {
                return activity;
            }
        }
        return null;
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        activities.add(activity);
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        activities.remove(activity);
    }

    @Override
    public void onActivityStarted(Activity activity) {
    }

    @Override
    public void onActivityResumed(Activity activity) {
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivityStopped(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }
}
