/*
 * The constructor reads the caller's extras, parses the days and, when editing, fills the view
 * with the chosen day. isDuplicate checks a date against the other days. saveSpecialDay sends the
 * day back, posts the index event and closes the screen.
 */
package unnamed;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.tuya.smart.android.base.TuyaSmartSdk;
import com.tuya.smart.home.sdk.bean.scene.DateTrigger;
import com.tuya.smart.scene.edit.view.ISpecialView;

import java.util.ArrayList;
import java.util.List;

/**
 * Adds or edits one special day of a schedule. The caller hands in the schedule's days as JSON
 * ("special_days") and, when editing, the index of the day ("special_day_index"); the saved day
 * goes back as JSON ("special_day") with that index, and an OffsetBox(index) is posted for the
 * UpdateSpecialDayEvent subscribers (-1 for a new day).
 */
public class SpecialDayPresenter {
    public static final String EXTRA_DAYS = "special_days";
    public static final String EXTRA_INDEX = "special_day_index";
    public static final String EXTRA_DAY = "special_day";

    private final Activity activity;
    /**
     * The schedule's days as the caller sent them, used only to show the edited day and to find
     * duplicates.
     */
    private final List<DateTrigger> days = new ArrayList<>();
    private final int index;

    public SpecialDayPresenter(Activity activity, ISpecialView view) {
        this.activity = activity;
        Intent intent = activity.getIntent();
        String json = intent.getStringExtra(EXTRA_DAYS);
        if (!TextUtils.isEmpty(json)) {
            days.addAll(JSON.parseArray(json, DateTrigger.class));
        }
        // An index of -1 (no extra) or one outside the list means a new day, and the view is given
        // no date.
        index = intent.getIntExtra(EXTRA_INDEX, -1);
        if (index >= 0 && index < days.size()) {
            String date = days.get(index).getDate();
            // The year is read from the date's first four characters, then the month from the next
            // two and the day from the next two. The date must start with eight digits, or
            // substring or parseInt throws.
            view.showDate(Integer.parseInt(date.substring(0, 4)), Integer.parseInt(date.substring(4, 6)),
                    Integer.parseInt(date.substring(6, 8)), days.get(index).getTrigger());
            view.updateDayRange();
        }
    }

    /** Whether another day of the schedule already has this date. */
    public boolean isDuplicate(String date, String trigger) {
        for (int i = 0; i < days.size(); i++) {
            // The day being edited is skipped, so keeping its own date is not counted as a
            // duplicate.
            if (i != index && TextUtils.equals(days.get(i).getDate(), date)) {
                return true;
            }
        }
        return false;
    }

    public void saveSpecialDay(String date, String trigger) {
        DateTrigger day = new DateTrigger();
        day.setDate(date);
        day.setTrigger(trigger);
        // The result carries the index the screen was opened with, so -1 still marks a new day.
        activity.setResult(Activity.RESULT_OK, new Intent()
                .putExtra(EXTRA_DAY, JSON.toJSONString(day)).putExtra(EXTRA_INDEX, index));
        // Posted before finish, in addition to the activity result.
        TuyaSmartSdk.getEventBus().post(new OffsetBox(index));
        activity.finish();
    }

    public void onDestroy() {
    }
}
