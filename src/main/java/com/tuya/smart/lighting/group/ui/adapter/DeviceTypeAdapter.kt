/*
 * Keeps its own copy of the type list and replaces it wholesale on each update. Each type is bound
 * to a plain TextView built in code, and a tap reports the type to whichever listener is set at
 * that moment.
 */
package com.tuya.smart.lighting.group.ui.adapter

import android.content.Context
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.tuya.smart.lighting.sdk.bean.group.GroupPackDevTypeBean

/** The device types a new group pack can hold, one row each; a tap picks the type. */
class DeviceTypeAdapter(private val context: Context) : RecyclerView.Adapter<DeviceTypeAdapter.Holder>() {
    private val types = mutableListOf<GroupPackDevTypeBean>()
    private var listener: OnItemClickListener? = null

    class Holder(val view: TextView) : RecyclerView.ViewHolder(view)

    interface OnItemClickListener {
        fun onItemClickListener(devTypeBean: GroupPackDevTypeBean)
    }

    fun setOnItemClickListener(listener: OnItemClickListener) {
        this.listener = listener
    }

    /**
     * Clears and refills the adapter's own list, so later changes to the caller's list do not show
     * until the next call. Every row is then redrawn.
     */
    fun updateDataSource(list: List<GroupPackDevTypeBean>) {
        types.clear()
        types.addAll(list)
        notifyDataSetChanged()
    }

    /**
     * Padding values are pixels, because setPadding takes pixels, not dp.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        Holder(TextView(context).apply { setPadding(48, 36, 48, 36) })

    override fun onBindViewHolder(holder: Holder, position: Int) {
        val type = types[position]
        // Falls back to the type's code when it has no name.
        holder.view.text = type.name ?: type.code
        // The listener is read at tap time, so one set after binding still receives taps. With no
        // listener, the tap is ignored.
        holder.view.setOnClickListener { listener?.onItemClickListener(type) }
    }

    override fun getItemCount() = types.size
}
