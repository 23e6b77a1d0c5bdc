/*
 * Lets the user pick a date from today onward and mark it enabled or disabled, then saves it
 * through SpecialDayPresenter after a duplicate check. onCreate builds the views before the
 * pickers, because initPickers configures the pickers found in initViews and creates the presenter
 * that the save button relies on. Three NumberPickers hold year, month and day. Their listeners
 * and clampDayRange keep the lower bounds at today's date in the current year and keep the day
 * maximum at the length of the chosen month. The presenter can push a stored entry back through
 * showDate and ask for a re-clamp through updateDayRange.
 */
package com.tuya.smart.scene.edit.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.tuya.android.tracker.core.ViewTrackerAgent;
import com.tuya.smart.scene.edit.view.ISpecialView;
import com.tuya.smart.uispecs.component.NumberPicker;

import java.util.Calendar;
import java.util.Locale;

import unnamed.AppResources5;
import unnamed.BaseActivity;
import unnamed.SpecialDayPresenter;
import unnamed.ToastUtils;

/**
 * 添加节日 页面
 */
public class SpecialDayActivity extends BaseActivity implements View.OnClickListener, ISpecialView {

    private NumberPicker yearPicker;
    private NumberPicker monthPicker;
    private NumberPicker dayPicker;
    private SpecialDayPresenter presenter;
    /**
     * Scratch calendar used only to ask how many days the chosen month has; its day field stays at
     * 1.
     */
    private Calendar calendar;
    /**
     * Today's date, captured once in initPickers; currentMonth is 1-based to match the month
     * picker.
     */
    private int currentYear;
    private int currentMonth;
    private int currentDay;

    private ImageView enableCheck;
    private ImageView disableCheck;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(AppResources5.LayoutRes.scene_activity_specialday);
        initToolbar();
        initViews();
        initPickers();
    }

    private void initViews() {

        setDisplayHomeAsCancel(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                ViewTrackerAgent.onClick(v);
                onBackPressed();
            }
        });

        setDisplayRightRedSave(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                ViewTrackerAgent.onClick(v);
                // The date and trigger are read fresh from the views on each tap; a duplicate only
                // shows a toast and nothing is saved.
                if (!presenter.isDuplicate(getSelectedDate(), getTriggerValue())) {
                    presenter.saveSpecialDay(getSelectedDate(), getTriggerValue());
                } else {
                    ToastUtils.showToast(SpecialDayActivity.this, AppResources5.StringRes.scene_special_day_duplicate);
                }
            }
        });

        TextView title = findViewById(AppResources5.IdRes.toolbar_title);
        title.setText(AppResources5.StringRes.scene_special_day_add);

        // specified day then, the enable |disable check view.
        yearPicker = findViewById(AppResources5.IdRes.np_year);
        monthPicker = findViewById(AppResources5.IdRes.np_month);
        dayPicker = findViewById(AppResources5.IdRes.np_day);

        findViewById(AppResources5.IdRes.ll_enable).setOnClickListener(this);
        findViewById(AppResources5.IdRes.ll_disable).setOnClickListener(this);
        enableCheck = findViewById(AppResources5.IdRes.iv_check_enable);
        // Both check icons get the same primary tint, so which state is chosen is shown by
        // visibility alone.
        enableCheck.setColorFilter(getResources().getColor(AppResources5.ColorRes.uispecs_primary_color));
        disableCheck = findViewById(AppResources5.IdRes.iv_check_disable);
        disableCheck.setColorFilter(getResources().getColor(AppResources5.ColorRes.uispecs_primary_color));

    }


    /**
     * Joins the pickers as yyyyMMdd with a zero-padded month and day, e.g. 2025, 3 and 7 give
     * "20250307". This is the eight-character shape that SceneSpecialAdapter splits at positions 4
     * and 6.
     */
    private String getSelectedDate() {
        return yearPicker.getValue() + String.format(Locale.US, "%02d", monthPicker.getValue()) + String.format(Locale.US, "%02d",dayPicker.getValue());
    }

    private void initPickers() {

        monthPicker.setMaxValue(12);
        monthPicker.setMinValue(1);
        dayPicker.setMinValue(1);
        dayPicker.setMaxValue(31);
        monthPicker.setValue(1);
        dayPicker.setValue(1);
        calendar = Calendar.getInstance();
        calendar.clear();
        calendar.setTimeInMillis(System.currentTimeMillis());
        currentYear = calendar.get(Calendar.YEAR);
        // Calendar.MONTH is 0-based, so 1 is added to line up with the 1..12 month picker.
        currentMonth = calendar.get(Calendar.MONTH) + 1;
        currentDay = calendar.get(Calendar.DATE);
        // Pinning the day to 1 stops later month changes from rolling over. If the day were the
        // 31st and the month were set to February, the date would normalize into March, and
        // getActualMaximum would report 31 instead of 28 or 29.
        calendar.set(Calendar.DAY_OF_MONTH, 1);
        yearPicker.setValue(currentYear);
        // The year range runs from this year to 100 years ahead, so past years can't be picked.
        yearPicker.setMaxValue(currentYear + 100);
        yearPicker.setMinValue(currentYear);
        yearPicker.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {

            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                // Choosing the current year raises the month and day minimums to today's; any
                // later year reopens both from 1.
                if (newVal == currentYear) {
                    monthPicker.setMinValue(currentMonth);
                    dayPicker.setMinValue(currentDay);
                } else {
                    monthPicker.setMinValue(1);
                    dayPicker.setMinValue(1);
                }
            }
        });

        monthPicker.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {

            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {

                // Year is set before month so leap years count, e.g. year 2024 with month 2 gives
                // a maximum of 29, while 2025 gives 28.
                calendar.set(Calendar.YEAR, yearPicker.getValue());
                calendar.set(Calendar.MONTH, newVal - 1);
                int max = calendar.getActualMaximum(Calendar.DAY_OF_MONTH);
                dayPicker.setMaxValue(max);
                // Days before today are blocked only in the current month of the current year.
                if (yearPicker.getValue() == currentYear && newVal == currentMonth) {
                    dayPicker.setMinValue(currentDay);
                } else {
                    dayPicker.setMinValue(1);
                }
            }
        });

        dayPicker.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {


            }
        });

        // The save handler set in initViews calls the presenter, so it has to exist once setup
        // finishes.
        presenter = new SpecialDayPresenter(this, this);
        // Applies the month and day bounds to the initial selection, which sits in the current
        // year.
        clampDayRange();
    }

    /**
     * Recomputes every bound from the pickers' current values: the month minimum from the year,
     * the day maximum from the year and month via calendar, and the day minimum from both. The
     * last step overrides the first branch's day minimum, so the day floor is today only in the
     * current month.
     */
    private void clampDayRange() {
        if (yearPicker.getValue() == currentYear) {
            monthPicker.setMinValue(currentMonth);
            dayPicker.setMinValue(currentDay);
        } else {
            monthPicker.setMinValue(1);
            dayPicker.setMinValue(1);
        }
        calendar.set(Calendar.YEAR, yearPicker.getValue());
        calendar.set(Calendar.MONTH, monthPicker.getValue() - 1);
        int max = calendar.getActualMaximum(Calendar.DAY_OF_MONTH);
        dayPicker.setMaxValue(max);
        if (yearPicker.getValue() == currentYear && monthPicker.getValue() == currentMonth) {
            dayPicker.setMinValue(currentDay);
        } else {
            dayPicker.setMinValue(1);
        }
    }

    @Override
    public String getPageName() {
        return SpecialDayActivity.class.getName();
    }

    @Override
    public void onClick(View v) {
        ViewTrackerAgent.onClick(v);
        // The two rows act as a radio pair: tapping one shows its check and hides the other's.
        if (v.getId() == AppResources5.IdRes.ll_enable) {
            enableCheck.setVisibility(View.VISIBLE);
            disableCheck.setVisibility(View.GONE);
        } else if (v.getId() == AppResources5.IdRes.ll_disable) {
            enableCheck.setVisibility(View.GONE);
            disableCheck.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void showDate(int year, int month, int day, String value) {
        // Years before this one are lifted to the current year, e.g. a stored 2019 shows as this
        // year, which keeps it inside the year picker's range.
        year = year < currentYear ? currentYear : year;
        yearPicker.setValue(year);
        monthPicker.setValue(month);
        dayPicker.setValue(day);
        // Only a value of "1" shows the enable check; null or any other value shows disable,
        // matching what getTriggerValue produces.
        enableCheck.setVisibility("1".equals(value) ? View.VISIBLE : View.GONE);
        disableCheck.setVisibility("1".equals(value) ? View.GONE : View.VISIBLE);
    }

    @Override
    public void updateDayRange() {
        clampDayRange();
    }


    private String getTriggerValue() {
        // "1" when the enable row is checked; the list shows "1" as enabled and anything else as
        // disabled.
        return enableCheck.getVisibility() == View.VISIBLE ? "1" : "0";

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Releases the presenter after the activity's own teardown.
        presenter.onDestroy();
    }
}
