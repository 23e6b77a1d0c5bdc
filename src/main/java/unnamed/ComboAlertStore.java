/*
 * Keeps one timestamp in private preferences and converts moments to local midnight, so a caller
 * can compare the stored day with today's.
 */
package unnamed;

import android.content.Context;

import java.util.Calendar;

/** When the plan alert was last confirmed (kept across starts), for the once-a-day alert. */
public final class ComboAlertStore {
    public static final ComboAlertStore INSTANCE = new ComboAlertStore();

    private static final String PREFS = "lighting_combo_alert";
    private static final String KEY = "last_alert_time";

    private ComboAlertStore() {
    }

    /** Midnight (local time) of the day that holds the given moment. */
    public long toDayStart(long millis) {
        // Uses the default time zone: 15:30 on some day becomes 00:00:00.000 of that same day.
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(millis);
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        return calendar.getTimeInMillis();
    }

    public long getLastAlertTime(Context context) {
        // Returns 0 when nothing has been stored yet.
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).getLong(KEY, 0);
    }

    public void setLastAlertTime(Context context, long time) {
        // apply writes to disk asynchronously, but getLastAlertTime sees the new value at once.
        context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit().putLong(KEY, time).apply();
    }
}
