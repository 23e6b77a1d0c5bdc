// Stand-in for the platform UI kit's SwipeToLoadLayout: a pull-to-refresh container (pull the content down to refresh).
package com.tuya.smart.uispecs.component;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import com.tuya.smart.uispecs.component.swipetoloadlayout.OnRefreshListener;

public class SwipeToLoadLayout extends FrameLayout {

    /** Tells whether the content can still scroll up (then a pull scrolls it instead of refreshing). */
    public interface SwipeChildScrollUpListener {
        boolean a(ViewGroup parent);
    }

    private final ProgressBar progress;
    private final int touchSlop;
    private View targetView;
    private SwipeChildScrollUpListener swipeChildScroll;
    private OnRefreshListener refreshListener;
    private int refreshCompleteDelay;
    private boolean refreshing;
    private boolean refreshEnabled = true;
    private boolean loadMoreEnabled;
    private float downY;
    private boolean pulling;

    public SwipeToLoadLayout(Context context) {
        this(context, null);
    }

    public SwipeToLoadLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        progress = new ProgressBar(context);
        progress.setVisibility(GONE);
        int size = (int) (36 * context.getResources().getDisplayMetrics().density);
        LayoutParams lp = new LayoutParams(size, size, Gravity.TOP | Gravity.CENTER_HORIZONTAL);
        lp.topMargin = size / 3;
        addView(progress, lp);
    }

    public void setTargetView(View view) {
        targetView = view;
    }

    public void setSwipeChildScroll(SwipeChildScrollUpListener listener) {
        swipeChildScroll = listener;
    }

    public void setOnRefreshListener(OnRefreshListener listener) {
        refreshListener = listener;
    }

    public void setRefreshCompleteDelayDuration(int millis) {
        refreshCompleteDelay = millis;
    }

    /** Whether pulling down starts a refresh. */
    public void setRefreshEnabled(boolean enabled) {
        refreshEnabled = enabled;
    }

    /** Loading more by pulling up is not offered by this stand-in; the flag is kept for callers that read it. */
    public void setLoadMoreEnabled(boolean enabled) {
        loadMoreEnabled = enabled;
    }

    public boolean isRefreshing() {
        return refreshing;
    }

    public void setRefreshing(boolean refreshing) {
        if (!refreshing && this.refreshing && refreshCompleteDelay > 0) {
            this.refreshing = false;
            postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (!SwipeToLoadLayout.this.refreshing) progress.setVisibility(GONE);
                }
            }, refreshCompleteDelay);
            return;
        }
        this.refreshing = refreshing;
        progress.setVisibility(refreshing ? VISIBLE : GONE);
        if (refreshing) progress.bringToFront();
    }

    private boolean canChildScrollUp() {
        if (swipeChildScroll != null) {
            return swipeChildScroll.a(this);
        }
        View target = targetView;
        if (target == null) {
            for (int i = 0; i < getChildCount() && target == null; i++) {
                if (getChildAt(i) != progress) target = getChildAt(i);
            }
        }
        return target != null && target.canScrollVertically(-1);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (!isEnabled() || !refreshEnabled || refreshing) {
            return false;
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = ev.getY();
                pulling = false;
                break;
            case MotionEvent.ACTION_MOVE:
                if (!pulling && ev.getY() - downY > touchSlop && !canChildScrollUp()) {
                    pulling = true;
                }
                break;
            default:
                break;
        }
        return pulling;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (!pulling) {
            return super.onTouchEvent(ev);
        }
        int action = ev.getActionMasked();
        if (action == MotionEvent.ACTION_UP) {
            pulling = false;
            // a pull of a sixth of the height (at least 64 px) starts a refresh
            if (ev.getY() - downY > Math.max(64, getHeight() / 6f)) {
                setRefreshing(true);
                if (refreshListener != null) refreshListener.onRefresh();
            }
        } else if (action == MotionEvent.ACTION_CANCEL) {
            pulling = false;
        }
        return true;
    }
}
