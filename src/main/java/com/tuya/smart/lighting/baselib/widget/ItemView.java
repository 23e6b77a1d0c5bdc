/*
 * Both text views get zero width and weight 1, so the title and the value each take half the row
 * whatever their lengths. Long text wraps within its half.
 */
package com.tuya.smart.lighting.baselib.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

/** A settings row: a title on the left and its value (the content) on the right. */
public class ItemView extends LinearLayout {

    private final TextView titleView;
    private final TextView contentView;

    public ItemView(Context context) {
        this(context, null);
    }

    public ItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        titleView = new TextView(context);
        contentView = new TextView(context);
        // The value hugs the right edge of its half.
        contentView.setGravity(Gravity.END);
        addView(titleView, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        addView(contentView, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
    }

    public String getTitle() {
        // getText is never null, so an unset title reads as an empty string.
        return titleView.getText().toString();
    }

    public void setTitle(String title) {
        titleView.setText(title);
    }

    public String getContent() {
        // Likewise, this is empty until setContent is called.
        return contentView.getText().toString();
    }

    public void setContent(String content) {
        contentView.setText(content);
    }
}
