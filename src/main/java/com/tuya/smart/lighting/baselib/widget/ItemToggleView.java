/*
 * Builds a title that fills the free width and a switch at its natural size. Each switch change is
 * forwarded as 1 or 0 to the listener set last.
 */
package com.tuya.smart.lighting.baselib.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;

/** A settings row with a switch, titled by its layout's content description; the listener gets 1 when it is turned on and 0 when turned off. */
public class ItemToggleView extends LinearLayout {

    public interface OnToggleListener {
        void onToggle(int value);
    }

    private final TextView titleView;
    private final Switch toggle;
    private OnToggleListener listener;

    public ItemToggleView(Context context) {
        this(context, null);
    }

    public ItemToggleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        titleView = new TextView(context);
        toggle = new Switch(context);
        // The content description is read once, at construction, after super has applied the
        // layout's attributes. Changing it later leaves the title alone, so use setTitle.
        titleView.setText(getContentDescription());
        addView(titleView, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        addView(toggle, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        // This fires for changes made through setChecked too, but only when the state actually
        // changes, so setting the current state is silent.
        toggle.setOnCheckedChangeListener((CompoundButton button, boolean checked) -> {
            // With no listener set, toggles are dropped.
            if (listener != null) {
                listener.onToggle(checked ? 1 : 0);
            }
        });
    }

    public void setTitle(String title) {
        titleView.setText(title);
    }

    public boolean isChecked() {
        return toggle.isChecked();
    }

    public void setChecked(boolean checked) {
        toggle.setChecked(checked);
    }

    public void setToggleListener(OnToggleListener listener) {
        this.listener = listener;
    }
}
