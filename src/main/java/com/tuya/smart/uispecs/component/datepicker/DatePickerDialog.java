/*
 * Shows a bottom-anchored date picker dialog with year, month and day wheels whose ranges are kept
 * within a minimum and a maximum date. onCreate sets the default bounds, finds the views, fills
 * the wheels from the selected Calendar and then adds listeners that rebuild the month and day
 * ranges whenever the year or month changes. setDate replaces the selected date and the bounds,
 * and refreshes the wheels once they exist. The confirm button hands the chosen date, as local
 * midnight in milliseconds, to a callback whose boolean return decides whether the dialog closes.
 */
package com.tuya.smart.uispecs.component.datepicker;

import android.app.Dialog;
import unnamed.R;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.tuya.android.tracker.core.ViewTrackerAgent;
import com.tuya.smart.uispecs.component.NumberPicker;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;

import unnamed.DateRangeUtils;
import unnamed.PagedResult;
import unnamed.ResourceIds;

public class DatePickerDialog extends Dialog {
    private TextView titleView, confirmView, cancelView;
    private OnClickCallBack cancelCallback = null, confirmCallback = null;
    private NumberPicker yearPicker, monthPicker, dayPicker;
    private View dayLayout, monthLayout;
    /**
     * Date the wheels are filled from; it defaults to the moment of construction and only setDate
     * changes it.
     */
    private Calendar selected = Calendar.getInstance();
    /**
     * Layout mode passed by the constructors and read once in initViews; the one-argument
     * constructor passes 1, which hides no wheel.
     */
    private int type = -1;
    /**
     * Inclusive bounds for every wheel; onCreate sets them to fixed dates and setDate may replace
     * them.
     */
    private Calendar minDate = Calendar.getInstance(), maxDate = Calendar.getInstance();

    private DatePickerDialog(Context context, int res, int typeSections) {
        super(context, res);
        type = typeSections;
    }

    public DatePickerDialog(Context context) {
        this(context, ResourceIds.style.Uispec_DatePickerDialog, 1);
    }

    public DatePickerDialog(Context context, int typeSections) {
        this(context, ResourceIds.style.Uispec_DatePickerDialog, typeSections);
    }

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        requestWindowFeature(Window.FEATURE_NO_TITLE);
        if (getWindow() != null) {
            getWindow().setGravity(Gravity.BOTTOM);
            getWindow().setBackgroundDrawable(null);
            getWindow().getDecorView().setBackgroundColor(Color.TRANSPARENT);
            getWindow().setWindowAnimations(ResourceIds.style.Animation_Design_BottomSheetDialog);
        }
        setContentView(R.layout.uispeces_date_picker_dialog);

        try {
            SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
            minDate.setTimeInMillis(format.parse("2000-1-1").getTime());
            maxDate.setTimeInMillis(format.parse("2050-1-1").getTime());
        } catch (ParseException e) {
            e.printStackTrace();
        }

        // The order matters: the wheels must be found before updatePickers, which returns early
        // while yearPicker is null, and setListeners dereferences the wheels directly.
        initViews();

        updatePickers();

        setListeners();
    }

    private void initViews() {
        yearPicker = (NumberPicker) findViewById(ResourceIds.id.np_year);
        monthPicker = (NumberPicker) findViewById(ResourceIds.id.np_month);
        dayPicker = (NumberPicker) findViewById(ResourceIds.id.np_day);

        titleView = (TextView) findViewById(ResourceIds.id.wheel_id_title_bar_title);
        confirmView = (TextView) findViewById(ResourceIds.id.tv_confirm);
        cancelView = (TextView) findViewById(ResourceIds.id.tv_cancel);

        monthLayout = findViewById(ResourceIds.id.ll_month);
        dayLayout = findViewById(ResourceIds.id.ll_day);
        // 2: year and month only, 3: year only
        if (type == 2) {
            dayLayout.setVisibility(View.GONE);
        } else if (type == 3) {
            monthLayout.setVisibility(View.GONE);
            dayLayout.setVisibility(View.GONE);
        }
        confirmView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ViewTrackerAgent.onClick(v);
                // With no callback the button just closes the dialog; otherwise the callback gets
                // the chosen time and the dialog closes only if it returns true.
                if (confirmCallback == null) {
                    dismiss();
                } else {
                    if (confirmCallback.onClick(v, getSelectedTime())) {
                        dismiss();
                    }
                }
            }
        });

        cancelView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ViewTrackerAgent.onClick(v);
                if (cancelCallback == null) {
                    dismiss();
                } else {
                    // Cancel passes a null time; as with confirm, a true return closes the dialog.
                    if (cancelCallback.onClick(v, null)) {
                        dismiss();
                    }
                }
            }
        });
    }

    private void updatePickers() {
        // When setDate runs before onCreate the wheels do not exist yet, so nothing is drawn until
        // onCreate calls this again.
        if (yearPicker == null) {
            return;
        }
        yearPicker.setMinValue(minDate.get(Calendar.YEAR));
        yearPicker.setMaxValue(maxDate.get(Calendar.YEAR));

        int year = selected.get(Calendar.YEAR);
        // Month and day ranges come from the selected year and month checked against the bounds;
        // Calendar months are zero-based, so March (MONTH 2) becomes picker value 3.
        PagedResult<Integer, Integer> range = DateRangeUtils.getMonthRange(year, minDate.getTimeInMillis(), maxDate.getTimeInMillis());
        monthPicker.setMaxValue(range.second());
        monthPicker.setMinValue(range.first());

        PagedResult<Integer, Integer> range2 = DateRangeUtils.getDayRange(selected.get(Calendar.YEAR), selected.get(Calendar.MONTH) + 1, minDate.getTimeInMillis(), maxDate.getTimeInMillis());
        dayPicker.setMaxValue(range2.second());
        dayPicker.setMinValue(range2.first());

        // Values are set after the ranges, and setDate rejects a selected date outside the bounds,
        // so each value falls inside its wheel's range.
        yearPicker.setValue(selected.get(Calendar.YEAR));
        monthPicker.setValue(selected.get(Calendar.MONTH) + 1);
        dayPicker.setValue(selected.get(Calendar.DAY_OF_MONTH));
    }

    private void setListeners() {

        yearPicker.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                // The month range depends on the new year and the bounds, and the day range is
                // then rebuilt from the month wheel's value after that range has been reset.
                PagedResult<Integer, Integer> range = DateRangeUtils.getMonthRange(newVal, minDate.getTimeInMillis(), maxDate.getTimeInMillis());
                monthPicker.setMaxValue(range.second());
                monthPicker.setMinValue(range.first());

                PagedResult<Integer, Integer> range2 = DateRangeUtils.getDayRange(newVal, monthPicker.getValue(), minDate.getTimeInMillis(), maxDate.getTimeInMillis());
                dayPicker.setMaxValue(range2.second());
                dayPicker.setMinValue(range2.first());
            }
        });
        monthPicker.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                // Changing the month rebuilds only the day range, using the year wheel's current
                // value.
                PagedResult<Integer, Integer> range = DateRangeUtils.getDayRange(yearPicker.getValue(), newVal, minDate.getTimeInMillis(), maxDate.getTimeInMillis());
                dayPicker.setMinValue(range.first());
                dayPicker.setMaxValue(range.second());
            }
        });
    }

    private Long getSelectedTime() {
        // clear() zeroes every field, so the result is local midnight of the chosen day; the month
        // wheel is 1-based and Calendar is 0-based, hence the minus one.
        Calendar cal = Calendar.getInstance();
        cal.clear();
        cal.set(yearPicker.getValue(), monthPicker.getValue() - 1, dayPicker.getValue());
        return cal.getTimeInMillis();
    }

    public void setDate(long selected, long minDate, long maxDate) {
        // Passing -1 for either bound keeps the current one, so setDate(t, -1, -1) only moves the
        // selection within the existing range.
        if (minDate == -1) {
            minDate = this.minDate.getTimeInMillis();
        }
        if (maxDate == -1) {
            maxDate = this.maxDate.getTimeInMillis();
        }
        // Bad input is ignored without notice: a selected time outside the bounds, or a minimum
        // later than the maximum, leaves all three dates unchanged.
        if (selected < minDate || selected > maxDate || minDate > maxDate) {
            return;
        }
        this.selected.setTimeInMillis(selected);
        this.minDate.setTimeInMillis(minDate);
        this.maxDate.setTimeInMillis(maxDate);
        updatePickers();
    }

    @Override
    public void show() {
        super.show();
        if (getWindow() != null) {
            // After showing, the window spans the full width while its height wraps the layout,
            // which keeps the sheet at the bottom as set in onCreate.
            int height = WindowManager.LayoutParams.WRAP_CONTENT;
            getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, height);
        }
    }

    /**
     * The button and title views are only assigned in initViews during onCreate, so this and the
     * text setters below must be called after the dialog has been created.
     */
    public void setConfirmButton(CharSequence content, OnClickCallBack callback) {
        confirmView.setText(content);
        this.confirmCallback = callback;
    }

    public void setCancelButton(CharSequence content, OnClickCallBack callback) {
        cancelView.setText(content);
        this.cancelCallback = callback;
    }

    public void setCancelText(CharSequence text) {
        cancelView.setText(text);
    }

    public void setConfirmText(CharSequence text) {
        confirmView.setText(text);
    }

    @Override
    public void setTitle(CharSequence text) {
        titleView.setText(text);
    }

    /**
     * Return true from onClick to dismiss the dialog; time is the selected midnight in
     * milliseconds for confirm and null for cancel.
     */
    public static interface OnClickCallBack {
        public boolean onClick(View view, Long time);
    }
}
