// Stand-in for the UI kit's swipe list: a RecyclerView whose rows scroll sideways to show their right-hand menu.
package com.tuya.smart.uispecs.component.recyclerView.swipe;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import unnamed.SwipeMenuBridge;

/** With a menu creator set, each row of the adapter is shown beside its right menu in a sideways scroll. */
public class SwipeMenuRecyclerView extends RecyclerView {
    private SwipeMenuCreator creator;
    private SwipeMenuItemClickListener listener;

    public SwipeMenuRecyclerView(Context context) {
        super(context);
    }

    public SwipeMenuRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setSwipeMenuCreator(SwipeMenuCreator creator) {
        this.creator = creator;
    }

    public void setSwipeMenuItemClickListener(SwipeMenuItemClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void setAdapter(Adapter adapter) {
        super.setAdapter(adapter == null || creator == null ? adapter : new MenuAdapter(adapter));
    }

    private static class Row extends ViewHolder {
        final ViewHolder content;
        final LinearLayout menu;

        Row(HorizontalScrollView view, ViewHolder content, LinearLayout menu) {
            super(view);
            this.content = content;
            this.menu = menu;
        }
    }

    private class MenuAdapter extends Adapter<Row> {
        private final Adapter<ViewHolder> inner;

        @SuppressWarnings("unchecked")
        MenuAdapter(Adapter<?> inner) {
            this.inner = (Adapter<ViewHolder>) inner;
            inner.registerAdapterDataObserver(new AdapterDataObserver() {
                @Override
                public void onChanged() {
                    notifyDataSetChanged();
                }

                @Override
                public void onItemRangeChanged(int start, int count) {
                    notifyDataSetChanged();
                }

                @Override
                public void onItemRangeInserted(int start, int count) {
                    notifyDataSetChanged();
                }

                @Override
                public void onItemRangeRemoved(int start, int count) {
                    notifyDataSetChanged();
                }
            });
        }

        @NonNull
        @Override
        public Row onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            ViewHolder content = inner.onCreateViewHolder(parent, viewType);
            HorizontalScrollView scroll = new HorizontalScrollView(parent.getContext());
            scroll.setHorizontalScrollBarEnabled(false);
            scroll.setLayoutParams(new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            LinearLayout row = new LinearLayout(parent.getContext());
            LinearLayout menu = new LinearLayout(parent.getContext());
            row.addView(content.itemView, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT));
            row.addView(menu, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT));
            scroll.addView(row);
            return new Row(scroll, content, menu);
        }

        @Override
        public void onBindViewHolder(@NonNull final Row holder, int position) {
            int width = getWidth() > 0 ? getWidth() : getResources().getDisplayMetrics().widthPixels;
            holder.content.itemView.getLayoutParams().width = width;
            inner.onBindViewHolder(holder.content, position);
            // The creator fills a left menu here, but this stub never adds it to the row, so only
            // right-hand items appear; the UI kit's swipe list also shows the left menu when a row
            // is swiped the other way.
            SwipeMenu left = new SwipeMenu();
            SwipeMenu right = new SwipeMenu();
            creator.createMenu(left, right, position);
            holder.menu.removeAllViews();
            for (int i = 0; i < right.items.size(); i++) {
                final int index = i;
                holder.menu.addView(right.items.get(i).build());
                holder.menu.getChildAt(i).setOnClickListener(v -> {
                    if (listener != null) {
                        listener.onMenuItemClick(new SwipeMenuBridge(-1, holder.getAdapterPosition(), index,
                                () -> ((HorizontalScrollView) holder.itemView).smoothScrollTo(0, 0)));
                    }
                });
            }
        }

        @Override
        public int getItemViewType(int position) {
            return inner.getItemViewType(position);
        }

        @Override
        public int getItemCount() {
            return inner.getItemCount();
        }
    }
}
