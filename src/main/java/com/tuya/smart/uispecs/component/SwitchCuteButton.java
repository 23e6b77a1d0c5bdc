/*
 * A custom-drawn on/off switch: a rounded background with a ball that sits at the right end when
 * open and the left end when closed. Colours and the initial checked flag come from styled
 * attributes. Size comes from onSizeChanged, which must run before drawing because bgRect and the
 * ball geometry are only set there. A click flips the state, animates the ball and the background
 * colour, and reports the new state. setSwitchState changes the state without animating and
 * without notifying the listener.
 */
package com.tuya.smart.uispecs.component;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ArgbEvaluator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

import com.tuya.android.tracker.core.ViewTrackerAgent;

import unnamed.ResourceIds;

public class SwitchCuteButton extends View implements View.OnClickListener {
    private int viewWidth;
    private int viewHeight;
    private int radius;
    /**
     * Each state has its own background and ball paint. drawBackground and drawBall pick the pair
     * that matches state.
     */
    private Paint switchBgPaint, unSwitchBgPaint;
    private Paint ballPaint, unSwitchBallPaint;
    enum SwitchState {OPEN, CLOSE}
    private SwitchState state;
    private float ballRadius;
    /**
     * ballCurrentX is drawn while open and ballLeftX while closed. animateSwitch moves both, so
     * whichever pair is drawn follows the animation.
     */
    private float ballLeftX, ballCurrentX;
    private int ballRightX;
    /**
     * When false, clicks still notify the listener with the unchanged state, but nothing toggles.
     */
    private boolean cuteClickable = true;
    private int switchBgColor;
    private int switchBallColor;
    private int unSwitchBgColor;
    private int unSwitchBallColor;
    private RectF bgRect;
    private OnCheckedChangeListener checkedChangeListener;
    private boolean checked;

    /**
     * getColorForState on a one-colour list returns that colour for any drawable state.
     */
    public void setSwitchBgColor(int color) {
        ColorStateList colorStateList = ColorStateList.valueOf(color);
        switchBgColor = colorStateList.getColorForState(getDrawableState(), 0);
        // Paints cache colours, so they must be rebuilt; the state is kept (checked follows clicks and setSwitchState).
        initPaints();
        invalidate();
    }

    public void setSwitchBallColor(int color) {
        ColorStateList colorStateList = ColorStateList.valueOf(color);
        switchBallColor = colorStateList.getColorForState(getDrawableState(), 0);
        initPaints();
        invalidate();
    }

    public void setUnSwitchBgColor(int color) {
        ColorStateList colorStateList = ColorStateList.valueOf(color);
        unSwitchBgColor = colorStateList.getColorForState(getDrawableState(), 0);
        initPaints();
        invalidate();
    }

    public void setUnSwitchBallColor(int color) {
        ColorStateList colorStateList = ColorStateList.valueOf(color);
        unSwitchBallColor = colorStateList.getColorForState(getDrawableState(), 0);
        initPaints();
        invalidate();
    }

    /**
     * Both ball positions are reset to their resting ends: the right end is viewWidth - radius and
     * the left end is radius. Before the first onSizeChanged both are 0, and the later size change
     * overwrites them.
     */
    public void setSwitchState(boolean open) {
        checked = open;
        if (open) {
            state = SwitchState.OPEN;
        } else {
            state = SwitchState.CLOSE;
        }
        ballCurrentX = viewWidth - radius;
        ballLeftX = radius;
        invalidate();
    }

    public void setCuteClickable(boolean clickable) {
        cuteClickable = clickable;
    }

    public interface OnCheckedChangeListener {
        void onCheckedChanged(SwitchCuteButton switchCuteView, boolean isChecked);
    }

    public SwitchCuteButton(Context context) {
        this(context, null);
    }

    public SwitchCuteButton(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SwitchCuteButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Missing attributes fall back to green/white when on and light grey/white when off. The
        // view starts checked unless checkStatus says otherwise.
        TypedArray a = context.obtainStyledAttributes(attrs, ResourceIds.styleable.SwitchCuteView);
        switchBgColor = a.getColor(ResourceIds.styleable.SwitchCuteView_switch_bg_color, Color.GREEN);
        switchBallColor = a.getColor(ResourceIds.styleable.SwitchCuteView_switch_ball_color, Color.WHITE);
        unSwitchBgColor = a.getColor(ResourceIds.styleable.SwitchCuteView_un_switch_bg_color, Color.LTGRAY);
        unSwitchBallColor = a.getColor(ResourceIds.styleable.SwitchCuteView_un_switch_ball_color, Color.WHITE);
        checked = a.getBoolean(ResourceIds.styleable.SwitchCuteView_checkStatus, true);
        a.recycle();
        initPaints();
    }

    /**
     * Besides creating fresh paints, this re-derives state from checked and registers the view as
     * its own click listener. Because the paints are new, any colour left on a background paint by
     * an animation is dropped.
     */
    private void initPaints() {
        ballPaint = createPaint(switchBallColor, 0, Paint.Style.FILL, 0);
        switchBgPaint = createPaint(switchBgColor, 0, Paint.Style.FILL, 0);
        unSwitchBallPaint = createPaint(unSwitchBallColor, 0, Paint.Style.FILL, 0);
        unSwitchBgPaint = createPaint(unSwitchBgColor, 0, Paint.Style.FILL, 0);
        if (checked) {
            state = SwitchState.OPEN;
        } else {
            state = SwitchState.CLOSE;
        }
        setOnClickListener(this);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldW, int oldH) {
        viewHeight = h;
        viewWidth = w;
        radius = viewHeight / 2;
        // Example: w = 120 and h = 60 give radius 30 and a gap of w/30 = 4 on each side, so
        // ballRadius = (60 - 8) / 2 = 26. The ball centre then runs from x = 30 to x = 90.
        ballRadius = ((viewHeight) - (w * 1.0f / 30f * 2.0f)) / 2.0f;
        ballRightX = viewWidth - radius;
        ballCurrentX = viewWidth - radius;
        ballLeftX = radius;
        bgRect = new RectF(0, 0, viewWidth, viewHeight);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);

        int width = widthMeasureSpec;
        int height = heightMeasureSpec;
        // With wrap_content or no limit, the size becomes exactly 120 x 60 dp. An exact spec is
        // passed through unchanged.
        if (widthMode == MeasureSpec.AT_MOST || widthMode == MeasureSpec.UNSPECIFIED) {
            width = MeasureSpec.makeMeasureSpec((int
                    ) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 120f, getResources().getDisplayMetrics()), MeasureSpec.EXACTLY);
        }

        if (heightMode == MeasureSpec.AT_MOST || heightMode == MeasureSpec.UNSPECIFIED) {
            height = MeasureSpec.makeMeasureSpec((int
                    ) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 60f, getResources().getDisplayMetrics()), MeasureSpec.EXACTLY);
        }
        super.onMeasure(width, height);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        drawBackground(canvas);
        drawBall(canvas);
    }

    private void drawBall(Canvas canvas) {
        if (state == SwitchState.OPEN) {
            canvas.drawCircle(ballCurrentX, radius, ballRadius, ballPaint);
        } else {
            canvas.drawCircle(ballLeftX, radius, ballRadius, unSwitchBallPaint);
        }
    }

    private void drawBackground(Canvas canvas) {
        if (state == SwitchState.OPEN) {
            canvas.drawRoundRect(bgRect, radius, radius, switchBgPaint);
        } else {
            canvas.drawRoundRect(bgRect, radius, radius, unSwitchBgPaint);
        }
    }

    private Paint createPaint(int color, int textSize, Paint.Style style, int strokerWidth) {
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(color);
        paint.setStrokeWidth(strokerWidth);
        paint.setDither(true);
        paint.setTextSize(textSize);
        paint.setStyle(style);
        paint.setStrokeCap(Paint.Cap.ROUND);
        paint.setStrokeJoin(Paint.Join.ROUND);
        return paint;
    }

    public void setOnCheckedChangeListener(OnCheckedChangeListener listener) {
        this.checkedChangeListener = listener;
    }

    /**
     * The tracker call runs first on every click, whether or not toggling is allowed.
     */
    @Override
    public void onClick(View v) {
        ViewTrackerAgent.onClick(v);
        if (cuteClickable) {
            // state and checked are updated before the animation starts, so drawing and the
            // animation's colour listener already see the new state.
            state = state == SwitchState.CLOSE ? SwitchState.OPEN : SwitchState.CLOSE;
            checked = state == SwitchState.OPEN;
            if (state == SwitchState.CLOSE) {
                // Closing moves the ball from the right end to the left end and fades the
                // background from the on colour to the off colour. Opening does the reverse.
                animateSwitch(ballRightX, radius, switchBgColor, unSwitchBgColor);
            } else {
                animateSwitch(radius, ballRightX, unSwitchBgColor, switchBgColor);
            }
            if (checkedChangeListener != null) {
                if (state == SwitchState.OPEN) {
                    checkedChangeListener.onCheckedChanged(SwitchCuteButton.this, true);
                } else {
                    checkedChangeListener.onCheckedChanged(SwitchCuteButton.this, false);
                }
            }
        } else {
            if (checkedChangeListener != null) {
                checkedChangeListener.onCheckedChanged(SwitchCuteButton.this,
                        state == SwitchState.CLOSE ? false : true);
            }
        }
    }

    /**
     * Animates ball position and colour together over 200 ms; both position fields move, and the
     * background paint of the new state fades from the old state's colour to its own.
     */
    private void animateSwitch(int ballStart, int ballEnd, int colorStart, int colorEnd) {
        ValueAnimator ballAnim = ValueAnimator.ofFloat(ballStart, ballEnd);
        ballAnim.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                // ofFloat makes the animated value a Float, so the cast is safe here.
                ballLeftX = (float) animation.getAnimatedValue();
                ballCurrentX = (float) animation.getAnimatedValue();
                postInvalidate();
            }
        });

        ValueAnimator colorAnim = ValueAnimator.ofObject(new ArgbEvaluator(), colorStart, colorEnd);
        colorAnim.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                (state == SwitchState.OPEN ? switchBgPaint : unSwitchBgPaint).setColor((int) animation.getAnimatedValue());
                postInvalidate();
            }
        });

        final AnimatorSet set = new AnimatorSet();
        set.playTogether(ballAnim, colorAnim);
        set.setDuration(200);
        set.addListener(new AnimatorListenerAdapter() {
        @Override
        public void onAnimationStart(Animator animation) {
            // Clickability is switched off for the 200 ms and restored when the set ends.
            setClickable(false);
        }

        @Override
        public void onAnimationEnd(Animator animation) {
            setClickable(true);
        }
        });

        set.start();
    }
}
