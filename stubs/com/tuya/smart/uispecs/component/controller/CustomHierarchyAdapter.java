// Stand-in for the platform UI kit's CustomHierarchyAdapter: the rows of the area/device selection list, built in code.
package com.tuya.smart.uispecs.component.controller;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

public class CustomHierarchyAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public interface OnAreaClickListener {
        void onCheckedStateChanged(HierarchyDataBean areaBean, int position);

        void onItemClick(HierarchyDataBean areaBean, int position);

        void onItemLeftIconClick(HierarchyDataBean areaBean, int position);

        void onItemRightIconClick(HierarchyDataBean areaBean, int position);
    }

    /** Lets a screen supply its own row holder instead of the built-in row. */
    public interface ViewHolderCallback {
        AbsMultiChooseViewHolder onCreateViewHolder(ViewGroup parent, int viewType);
    }

    private final Context context;
    private final boolean isShowChoose;
    private final boolean isDeviceCategory;
    private List<HierarchyDataBean> areaBeans = new ArrayList<>();
    private OnAreaClickListener clickListener;
    private ViewHolderCallback viewHolderCallback;
    private String currentPid = "";

    public CustomHierarchyAdapter(Context context, boolean isShowChoose, boolean isDeviceCategory) {
        this.context = context;
        this.isShowChoose = isShowChoose;
        this.isDeviceCategory = isDeviceCategory;
    }

    public void setAreaBeans(List<HierarchyDataBean> areaBeans) {
        this.areaBeans = areaBeans;
    }

    public void setClickListener(OnAreaClickListener clickListener) {
        this.clickListener = clickListener;
    }

    public void setViewHolderCallback(ViewHolderCallback callback) {
        this.viewHolderCallback = callback;
    }

    /** Check-box art and card looks for the rows; the plain rows here keep the platform check box. */
    private int checkedDrawable;
    private int unCheckedDrawable;
    private float cardViewRadius;
    private int cardViewBackgroundColor;

    public void setCheckedDrawable(int resId) {
        checkedDrawable = resId;
    }

    public void setUnCheckedDrawable(int resId) {
        unCheckedDrawable = resId;
    }

    public void setCardViewRadius(float radius) {
        cardViewRadius = radius;
    }

    public void setCardViewBackgroundColor(int color) {
        cardViewBackgroundColor = color;
    }

    public void setCurrentPid(String pid) {
        this.currentPid = pid == null ? "" : pid;
    }

    @Override
    public int getItemCount() {
        return areaBeans == null ? 0 : areaBeans.size();
    }

    @Override
    public int getItemViewType(int position) {
        return areaBeans.get(position).getType();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewHolderCallback != null) {
            AbsMultiChooseViewHolder holder = viewHolderCallback.onCreateViewHolder(parent, viewType);
            if (holder != null) {
                holder.setClickListener(clickListener);
                return holder;
            }
        }
        return new RowHolder(parent.getContext());
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        HierarchyDataBean bean = areaBeans.get(position);
        if (holder instanceof AbsMultiChooseViewHolder) {
            ((AbsMultiChooseViewHolder) holder).setClickListener(clickListener);
            ((AbsMultiChooseViewHolder) holder).render(bean, position);
        } else {
            ((RowHolder) holder).bind(bean, position);
        }
    }

    private final class RowHolder extends RecyclerView.ViewHolder {
        final ImageView icon;
        final TextView name;
        final TextView state;
        final ImageView rightIcon;
        final CheckBox check;

        RowHolder(Context c) {
            super(new LinearLayout(c));
            LinearLayout row = (LinearLayout) itemView;
            int pad = dp(c, 16);
            row.setOrientation(LinearLayout.HORIZONTAL);
            row.setGravity(Gravity.CENTER_VERTICAL);
            row.setPadding(pad, pad / 2, pad, pad / 2);
            row.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, dp(c, 56)));
            icon = new ImageView(c);
            GradientDrawable shape = new GradientDrawable();
            shape.setColor(Color.parseColor("#1E88E5"));
            shape.setCornerRadius(dp(c, 4));
            icon.setImageDrawable(shape);
            row.addView(icon, new LinearLayout.LayoutParams(dp(c, 32), dp(c, 32)));
            name = new TextView(c);
            name.setTextColor(Color.parseColor("#22242C"));
            name.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
            name.setPadding(pad / 2, 0, pad / 2, 0);
            row.addView(name, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
            state = new TextView(c);
            state.setTextColor(Color.parseColor("#9B9B9B"));
            row.addView(state);
            rightIcon = new ImageView(c);
            row.addView(rightIcon, new LinearLayout.LayoutParams(dp(c, 32), dp(c, 32)));
            check = new CheckBox(c);
            check.setClickable(false);
            row.addView(check);
        }

        void bind(final HierarchyDataBean bean, final int position) {
            String label = bean.getName() == null ? "" : bean.getName();
            if (bean.isShowCount()) {
                label = label + " (" + bean.getClientCount() + ")";
            }
            name.setText(label);
            state.setText(bean.isShowOffLine() ? "offline" : "");
            state.setVisibility(TextUtils.isEmpty(state.getText()) ? View.GONE : View.VISIBLE);
            itemView.setAlpha(bean.isEnable() && !bean.isShowOffLine() ? 1f : 0.5f);
            if (bean.getRightIconResId() != 0) {
                rightIcon.setImageResource(bean.getRightIconResId());
                rightIcon.setVisibility(View.VISIBLE);
            } else {
                rightIcon.setVisibility(View.GONE);
            }
            // areas (type 0) open their children; devices and categories are chosen
            boolean choosable = isShowChoose && (bean.getType() != 0 || isDeviceCategory);
            check.setVisibility(choosable ? View.VISIBLE : View.GONE);
            check.setChecked(bean.isChecked());
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (clickListener == null) return;
                    if (check.getVisibility() == View.VISIBLE) {
                        clickListener.onCheckedStateChanged(bean, position);
                    } else {
                        clickListener.onItemClick(bean, position);
                    }
                }
            });
            icon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (clickListener != null) clickListener.onItemLeftIconClick(bean, position);
                }
            });
            rightIcon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (clickListener != null) clickListener.onItemRightIconClick(bean, position);
                }
            });
        }
    }

    private static int dp(Context c, int v) {
        return (int) (v * c.getResources().getDisplayMetrics().density);
    }
}
