/*
 * Binds a list of wrapped areas to a RecyclerView and picks each row's type from the area's room
 * source and client counts. Types 1 and 3 inflate the device row layout, type 2 gets an empty
 * view, and any other type gets the group row layout. The DeviceListListener is passed to holders
 * when they are created, so setListener has to be called before rows are first laid out. setBeans
 * only swaps the list, so the caller must notify the change.
 */
package com.tuya.smart.lighting.homepage.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.tuya.smart.lighting.bean.AreaBeanWrapper;
import com.tuya.smart.lighting.sdk.bean.AreaBean;

import java.util.List;

import unnamed.AreaDeviceViewHolder;
import unnamed.AreaGroupViewHolder;
import unnamed.AreaHeadViewHolder;
import unnamed.LightingResources;
import unnamed.LogUtils;

public class AreaBeanListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context context;
    private List<AreaBeanWrapper> beans;
    private DeviceListListener listener;


    public AreaBeanListAdapter(Context context) {
        this.context = context;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LogUtils.i("DeviceListAdapter", "onCreateViewHolder-->viewType:" + viewType);
        if (viewType == 1) {
            View view = LayoutInflater.from(context).inflate(LightingResources.LayoutRes.lighting_homepage_device_list_item2, parent, false);
            AreaDeviceViewHolder deviceViewHolder = new AreaDeviceViewHolder(context, view);
            deviceViewHolder.setListener(listener);
            return deviceViewHolder;
        } else if (viewType == 2) {
            // A type 2 row is a bare View with no layout, so it shows nothing.
            return new AreaHeadViewHolder(new View(context));
        }else if (viewType==3){
            View view = LayoutInflater.from(context).inflate(LightingResources.LayoutRes.lighting_homepage_device_list_item2, parent, false);
            AreaDeviceViewHolder deviceViewHolder = new AreaDeviceViewHolder(context, view);
            deviceViewHolder.setListener(listener);
            return deviceViewHolder;
        } else {
            View view = LayoutInflater.from(context).inflate(LightingResources.LayoutRes.lighting_homepage_ground_list_item, parent, false);
            AreaGroupViewHolder groupViewHolder = new AreaGroupViewHolder(context, view);
            groupViewHolder.setListener(listener);
            return groupViewHolder;
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // A null or empty list binds nothing.
        if (null == beans || beans.size() <= 0) return;
        AreaBeanWrapper model = beans.get(position);
        if (holder instanceof AreaGroupViewHolder) {
            ((AreaGroupViewHolder) holder).bind(model, position);
        } else if (holder instanceof AreaDeviceViewHolder) {
            // The device holder is told which row type it is bound as, recomputed from the same
            // position.
            int viewType = getItemViewType(position);
            ((AreaDeviceViewHolder) holder).bind(model, position, viewType);
        }
    }

    @Override
    public int getItemCount() {
        if (beans == null) {
            return 0;
        } else {
            return beans.size();
        }
    }

    /**
     * Example: with room source 2, 0 clients gives type 2 (an empty row) and 3 clients gives type
     * 0. Otherwise an area with both client and lighting client counts above 0 gives 0, and the
     * rest give 1 for room source 1 and 0 for anything else. Type 0 rows use the group layout.
     */
    @Override
    public int getItemViewType(int position) {
        AreaBean area = beans.get(position).getAreaBean();
        if (area.getRoomSource() == 2) {
            return area.getClientCount() > 0 ? 0 : 2;
        } else
        if ((area.getClientCount() > 0 && area.getLightingClientCount() > 0)) {
            return 0;
        } else {
            return area.getRoomSource() == 1 ? 1 : 0;
        }
    }

    /**
     * Stores the reference as given and does not notify the RecyclerView.
     */
    public void setBeans(List<AreaBeanWrapper> beans) {
        this.beans = beans;
    }

    public void setListener(DeviceListListener listener) {
        this.listener = listener;
    }

    public interface DeviceListListener {
        void onItemClick(AreaBeanWrapper model, int position);

        void onItemLongClick(AreaBeanWrapper model, int position);

        void onSwitchClick(AreaBeanWrapper model, int position);

        void onEditClick(AreaBeanWrapper model, int position);
    }
}
