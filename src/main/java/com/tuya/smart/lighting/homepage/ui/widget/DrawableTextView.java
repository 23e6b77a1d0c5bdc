/*
 * Text view that reports taps on its right or left compound drawable to an
 * OnDrawableClickListener. On ACTION_DOWN it compares the touch's screen x with the view's screen
 * position and the drawable widths. A hit consumes the event; any other touch goes to the normal
 * text view handling.
 */
package com.tuya.smart.lighting.homepage.ui.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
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

    public DrawableTextView(Context context) {
        super(context);
    }

    public DrawableTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public DrawableTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Only the press is tested, and nothing is intercepted while no listener is set.
        if (event.getAction() == MotionEvent.ACTION_DOWN && clickListener != null) {
            Drawable drawable = getCompoundDrawables()[2];
            Drawable[] drawables = getCompoundDrawables();
            Drawable leftDrawable = drawables[0];
            int[] location = new int[2];
            getLocationOnScreen(location);
            // Both the right and the left edge tests use screen coordinates.
            if (drawable != null && event.getRawX() >= (location[0] + getWidth() - drawable.getBounds().width())
            ) {
                // The right drawable is tested first, so where both zones overlap the right one
                // wins. For example, with the view at screen x 100, a width of 300 and 40 px
                // drawables, raw x 360 or more hits the right drawable and 140 or less hits the
                // left.
                clickListener.onRightDrawableClick(this);
                return true;
            } else if (leftDrawable != null && event.getRawX() <= (location[0] + leftDrawable.getBounds().width())) {
                clickListener.onLeftDrawableClick(this);
                return true;
            }
        }

        return super.onTouchEvent(event);
    }
}
