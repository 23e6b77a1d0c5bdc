/*
 * Extends RecyclerView with drag-to-reorder through an ItemTouchHelper whose callback reads this
 * view's flags and reports moves to an OnItemChangeListener that must also be the adapter.
 * Long-press drag is off, and startDrag hands a holder to the helper to begin a drag. While an
 * item is held it shrinks to 90% about its centre; when it is released it scales back and, in grid
 * layouts, plays a shake animation. Grid layouts allow movement in four directions and other
 * layouts only vertical movement, and no item can be swiped because the swipe flags are 0.
 */
package com.tuya.smart.uispecs.component.dragview;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.ScaleAnimation;

import androidx.core.view.ViewCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import unnamed.DragEvents;
import unnamed.ResourceIds;

/**
 * 一个可以拖动item的recyclerView
 */
public class DragRecyclerView extends RecyclerView {

    /**
     * Doubles as the adapter; it is set only through setOnItemChangeListener, which also attaches
     * the touch helper, so the callbacks below never see it null.
     */
    private OnItemChangeListener onItemChangeListener;
    private Animation shakeAnimation;
    /**
     * Both flags default to true unless the XML attributes say otherwise.
     */
    private boolean dragEnabled;
    private boolean showDragAnimation;

    private boolean moved = false;

    /**
     * One callback serves all items and reads dragEnabled on each movement query, so
     * setDragEnabled takes effect on the next drag without reattaching.
     */
    ItemTouchHelper itemTouchHelper = new ItemTouchHelper(new ItemTouchHelper.Callback() {
        @Override
        public boolean isItemViewSwipeEnabled() {
            return true;
        }

        @Override
        public boolean isLongPressDragEnabled() {
            return false;
        }

        @Override
        public int getMovementFlags(RecyclerView recyclerView, ViewHolder viewHolder) {

            // With drag disabled no direction is allowed, so ItemTouchHelper ignores startDrag.
            if (!dragEnabled) {
                return 0;
            }
            if (recyclerView.getLayoutManager() instanceof GridLayoutManager) {
                // up, down, left and right
                return makeMovementFlags(
                        15,
                        0);
            }
            // up and down
            return makeMovementFlags(
                    3,
                    0);
        }

        @Override
        public boolean canDropOver(RecyclerView recyclerView, ViewHolder holder, ViewHolder target) {
            // The listener decides by the target's adapter position whether the dragged item may
            // be dropped over it.
            return onItemChangeListener.canDrop(target.getAdapterPosition());
        }

        @Override
        public void onSwiped(ViewHolder viewHolder, int direction) {

        }

        @Override
        public void onSelectedChanged(RecyclerView.ViewHolder holder, int actionState) {
            // With animations on, any non-idle state starts the shrink, and clearView later undoes
            // it with the scale-up.
            DragEvents.onSelectedChanged();
            // 0: idle
            if (actionState != 0 && showDragAnimation) {
                startScaleDown(holder.itemView);
            }
            super.onSelectedChanged(holder, actionState);
        }

        @Override
        public void clearView(RecyclerView recyclerView, ViewHolder holder) {
            super.clearView(recyclerView, holder);
            if (showDragAnimation) {
                startScaleUp(holder.itemView);
            }
        }

        @Override
        public void onChildDraw(Canvas c, RecyclerView recyclerView, RecyclerView.ViewHolder holder,
                      float dX, float dY, int actionState, boolean isCurrentlyActive) {
            // 1: swipe
            if (actionState == 1) {
                // Swipes apply only the horizontal offset.
                holder.itemView.setTranslationX(dX);
            } else {
                if (Build.VERSION.SDK_INT >= 21) {
                    if (isCurrentlyActive) {
                        // The elevation from before the drag is stored once in a view tag, so
                        // later frames of the same drag do not overwrite it with the 0.1 set here.
                        Object originalElevation = holder.itemView.getTag(
                                ResourceIds.id.item_touch_helper_previous_elevation);
                        if (originalElevation == null) {
                            originalElevation = ViewCompat.getElevation(holder.itemView);
                            ViewCompat.setElevation(holder.itemView, 0.1f);
                            holder.itemView.setTag(ResourceIds.id.item_touch_helper_previous_elevation,
                                    originalElevation);
                        }
                    }
                }
                // Draws the dragged item at the finger's offset from its slot.
                holder.itemView.setTranslationX(dX);
                holder.itemView.setTranslationY(dY);
            }
        }

        @Override
        public boolean onMove(
                RecyclerView recyclerView,
                RecyclerView.ViewHolder source,
                RecyclerView.ViewHolder target
        ) {
            // Positions are read from the holders at move time and passed to the listener, which
            // must update its data to match; returning true tells ItemTouchHelper the move is
            // accepted.
            int fromPosition = source.getAdapterPosition();
            int toPosition = target.getAdapterPosition();

            onItemChangeListener.onItemMove(fromPosition, toPosition);
            DragRecyclerView.this.moved = true;
            return true;
        }
    });

    /**
     * A single shared instance scales from full size to 90% about the view's centre; fillAfter
     * keeps the shrunken size until the scale-up replaces it.
     */
    private final ScaleAnimation scaleDownAnimation =
            new ScaleAnimation(1.0f, 0.9f, 1.0f, 0.9f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);

    private final ScaleAnimation scaleUpAnimation =
            new ScaleAnimation(0.9f, 1.0f, 0.9f, 1.0f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);

    public DragRecyclerView(Context context) {
        super(context);
        this.initAttributes(context, null);
    }

    public DragRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initAttributes(context, attrs);
    }

    private void initAttributes(Context context, AttributeSet attrs) {
        if (attrs != null) {
            // Attributes missing from the XML fall back to true, the same as the branch with no
            // attributes.
            TypedArray ta = context.obtainStyledAttributes(attrs, ResourceIds.styleable.DragRecyclerView);
            dragEnabled = ta.getBoolean(ResourceIds.styleable.DragRecyclerView_drag_enable, true);
            showDragAnimation = ta.getBoolean(ResourceIds.styleable.DragRecyclerView_show_drag_animation, true);
            ta.recycle();
        }else{
            dragEnabled=true;
            showDragAnimation = true;
        }
        // Loaded once here and reused for every shake.
        this.shakeAnimation = AnimationUtils.loadAnimation(context, ResourceIds.anim.uispecs_recyclerview_anim_card_shake);
    }

    private void startScaleDown(View view) {
        view.setAnimation(scaleDownAnimation);
        scaleDownAnimation.setFillAfter(true);
        scaleDownAnimation.setDuration(200);
        scaleDownAnimation.start();
    }

    /**
     * The listener is set on each call because it captures this view: when the scale-up ends, the
     * view's animation is cleared and, in a grid, the shake starts on it.
     */
    private void startScaleUp(final View view) {
        view.setAnimation(scaleUpAnimation);
        scaleUpAnimation.setFillAfter(true);
        scaleUpAnimation.setDuration(200);
        scaleUpAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                view.clearAnimation();
                if (getLayoutManager() != null && getLayoutManager() instanceof GridLayoutManager) {
                    view.startAnimation(shakeAnimation);
                }
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        scaleUpAnimation.start();
    }

    public DragRecyclerView setDragEnabled(boolean dragEnabled) {
        this.dragEnabled = dragEnabled;
        return this;
    }

    public DragRecyclerView setShowDragAnimation(boolean show) {
        showDragAnimation = show;
        return this;
    }

    public DragRecyclerView setOnItemChangeListener(OnItemChangeListener listener) {

        // The listener is installed as the adapter below, so it must be a RecyclerView.Adapter;
        // anything else throws IllegalArgumentException.
        if (!(listener instanceof Adapter)) {
            throw new IllegalArgumentException();
        }
        this.onItemChangeListener = listener;
        // Attaching the helper here means dragging works only once a listener has been set.
        itemTouchHelper.attachToRecyclerView(this);
        super.setAdapter((RecyclerView.Adapter) onItemChangeListener);
        return this;
    }

    public DragRecyclerView setOnItemTouchEvent(HoldTouchHelper.OnItemTouchEvent itemTouchEvent) {
        HoldTouchHelper.Companion.attach(this, itemTouchEvent);
        return this;
    }

    /**
     * Passes the holder to ItemTouchHelper to begin a drag, which is needed because long-press
     * drag is off; while drag is disabled the empty movement flags make it do nothing.
     */
    public void startDrag(RecyclerView.ViewHolder holder) {
        itemTouchHelper.startDrag(holder);
    }
}
