/*
 * Lists lead-device candidates for a new group pack from its own copy of the device list.
 * updateDataSource replaces the whole list, while addMoreData appends a page and notifies only the
 * inserted range. notifyItemDataChange redraws one row found by devId. A tap hands the bound
 * GroupDeviceBean to whichever listener is set at tap time.
 */
package com.tuya.smart.lighting.group.ui.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.tuya.smart.lighting.group.ui.R
import com.tuya.smart.sdk.bean.GroupDeviceBean

/** The devices that can lead a new group pack: name, area, and offline rows dimmed; a tap picks one. */
class MainDeviceAdapter(private val context: Context) : RecyclerView.Adapter<MainDeviceAdapter.Holder>() {
    private val devices = mutableListOf<GroupDeviceBean>()
    private var listener: OnItemClickListener? = null

    class Holder(view: View) : RecyclerView.ViewHolder(view) {
        val name: TextView = view.findViewById(R.id.tv_device_name)
        /**
         * The area name is shown in the view with id tv_offline.
         */
        val area: TextView = view.findViewById(R.id.tv_offline)
    }

    interface OnItemClickListener {
        fun onItemClickListener(groupDeviceBean: GroupDeviceBean)
    }

    fun setOnItemClickListener(listener: OnItemClickListener) {
        this.listener = listener
    }

    fun updateDataSource(list: List<GroupDeviceBean>) {
        devices.clear()
        devices.addAll(list)
        notifyDataSetChanged()
    }

    fun addMoreData(list: List<GroupDeviceBean>) {
        // New rows start at the old size: with 20 rows and 20 more, positions 20 to 39 are
        // reported as inserted.
        val start = devices.size
        devices.addAll(list)
        notifyItemRangeInserted(start, list.size)
    }

    /** Redraws the row of this device (its online state changed). */
    fun notifyItemDataChange(bean: GroupDeviceBean) {
        // Matches by devId and redraws only the first such row. An unknown device gives index -1,
        // so nothing is redrawn.
        val index = devices.indexOfFirst { it.devId == bean.devId }
        if (index >= 0) notifyItemChanged(index)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        Holder(LayoutInflater.from(context).inflate(R.layout.group_activity_device_list_item, parent, false))

    override fun onBindViewHolder(holder: Holder, position: Int) {
        val device = devices[position]
        holder.name.text = device.name
        holder.area.text = device.areaName
        // Offline rows are drawn at half opacity. Dimming is visual only, since every row gets the
        // click listener.
        holder.itemView.alpha = if (device.isOnline) 1f else 0.5f
        holder.itemView.setOnClickListener { listener?.onItemClickListener(device) }
    }

    override fun getItemCount() = devices.size
}
