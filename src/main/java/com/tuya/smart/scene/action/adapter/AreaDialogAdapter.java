/*
 * RecyclerView adapter that lists area names and shows a check mark on each row whose id equals
 * selectedAreaId. Tapping a row moves the check mark to it and reports the row's SimpleAreaBean to
 * the optional OnItemClickListener. onCreateViewHolder and onBindViewHolder delegate to
 * createItemView and bindItem.
 */
package com.tuya.smart.scene.action.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.tuya.android.tracker.core.ViewTrackerAgent;
import com.tuya.smart.home.sdk.bean.SimpleAreaBean;

import java.util.List;

import unnamed.R;

public class AreaDialogAdapter extends RecyclerView.Adapter {

    private Context context;

    private OnItemClickListener itemClickListener;

    private List<SimpleAreaBean> items;

    /**
     * Selection is kept by id, not by position. If two items share an id, both rows show the check
     * mark.
     */
    private long selectedAreaId;

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because createItemView is the only source of holders and always returns a
        // DialogItemViewHolder.
        bindItem((DialogItemViewHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createItemView(parent, viewType);
    }

    public class DialogItemViewHolder extends RecyclerView.ViewHolder {

        ImageView checkedIcon;
        TextView titleView;
        View rootView;

        public DialogItemViewHolder(View inflate) {
            super(inflate);
            checkedIcon = (ImageView) inflate.findViewById(R.id.iv_checked);
            titleView = (TextView) inflate.findViewById(R.id.tv_title);
            rootView = inflate.findViewById(R.id.rl_item);
        }
    }

    public DialogItemViewHolder createItemView(ViewGroup parent, int viewType) {
        return new DialogItemViewHolder(View.inflate(parent.getContext(), R.layout.scene_recycle_item_top_dialog, null));
    }

    public void bindItem(DialogItemViewHolder holder, int position) {
        final SimpleAreaBean item = items.get(position);
        // Both branches are needed because holders are recycled. Without the GONE branch, a reused
        // row could keep a check mark from an earlier item.
        if (item.getAreaId() == selectedAreaId) {
            holder.checkedIcon.setVisibility(View.VISIBLE);
        } else {
            holder.checkedIcon.setVisibility(View.GONE);
        }

        holder.titleView.setText(item.getName());
        holder.rootView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ViewTrackerAgent.onClick(v);
                // The id is updated before the full refresh, so the rebind hides the old row's
                // check mark and shows the new one. Then the listener, if one is set, is called.
                selectedAreaId = item.getAreaId();
                notifyDataSetChanged();
                if (itemClickListener != null) {
                    itemClickListener.onItemClick(item);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // Nothing assigns items yet, so an unset list shows no rows.
        return items == null ? 0 : items.size();
    }

    /**
     * Callback that receives the SimpleAreaBean of the tapped row.
     */
    public interface OnItemClickListener {
        void onItemClick(SimpleAreaBean item);
    }

}
