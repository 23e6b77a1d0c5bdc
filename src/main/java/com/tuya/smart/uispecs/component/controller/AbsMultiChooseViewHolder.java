/*
 * Base RecyclerView row holder for HierarchyDataBean items. Subclasses draw a bean at its position
 * in render. Row events go to the public clickListener that setClickListener stores.
 */
package com.tuya.smart.uispecs.component.controller;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public abstract class AbsMultiChooseViewHolder extends RecyclerView.ViewHolder {

    public CustomHierarchyAdapter.OnAreaClickListener clickListener;

    public void setClickListener(CustomHierarchyAdapter.OnAreaClickListener clickListener) {
        this.clickListener = clickListener;
    }

    public AbsMultiChooseViewHolder(View itemView) {
        super(itemView);
    }

    public abstract void render(HierarchyDataBean areaBean, int position);
}
