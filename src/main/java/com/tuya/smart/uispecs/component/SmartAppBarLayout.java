/*
 * An app bar that sorts itself into expanded (0), collapsed (1) or in-between (2) by listening to
 * its own vertical offset. It compares the offset's absolute value with the total scroll range,
 * which is read after inflation and read again on every window focus change.
 */
package com.tuya.smart.uispecs.component;

import android.content.Context;
import android.util.AttributeSet;

import com.google.android.material.appbar.AppBarLayout;

public class SmartAppBarLayout extends AppBarLayout {
    private int totalScrollRange;
    private int currentPosition = 0;

    public SmartAppBarLayout(Context context) {
        super(context);
        initOffsetListener();
    }

    public SmartAppBarLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initOffsetListener();
    }

    private void initOffsetListener() {
        addOnOffsetChangedListener(new OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int i) {
                // Offsets are zero or negative. With a range of 200: offset 0 gives 0, offset -200
                // gives 1, and offset -80 gives 2.
                if (i == 0) {
                    //展开状态
                    currentPosition = 0;
                } else if (Math.abs(i) == totalScrollRange) {
                    //折叠状态
                    currentPosition = 1;
                } else {
                    //中间状态
                    currentPosition = 2;
                }
            }
        });
    }


    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // The range is cached here. If it were stale, a fully collapsed bar would fail the
        // equality test and be reported as 2.
        totalScrollRange = getTotalScrollRange();
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        totalScrollRange = getTotalScrollRange();
    }

    public int getCurrentPosition() {
        return currentPosition;
    }

    public boolean isExpanded() {
        return currentPosition == 0;
    }
}
