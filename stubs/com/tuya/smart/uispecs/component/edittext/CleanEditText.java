// Stand-in for the platform UI kit's CleanEditText: an EditText with a clear ("x") mark on the right that reports taps on it.
package com.tuya.smart.uispecs.component.edittext;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;

public class CleanEditText extends EditText {

    /** Tap on the right mark; callers implement either name. */
    public interface RightDrawableListener {
        default void onRightClick(View v) {
            onRightDrawableClick(v);
        }

        default void onRightDrawableClick(View v) {
        }
    }

    private final Paint markPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private RightDrawableListener rightListener;
    private boolean rightVisible = true;

    public CleanEditText(Context context) {
        this(context, null);
    }

    public CleanEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        markPaint.setColor(Color.parseColor("#9B9B9B"));
        markPaint.setStrokeWidth(3f);
    }

    private int markSize() {
        return (int) (getTextSize() * 0.8f);
    }

    public void setOnRightListener(RightDrawableListener listener) {
        rightListener = listener;
    }

    public void setRightIconVisible(boolean visible) {
        rightVisible = visible;
        setPadding(getPaddingLeft(), getPaddingTop(), visible ? markSize() * 2 : 0, getPaddingBottom());
        invalidate();
    }

    public void setRightDrawableVisible(boolean visible) {
        setRightIconVisible(visible);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (rightVisible) {
            float s = markSize() / 2f;
            float cx = getScrollX() + getWidth() - markSize();
            float cy = getHeight() / 2f;
            canvas.drawLine(cx - s, cy - s, cx + s, cy + s, markPaint);
            canvas.drawLine(cx - s, cy + s, cx + s, cy - s, markPaint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (rightVisible && rightListener != null && event.getAction() == MotionEvent.ACTION_UP
                && event.getX() > getWidth() - markSize() * 2) {
            rightListener.onRightClick(this);
            return true;
        }
        return super.onTouchEvent(event);
    }
}
