// Stand-in for the platform UI kit's CheckBoxWithAnim: a check box whose state change can fade in.
package com.tuya.smart.uispecs.component;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.CheckBox;

public class CheckBoxWithAnim extends CheckBox {

    public CheckBoxWithAnim(Context context) {
        super(context);
    }

    public CheckBoxWithAnim(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setChecked(boolean checked, boolean animate) {
        boolean changed = checked != isChecked();
        setChecked(checked);
        if (animate && changed) {
            setAlpha(0f);
            animate().alpha(1f).setDuration(200).start();
        }
    }

    public void a(boolean checked, boolean animate) {
        setChecked(checked, animate);
    }
}
