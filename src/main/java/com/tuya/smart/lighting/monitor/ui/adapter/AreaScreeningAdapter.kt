/*
 * Shows each selected area as a row with its name and a close icon. Tapping the icon reports that
 * row's position to the single registered listener. The adapter itself never changes dataList, so
 * removing the item and notifying the adapter is left to the caller.
 */
package com.tuya.smart.lighting.monitor.ui.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.tuya.android.tracker.core.ViewTrackerAgent
import com.tuya.smart.lighting.monitor.ui.bean.SelectedAreaBean
import java.util.ArrayList
import unnamed.R

class AreaScreeningAdapter(private val context: Context, private val dataList: ArrayList<SelectedAreaBean>) : RecyclerView.Adapter<AreaScreeningAdapter.AreaViewHolder>() {


    /**
     * Stays null until setOnAreaItemClickListener is called. Close taps before that are tracked
     * but otherwise ignored.
     */
    private var clickListener: OnAreaItemClickListener? = null

    override fun onBindViewHolder(holder: AreaViewHolder, position: Int) {
        val bean = dataList[position]
        // The position is captured when the row is bound. A row that is not rebound after dataList
        // changes keeps reporting its old index.
        holder.closeView.setOnClickListener {
            ViewTrackerAgent.onClick(it)
            clickListener?.onAreaItemClick(position)
        }
        holder.bind(bean)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): AreaViewHolder {
        val inflate = LayoutInflater.from(context).inflate(R.layout.monitor_recycle_item_area_screening, parent, false)
        return AreaViewHolder(inflate)
    }

    override fun getItemCount(): Int {
        return dataList.size
    }

    fun setOnAreaItemClickListener(onClickListener: OnAreaItemClickListener) {
        clickListener = onClickListener
    }

    interface OnAreaItemClickListener {
        fun onAreaItemClick(position: Int)
    }

    class AreaViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        private var nameView: TextView = itemView.findViewById(R.id.tv_name)
        /**
         * Public so that onBindViewHolder can attach the close click handler to it.
         */
        val closeView: ImageView = itemView.findViewById(R.id.iv_close)

        fun bind(areaBean: SelectedAreaBean) {
            nameView.text = areaBean.name
        }

    }
}
