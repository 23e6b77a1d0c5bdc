/*
 * Lists favourite areas in a RecyclerView under one fixed header row at position 0. Positions are
 * shifted by one, so row p shows areas.get(p - 1). A null list shows no rows, while an empty list
 * still counts the header row; onBindViewHolder returns early for an empty list, so nothing is
 * bound.
 */
package com.tuya.smart.lighting.homepage.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.tuya.smart.lighting.sdk.bean.AreaBean;

import java.util.List;

import unnamed.AreaHeadViewHolder;
import unnamed.FavorAreaItemViewHolder;
import unnamed.LightingResources;

public class FavorAreaListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context context;
    private List<AreaBean> areas;
    private FavorListListener listener;

    public FavorAreaListAdapter(Context context) {
        this.context = context;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == 0) {
            View rootView = LayoutInflater.from(context).inflate(LightingResources.LayoutRes.lighting_homepage_favor_list_head, parent, false);
            return new AreaHeadViewHolder(rootView);
        } else {
            View rootView = LayoutInflater.from(context).inflate(LightingResources.LayoutRes.lighting_homepage_favor_list_item, parent, false);
            FavorAreaItemViewHolder favorViewHolder = new FavorAreaItemViewHolder(context, rootView);
            // The listener is read when the holder is created, so set it before rows are first
            // laid out.
            favorViewHolder.setListener(listener);
            return favorViewHolder;
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (areas == null || areas.size() <= 0) return;
        if (holder instanceof FavorAreaItemViewHolder) {
            // The holder receives the adapter position, header included, not the list index.
            AreaBean model = areas.get(position - 1);
            ((FavorAreaItemViewHolder) holder).bind(model, position);
        }
    }

    @Override
    public int getItemCount() {
        if (areas == null) {
            return 0;
        } else {
            // Example: 3 areas give 4 rows, and positions 1 to 3 map to areas 0 to 2.
            return areas.size() + 1;
        }
    }

    @Override
    public int getItemViewType(int position) {
        return position == 0 ? 0 : 1;
    }

    /**
     * Stores the list without notifying; the caller must refresh.
     */
    public void setAreas(List<AreaBean> areas) {
        this.areas = areas;
    }

    public void setListener(FavorListListener listener) {
        this.listener = listener;
    }

    public interface FavorListListener {
        void onFavorAreaClick(AreaBean model, int position);

    }
}
