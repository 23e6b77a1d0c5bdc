package com.tuya.smart.lighting.homepage.ui.widget;

import android.graphics.drawable.Drawable;
import android.view.MotionEvent;
import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;

public class DrawableTextView extends AppCompatTextView {

    public interface OnDrawableClickListener {

        void onRightDrawableClick(View view);

        void onLeftDrawableClick(View view);
    }

    private OnDrawableClickListener clickListener;

    public void setOnDrawableClickListener(OnDrawableClickListener clickListener) {
        this.clickListener = clickListener;
    }

    protected DrawableTextView() {
        super(null);
    }

    /**
     * Only ACTION_DOWN is checked, so a touch on a drawable fires at once and the event is
     * consumed before the normal click handling.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN && clickListener != null) {
            Drawable drawable = getCompoundDrawables()[2];
            Drawable[] drawables = getCompoundDrawables();
            Drawable leftDrawable = drawables[0];
            int[] location = new int[2];
            getLocationOnScreen(location);
            // The right edge test uses screen coordinates, while the left test compares raw screen
            // X with getLeft(), which is relative to the parent.
            if (drawable != null && event.getRawX() >= (location[0] + getWidth() - drawable.getBounds().width())
            ) {
                clickListener.onRightDrawableClick(this);
                return true;
            } else if (leftDrawable != null && event.getRawX() <= (getLeft() + leftDrawable.getBounds().width())) {
                clickListener.onLeftDrawableClick(this);
                return true;
            }
        }

        return super.onTouchEvent(event);
    }
}
