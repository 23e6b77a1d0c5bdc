package com.tuya.smart.scene.edit.view;

/** The special-day screen as its presenter drives it. */
public interface ISpecialView {
    /** Shows a stored day (month 1-12) and whether it triggers ("1") or not. */
    void showDate(int year, int month, int day, String value);

    /** Re-applies the picker limits after values were set in code. */
    void updateDayRange();
}
