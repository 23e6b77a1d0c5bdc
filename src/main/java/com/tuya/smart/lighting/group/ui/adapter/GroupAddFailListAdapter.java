/*
 * Lists devices that could not be added to a group, each with its icon, name and a reason. setData
 * copies the given items into the adapter's own list and refreshes the view. Each row's holder
 * fills itself from one ComplexDeviceBean.
 */
package com.tuya.smart.lighting.group.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.tuya.smart.lighting.group.ui.R;
import com.tuya.smart.lighting.sdk.bean.ComplexDeviceBean;

import java.util.ArrayList;

import unnamed.LightingResourceIds;

public class GroupAddFailListAdapter extends RecyclerView.Adapter {
    private Context mContext;
    /**
     * Owned by the adapter and changed only through setData, so later changes to the caller's list
     * do not show.
     */
    private ArrayList<ComplexDeviceBean> datas;
    private final LayoutInflater mInflater;

    public GroupAddFailListAdapter(Context context) {
        mContext = context;
        datas = new ArrayList<>();
        mInflater = (LayoutInflater) this.mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    /**
     * data must not be null, since addAll on null throws NullPointerException.
     */
    public void setData(ArrayList<ComplexDeviceBean> data) {
        datas.clear();
        datas.addAll(data);
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View inflate = mInflater.inflate(R.layout.group_add_device_fail, parent, false);
        MyViewHolder holder = new MyViewHolder(inflate);
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder creates only MyViewHolder.
        ComplexDeviceBean data = datas.get(position);
        MyViewHolder myViewHolder = (MyViewHolder) holder;
        myViewHolder.initData(data);

    }

    @Override
    public int getItemCount() {
        return datas.size();
    }

    /**
     * Non-static so that initData can reach the adapter's mContext for strings.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {
        private SimpleDraweeView deviceIcon;
        private TextView device;
        private TextView tip;

        public MyViewHolder(View itemView) {
            super(itemView);
            deviceIcon = (SimpleDraweeView) itemView.findViewById(LightingResourceIds.id.iv_device_icon);
            device = (TextView) itemView.findViewById(LightingResourceIds.id.tv_device);
            tip = (TextView) itemView.findViewById(LightingResourceIds.id.tv_tip);

        }

        public void initData(ComplexDeviceBean deviceBean) {
            // A null or empty icon URL falls back to the default device drawable.
            if(deviceBean.getIconUrl() != null && !deviceBean.getIconUrl().isEmpty()) {
                deviceIcon.setImageURI(deviceBean.getIconUrl());
            } else {
                deviceIcon.setImageResource(R.drawable.panel_default_device_icon);
            }
            device.setText(deviceBean.getName());
            // Error type 45 shows the group-count-full message; every other value shows the
            // generic abnormal-state text.
            if(deviceBean.getErrorType() == 45) {
                tip.setText(mContext.getResources().getString(R.string.lighting_panel_device_group_count_full));
            } else {
                tip.setText(mContext.getResources().getString(R.string.state_abnormal));
            }

        }
    }
}
