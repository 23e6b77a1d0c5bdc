/*
 * Shows one row per device whose group add or delete failed, with its icon, name, location and a
 * failure label. The adapter works directly on the list given to its constructor. setData replaces
 * that list's contents, and getData returns the same list.
 */
package com.tuya.smart.lighting.group.ui.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.tuya.smart.lighting.group.ui.R;
import com.tuya.smart.lighting.group.ui.bean.UpdateGroupDeviceFailBean;

import java.util.List;

public class AddGroupDeviceResultAdapter extends RecyclerView.Adapter<AddGroupDeviceResultAdapter.AddGroupDeviceResultViewHolder> {

    /**
     * Same object the caller passed in, so clearing or filling it here changes the caller's list
     * too.
     */
    private final List<UpdateGroupDeviceFailBean> mBeanList;

    private Context mContext;

    public AddGroupDeviceResultAdapter(Context context, List<UpdateGroupDeviceFailBean> list) {
        mContext = context;
        mBeanList = list;
    }

    @Override
    public AddGroupDeviceResultViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.group_recycler_add_fail_list, parent, false);
        AddGroupDeviceResultViewHolder holder = new AddGroupDeviceResultViewHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(AddGroupDeviceResultViewHolder holder, int position) {
        holder.itemView.setTag(position);
        UpdateGroupDeviceFailBean bean = mBeanList.get(position);
        holder.mIconView.setImageURI(bean.getIconUrl());
        // Both views are made visible on each bind because a recycled holder may still have them
        // hidden from the fallback branch.
        holder.mNameView.setVisibility(View.VISIBLE);
        holder.mRoomView.setVisibility(View.VISIBLE);
        holder.mNameView.setText(bean.getDevName());
        // With both names, the row shows home and room joined by two spaces, e.g. "Home A  Room
        // 1"; with only a home name, it shows just that.
        if (!TextUtils.isEmpty(bean.getBelongHomeName()) && !TextUtils.isEmpty(bean.getBelongRoomName())) {
            holder.mRoomView.setText(bean.getBelongHomeName() + "  " + bean.getBelongRoomName());
        } else if (!TextUtils.isEmpty(bean.getBelongHomeName())) {
            holder.mRoomView.setText(bean.getBelongHomeName());
        } else {
            // Without a home name, the name and room views are hidden and the device name moves to
            // mNameBakView.
            holder.mNameView.setVisibility(View.GONE);
            holder.mRoomView.setVisibility(View.GONE);
            holder.mNameBakView.setVisibility(View.VISIBLE);
            holder.mNameBakView.setText(bean.getDevName());
        }
        // Fail type 0 labels an add failure and 1 a delete failure; other values leave the label
        // text untouched.
        if (bean.getFailType() == 0) {
            holder.mFailView.setText(R.string.group_device_add_fail);
        } else if (bean.getFailType() == 1) {
            holder.mFailView.setText(R.string.group_device_delete_fail);
        }
    }

    /**
     * A null list just empties the data. No change is signalled to the RecyclerView, so the caller
     * must notify it after this call.
     */
    public synchronized void setData(List<UpdateGroupDeviceFailBean> list) {
        mBeanList.clear();
        if (list != null) {
            mBeanList.addAll(list);
        }
    }

    public List<UpdateGroupDeviceFailBean> getData() {
        return mBeanList;
    }

    @Override
    public int getItemCount() {
        return mBeanList.size();
    }

    static class AddGroupDeviceResultViewHolder extends RecyclerView.ViewHolder {

        final TextView mNameView;
        final SimpleDraweeView mIconView;
        final TextView mRoomView;
        final TextView mNameBakView;
        final TextView mFailView;

        AddGroupDeviceResultViewHolder(View itemView) {
            super(itemView);
            mNameView = (TextView) itemView.findViewById(R.id.tv_devs_name);
            mIconView = (SimpleDraweeView) itemView.findViewById(R.id.iv_devs_icon);
            mRoomView = (TextView) itemView.findViewById(R.id.tv_devs_room);
            mNameBakView = (TextView) itemView.findViewById(R.id.tv_devs_name_bak);
            mFailView = (TextView) itemView.findViewById(R.id.iv_result);
        }
    }
}
