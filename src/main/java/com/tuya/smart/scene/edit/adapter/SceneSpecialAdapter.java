/*
 * Shows a list of DateTrigger entries, each as a dashed date with an enabled or disabled label,
 * and reports row taps with the row's position and entry. setData replaces the adapter's own list.
 * Each bind stores the row position as the view's tag, so one shared click handler can look the
 * entry up again.
 */
package com.tuya.smart.scene.edit.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.tuya.android.tracker.core.ViewTrackerAgent;
import com.tuya.smart.home.sdk.bean.scene.DateTrigger;

import java.util.ArrayList;
import java.util.List;

import unnamed.AppResources5;

public class SceneSpecialAdapter extends RecyclerView.Adapter {
    private Context context;
    private List<DateTrigger> triggers;
    private OnItemClickListener itemClickListener;

    /**
     * Shared by every row. It reads the Integer tag set in bindItemHolder and does nothing when no
     * listener is registered.
     */
    private View.OnClickListener itemClickHandler = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            ViewTrackerAgent.onClick(v);
            int position = (int) v.getTag();
            if (itemClickListener != null) {
                itemClickListener.onItemClick(position, triggers.get(position));
            }
        }
    };

    public interface OnItemClickListener {
        void onItemClick(int position, DateTrigger trigger);
    }

    public SceneSpecialAdapter(Context context) {
        this.context = context;
        triggers = new ArrayList<>();
    }

    /**
     * Copies the entries into the adapter's own list, so later changes to lst don't show until
     * setData is called again. The whole list is redrawn.
     */
    public void setData(List<DateTrigger> lst) {
        triggers.clear();
        triggers.addAll(lst);
        notifyDataSetChanged();
    }

    public DateViewHolder createItemHolder(ViewGroup parent, int viewType) {
        // Inflated without a parent, so the row gets default layout parameters rather than the
        // RecyclerView's.
        return new DateViewHolder(View.inflate(context, AppResources5.LayoutRes.scene_item_special, null), context);
    }

    public void bindItemHolder(DateViewHolder holder, final int position) {
        holder.bind(triggers.get(position));
        // The tag is refreshed on every bind, so a recycled row reports its current position.
        holder.itemView.setTag(position);
        holder.itemView.setOnClickListener(itemClickHandler);
    }

    @Override
    public int getItemCount() {
        return triggers.size();
    }

    public void setOnItemClickListener(OnItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindItemHolder((DateViewHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createItemHolder(parent, viewType);
    }

    static class DateViewHolder extends RecyclerView.ViewHolder {

        TextView dateText;
        TextView enableText;

        public DateViewHolder(View itemView, Context context) {
            super(itemView);
            dateText = itemView.findViewById(AppResources5.IdRes.tv_special_day);
            enableText = itemView.findViewById(AppResources5.IdRes.tv_enbale);
        }

        /**
         * Expects a date like "20250307" and shows it as "2025-03-07". An empty date leaves both
         * texts untouched. A date shorter than six characters throws inside substring; the
         * exception is caught and the views are left as they were. Only a trigger of "1" reads as
         * enabled.
         */
        public void bind(DateTrigger trigger) {

            try {
                String date = trigger.getDate();
                if (!TextUtils.isEmpty(date)) {
                    String year = date.substring(0, 4);
                    String month = date.substring(4, 6);
                    String day = date.substring(6);
                    dateText.setText(year + "-" + month + "-" + day);
                    enableText.setText(TextUtils.equals(trigger.getTrigger(), "1") ? AppResources5.StringRes.scene_special_day_enable :
                            AppResources5.StringRes.scene_special_day_disable);
                }
            } catch (StringIndexOutOfBoundsException e) {
                e.printStackTrace();
            }
        }
    }
}
