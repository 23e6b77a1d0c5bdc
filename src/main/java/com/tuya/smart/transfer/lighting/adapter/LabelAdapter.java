/*
 * Shows filter labels, each with a count, and keeps track of a single selected Label. Tapping the
 * selected label clears the selection and tapping another label selects it. Each change rebinds
 * all rows and reports the new selection, possibly null, to OnLabelClick. LabelSpaceDecoration
 * adds a fixed 16dp gap to the right of each label.
 */
package com.tuya.smart.transfer.lighting.adapter;

import android.content.Context;
import android.graphics.Rect;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.tuya.android.tracker.core.ViewTrackerAgent;
import com.tuya.smart.transfer.lighting.bean.Label;
import com.tuya.smart.transfer.lighting.bean.LabelInfoBean;

import java.util.ArrayList;
import java.util.List;

import unnamed.AppR;
import unnamed.DensityUtils;

/**
 * 设备或者场景列表标签适配器
 */
public class LabelAdapter extends RecyclerView.Adapter<LabelAdapter.LabelViewHolder> {

    private Context context;
    private List<LabelInfoBean> labels;
    private OnLabelClick clickListener;
    /**
     * At most one label is selected at a time, and null means none. It is compared by identity,
     * which works for enum values.
     */
    private Label selectedLabel;

    public LabelAdapter(Context context) {
        this.context = context;
        this.labels = new ArrayList<>();
    }

    /**
     * A null list is ignored and the old labels stay.
     */
    public void setLabels(List<LabelInfoBean> labels) {
        if (labels != null) {
            this.labels.clear();
            this.labels.addAll(labels);
            notifyDataSetChanged();
        }
    }

    /**
     * Changes the highlight only. The click listener is notified only by taps.
     */
    public void setSelectedLabel(Label selectedLabel) {
        this.selectedLabel = selectedLabel;
        notifyDataSetChanged();
    }

    public Label getSelectedLabel() {
        return selectedLabel;
    }

    public void setOnLabelClickListener(OnLabelClick listener) {
        this.clickListener = listener;
    }

    @Override
    public LabelViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(context).inflate(AppR.layout.lighting_type_item_label, null);
        return new LabelViewHolder(itemView);

    }

    @Override
    public void onBindViewHolder(LabelViewHolder holder, int position) {
        {
            LabelInfoBean info = labels.get(position);
            // The text is the label's string resource, a space and the count, e.g. UN_AREA with
            // count 3 gives the un-area text followed by " 3". Any label outside the three cases
            // shows an empty text.
            String labelStr = "";
            switch (info.getLabel()) {
                case UN_AREA:
                    labelStr = context.getResources().getString(AppR.string.dev_label_un_area) + " " + info.getCount();
                    break;
                case ILLEGAL:
                    labelStr = context.getResources().getString(AppR.string.dev_label_illegal) + " " + info.getCount();
                    break;
                case MASTER_GROUP_LOST:
                    labelStr = context.getResources().getString(AppR.string.ty_lamp_device_ungroup_category_title) + " " + info.getCount();
                    break;
            }
            holder.tvLabel.setText(labelStr);
            // A selected label gets a white fill, with gray text for UN_AREA and red text for
            // ILLEGAL and MASTER_GROUP_LOST. Unselected labels always use gray text on a gray
            // outline.
            if (selectedLabel != null && selectedLabel == info.getLabel()) {
                //判断颜色
                if (info.getLabel() == Label.UN_AREA) {
                    holder.tvLabel.setTextColor(context.getResources().getColor(AppR.color.txt_gray));
                } else {
                    holder.tvLabel.setTextColor(context.getResources().getColor(AppR.color.txt_red));
                }
                holder.tvLabel.setBackgroundResource(AppR.drawable.lighting_rec_fill_white);
            } else {
                holder.tvLabel.setTextColor(context.getResources().getColor(AppR.color.txt_gray));
                holder.tvLabel.setBackgroundResource(AppR.drawable.lighting_rec_stroke_gray);
            }

            // A new listener is set on every bind so it captures this row's info. It reads
            // selectedLabel at tap time, not bind time.
            holder.tvLabel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ViewTrackerAgent.onClick(v);
                    //两次点击代表取消选项
                    if ((selectedLabel != null) && (selectedLabel == info.getLabel())) {
                        selectedLabel = null;
                    } else {
                        selectedLabel = info.getLabel();
                    }

                    notifyDataSetChanged();
                    if (clickListener != null) {
                        // Sends null after a deselect so the receiver can drop its filter.
                        clickListener.onLabelClick(selectedLabel);
                    }
                }
            });

        }
    }

    @Override
    public int getItemCount() {
        return labels.size();
    }

    static class LabelViewHolder extends RecyclerView.ViewHolder {

        private TextView tvLabel;

        public LabelViewHolder(View itemView) {
            super(itemView);
            tvLabel = itemView.findViewById(AppR.id.tv);
        }
    }

    public interface OnLabelClick {
        void onLabelClick(Label label);
    }


    public static class LabelSpaceDecoration extends RecyclerView.ItemDecoration {

        Context context;

        public LabelSpaceDecoration(Context context) {
            this.context = context;
        }

        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            super.getItemOffsets(outRect, view, parent, state);
            // Only the right side gets an offset: 16dp converted to pixels for every item, the
            // last one included.
            outRect.set(0, 0, DensityUtils.dp2px(context, 16.0F), 0);
        }
    }
}
