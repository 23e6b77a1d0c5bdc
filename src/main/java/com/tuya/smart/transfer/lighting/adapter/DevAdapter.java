/*
 * Binds IClientUiBean items, either device rows (ClientDevUIBean) or scene rows
 * (ClientSceneUiBean), into rows whose controls depend on the current Mode and on the flags set by
 * enableNameEdit, enableChooseMode and hideArea. Those flags can only be switched on, and they
 * apply from the next bind. Each clickable child view carries its row's bean as a tag. A single
 * shared itemClickHandler reads that tag and the view id to choose which OnItemClickListener
 * callback to fire. Choose toggles flip the bean's own flag in place and then rebind every row.
 */
package com.tuya.smart.transfer.lighting.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.tuya.android.tracker.core.ViewTrackerAgent;
import com.tuya.smart.sdk.bean.DeviceBean;
import com.tuya.smart.transfer.lighting.bean.ClientDevUIBean;
import com.tuya.smart.transfer.lighting.bean.ClientSceneUiBean;
import com.tuya.smart.transfer.lighting.bean.IClientUiBean;
import com.tuya.smart.transfer.lighting.bean.Mode;

import java.util.ArrayList;
import java.util.List;

import unnamed.AppR;
import unnamed.VisibilityUtils;

/**
 * 设备或者场景显示适配器
 */
public class DevAdapter extends RecyclerView.Adapter<DevAdapter.DevViewHolder> {
    private boolean isNameEditable = false;
    private OnItemClickListener itemClickListener;
    private Context context;
    private boolean isChooseEnabled = false;
    /**
     * The adapter owns this list. setItems copies entries into it, so later changes to the
     * caller's list are not shown until setItems is called again.
     */
    private List<IClientUiBean> items = new ArrayList<>();
    /**
     * A null mode matches neither NORMAL_SHOWN nor CHOOSE, so rows fall into the delete branch of
     * onBindViewHolder.
     */
    private Mode mode;
    private boolean isAreaHidden;

    public DevAdapter(Context context) {
        this.context = context;
    }

    /**
     * A null argument is ignored and the old rows stay; an empty list clears the rows.
     */
    public void setItems(List<IClientUiBean> items) {
        if (items != null) {
            this.items.clear();
            this.items.addAll(items);
            notifyDataSetChanged();
        }
    }

    public void enableNameEdit() {
        isNameEditable = true;
    }

    public void enableChooseMode() {
        isChooseEnabled = true;
    }

    public void setMode(Mode mode) {
        this.mode = mode;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        itemClickListener = listener;
    }

    public void hideArea(){
        this.isAreaHidden = true;
    }

    @Override
    public DevViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(context).inflate(AppR.layout.lighting_type_item_dev, null);
        return new DevViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(DevViewHolder holder, int position) {

        IClientUiBean bean = items.get(position);

        // Every clickable child gets the bean so the shared handler can recover it from whichever
        // view was tapped.
        holder.ivSwitch.setTag(bean);
        holder.fmDelete.setTag(bean);
        holder.fmChoose.setTag(bean);
        holder.tvName.setTag(bean);
        holder.itemView.setTag(bean);
        holder.ivErrorDev.setTag(bean);

        // Both branches set the drawable because recycled holders keep their previous state. Scene
        // rows later replace it with the next arrow.
        if (isNameEditable) {
            Drawable icon = context.getResources().getDrawable(AppR.drawable.dev_edit_name);
            holder.tvName.setCompoundDrawablesWithIntrinsicBounds(null, null, icon, null);
        } else {
            holder.tvName.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
        }

        // Normal mode shows the error icon only for an online device whose isMasterGroupLost is
        // true; offline devices and scenes always hide it.
        if (mode == Mode.NORMAL_SHOWN) {
            holder.fmChoose.setVisibility(View.GONE);
            holder.fmDelete.setVisibility(View.GONE);
            if (bean instanceof ClientDevUIBean) {
                ClientDevUIBean devUIBean = (ClientDevUIBean) bean;
                if (devUIBean.isOnline()) { //在线的才显示组错位的图标
                    holder.ivErrorDev.setVisibility(devUIBean.isMasterGroupLost() ? View.VISIBLE : View.GONE);
                } else {
                    holder.ivErrorDev.setVisibility(View.GONE);
                }
            } else {
                holder.ivErrorDev.setVisibility(View.GONE);
            }
        } else if (mode == Mode.CHOOSE) {
            holder.fmChoose.setVisibility(View.VISIBLE);
            holder.fmDelete.setVisibility(View.GONE);
            if (bean.isChoose()) {
                holder.ivChoose.setImageResource(AppR.drawable.dev_choose_area);
            } else {
                holder.ivChoose.setImageResource(AppR.drawable.dev_unchoose_area);
            }
        } else {
            holder.fmChoose.setVisibility(View.GONE);
            holder.fmDelete.setVisibility(View.VISIBLE);
        }

        holder.tvName.setText(bean.getName());
        // Scene rows get a fixed image, the next arrow with 6px padding, and a device count
        // followed by the unit string.
        if (bean instanceof ClientSceneUiBean) {
            holder.sdvIcon.setImageResource(AppR.drawable.scene_default_img);
            Drawable nextDrawable = context.getResources().getDrawable(AppR.drawable.dev_next);
            holder.tvName.setCompoundDrawablesWithIntrinsicBounds(null, null, nextDrawable, null);
            holder.tvName.setCompoundDrawablePadding(6);
            holder.tvDevNum.setText(((ClientSceneUiBean) bean).getDevNum() + context.getResources().getString(AppR.string.dev_num_unit));
        } else {
            // Every item that is not a scene is cast here, so the items must be one of these two
            // bean types or binding throws ClassCastException.
            ClientDevUIBean devUIBean = (ClientDevUIBean) bean;
            // With no device id the default icon is used instead of loading getDevUri.
            if (TextUtils.isEmpty(devUIBean.getDevId())) {
                holder.sdvIcon.setImageResource(AppR.drawable.homepage_dev_default_icon);
            } else {
                holder.sdvIcon.setImageURI(devUIBean.getDevUri());
            }

            // A non-empty switch code marks the row with the virtual label.
            if (!TextUtils.isEmpty(devUIBean.getSwitchCode())) {
                holder.tvVirtual.setVisibility(View.VISIBLE);
            } else {
                holder.tvVirtual.setVisibility(View.GONE);
            }

            if (!TextUtils.isEmpty(devUIBean.getAreaIn())&& !isAreaHidden) {
                holder.tvArea.setVisibility(View.VISIBLE);
                holder.tvArea.setText(devUIBean.getAreaIn());
            } else {
                holder.tvArea.setVisibility(View.GONE);
            }

            // Power text that is empty, "0" or not a number (parsed as 0) stays hidden; "12.5"
            // shows as "12.5w".
            if (!TextUtils.isEmpty(devUIBean.getPower())) {
                float powerValue = 0.0f;
                try {
                    powerValue = Float.parseFloat(devUIBean.getPower());
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                }
                if (powerValue == 0.0f) {
                    holder.tvPower.setVisibility(View.GONE);
                } else {
                    holder.tvPower.setVisibility(View.VISIBLE);
                    holder.tvPower.setText(devUIBean.getPower() + "w");
                }
            } else {
                holder.tvPower.setVisibility(View.GONE);
            }

            // Offline rows are drawn at half opacity with the switch hidden. Online rows restore
            // full opacity because recycled holders may carry the dimmed state.
            if (!devUIBean.isOnline()) {
                holder.llOffline.setVisibility(View.VISIBLE);
                holder.ivSwitch.setVisibility(View.GONE);
                holder.rlContent.setAlpha(0.5f);
            } else {
                holder.rlContent.setAlpha(1f);
                holder.llOffline.setVisibility(View.GONE);
                holder.ivSwitch.setVisibility(View.VISIBLE);
                if (devUIBean.getSwitchStatus() != null) {
                    // NONE hides the switch entirely; ON and OFF pick the matching switch image.
                    switch (devUIBean.getSwitchStatus()) {
                        case ON:
                            holder.ivSwitch.setVisibility(View.VISIBLE);
                            holder.ivSwitch.setImageResource(AppR.drawable.homepage_classic_white_item_switch_on);
                            break;
                        case OFF:
                            holder.ivSwitch.setVisibility(View.VISIBLE);
                            holder.ivSwitch.setImageResource(AppR.drawable.homepage_classic_white_item_switch_off);
                            break;
                        case NONE:
                            holder.ivSwitch.setVisibility(View.GONE);
                            break;
                    }
                }
            }
            // Switch, delete and error-icon listeners are attached only for device rows; checkbox,
            // name and whole-row clicks are attached for every row.
            VisibilityUtils.setOnClickListener(holder.ivSwitch, itemClickHandler);
            VisibilityUtils.setOnClickListener(holder.fmDelete, itemClickHandler);
            VisibilityUtils.setOnClickListener(holder.ivErrorDev, itemClickHandler);
        }
        VisibilityUtils.setOnClickListener(holder.fmChoose, itemClickHandler);
        VisibilityUtils.setOnClickListener(holder.tvName, itemClickHandler);
        VisibilityUtils.setOnClickListener(holder.itemView, itemClickHandler);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * Dispatches by the id of the tapped view. Any view that is not one of the named controls, in
     * practice the row itself, falls through to the last branch.
     */
    private View.OnClickListener itemClickHandler = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            ViewTrackerAgent.onClick(v);
            IClientUiBean bean = (IClientUiBean) v.getTag();
            // Delete always treats the bean as a device and passes its DeviceBean.
            if (v.getId() == AppR.id.fm_delete) {
                if (itemClickListener != null) {
                    itemClickListener.onDeviceClick(((ClientDevUIBean) bean).getDeviceBean());
                }
            } else if (v.getId() == AppR.id.iv_switch) {
                ClientDevUIBean devUIBean = (ClientDevUIBean) bean;
                if (itemClickListener != null) {
                    // The request is the opposite of the current state: ON asks for off (false),
                    // OFF asks for on (true), and NONE sends nothing.
                    switch (devUIBean.getSwitchStatus()) {
                        case ON:
                            itemClickListener.onSwitchChanged(devUIBean.getDevId(), false, devUIBean.getSwitchCode());
                            break;
                        case OFF:
                            itemClickListener.onSwitchChanged(devUIBean.getDevId(), true, devUIBean.getSwitchCode());
                            break;
                        case NONE:
                            break;
                    }
                }

            } else if (v.getId() == AppR.id.fm_choose) {
                if (itemClickListener != null) {
                    // The flag is flipped and rows rebound before the callback. Devices are
                    // reported as their DeviceBean and scenes as their id string, which is why
                    // onChooseChanged takes Object.
                    bean.setIsChoose(!bean.isChoose());
                    notifyDataSetChanged();
                    if (bean instanceof ClientDevUIBean) {
                        itemClickListener.onChooseChanged(((ClientDevUIBean) bean).getDeviceBean());
                    } else {
                        itemClickListener.onChooseChanged(bean.getDevId());
                    }
                }
            } else if (v.getId() == AppR.id.tv_name) {
                // Name taps do anything only when name editing is enabled.
                if (isNameEditable) {
                    itemClickListener.onNameClick(bean.getDevId(), bean.getName());
                }
            } else if(v.getId() == AppR.id.iv_error_dev){
                if(itemClickListener != null){
                    itemClickListener.onItemDelete(bean);
                }
            } else {
                // A row tap toggles the choice like the checkbox only when choosing is enabled and
                // the mode is CHOOSE. With choosing enabled in any other mode the tap does
                // nothing.
                if (isChooseEnabled) {
                    if (mode == Mode.CHOOSE) {
                        bean.setIsChoose(!bean.isChoose());
                        notifyDataSetChanged();
                        if (bean instanceof ClientDevUIBean) {
                            itemClickListener.onChooseChanged(((ClientDevUIBean) bean).getDeviceBean());
                        } else {
                            itemClickListener.onChooseChanged(bean.getDevId());
                        }
                    }
                } else {
                    if (itemClickListener != null) {
                        // The second argument is the item's name, passed into the parameter named
                        // type.
                        itemClickListener.onItemClick(bean.getDevId(), bean.getName());
                    }
                }
            }
        }
    };

    public interface OnItemClickListener {
        void onItemDelete(IClientUiBean bean);

        void onItemClick(String devId, String type);

        void onSwitchChanged(String devId, boolean on, String switchCode);

        void onDeviceClick(DeviceBean devicebean);

        void onChooseChanged(Object object);

        void onNameClick(String devId, String name);

    }

    /**
     * Looks up each child view once per inflated row so binding does not search the layout again.
     */
    static class DevViewHolder extends RecyclerView.ViewHolder {

        private RelativeLayout rlContent;
        private ImageView ivChoose;
        private SimpleDraweeView sdvIcon;
        private TextView tvName;
        private TextView tvVirtual;
        private TextView tvDevNum;

        private TextView tvArea;
        private TextView tvPower;
        private ImageView ivSwitch;

        private LinearLayout llOffline;

        private FrameLayout fmChoose;

        private FrameLayout fmDelete;
        private final View ivErrorDev;

        public DevViewHolder(View itemView) {
            super(itemView);
            ivChoose = (ImageView) itemView.findViewById(AppR.id.iv_choose);
            sdvIcon = itemView.findViewById(AppR.id.sdv_icon);
            ivSwitch = itemView.findViewById(AppR.id.iv_switch);
            tvName = itemView.findViewById(AppR.id.tv_name);
            tvArea = itemView.findViewById(AppR.id.tv_area);
            tvVirtual = itemView.findViewById(AppR.id.tv_virtual);
            tvPower = itemView.findViewById(AppR.id.tv_power);
            tvDevNum = itemView.findViewById(AppR.id.tv_dev_num);
            llOffline = itemView.findViewById(AppR.id.ll_offline);
            fmChoose = itemView.findViewById(AppR.id.fm_choose);
            fmDelete = itemView.findViewById(AppR.id.fm_delete);
            rlContent = itemView.findViewById(AppR.id.rl_content);
            ivErrorDev = itemView.findViewById(AppR.id.iv_error_dev);
        }
    }
}
