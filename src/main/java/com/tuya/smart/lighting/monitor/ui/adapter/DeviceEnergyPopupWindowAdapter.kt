/*
 * Lists energy report purposes as tappable labels and highlights those whose isSelected flag is
 * set. A tap only passes the row position to the registered listener, so changing the selection
 * and redrawing happen in the caller. A null dataList gives zero rows, so the non-null assertion
 * in onBindViewHolder is not reached in that case.
 */
package com.tuya.smart.lighting.monitor.ui.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.tuya.android.tracker.core.ViewTrackerAgent
import com.tuya.smart.lighting.sdk.bean.EnergyPurposeBean
import java.util.ArrayList
import unnamed.AppContextProvider
import unnamed.R

class DeviceEnergyPopupWindowAdapter(private val context: Context, private val dataList: ArrayList<EnergyPurposeBean>?) : RecyclerView.Adapter<DeviceEnergyPopupWindowAdapter.PurposeViewHolder>() {

    /**
     * Optional. With no listener set, taps are still sent to ViewTrackerAgent but trigger nothing
     * else.
     */
    private var clickListener: OnPurposeItemClickListener? = null

    override fun onBindViewHolder(holder: PurposeViewHolder, position: Int) {
        val bean = dataList!![position]
        holder.bind(bean)
        holder.nameView.setOnClickListener {
            ViewTrackerAgent.onClick(it)
            clickListener?.onPurposeItemClick(position)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PurposeViewHolder {
        val inflate = LayoutInflater.from(context).inflate(R.layout.monitor_recycle_item_device_energy_popupwindow, parent, false)
        return PurposeViewHolder(inflate)
    }

    override fun getItemCount(): Int {
        return dataList?.size ?: 0
    }

    fun setOnPurposeItemClickListener(onClickListener: OnPurposeItemClickListener) {
        clickListener = onClickListener
    }

    interface OnPurposeItemClickListener {
        fun onPurposeItemClick(position: Int)
    }

    class PurposeViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        /**
         * Exposed so the adapter can attach the click handler, which makes the whole label the tap
         * target.
         */
        val nameView: TextView = itemView.findViewById(R.id.tv_name)

        fun bind(purposeBean: EnergyPurposeBean) {
            nameView.text = purposeBean.dictValue
            if (purposeBean.isSelected) {
                nameView.background = ContextCompat.getDrawable(AppContextProvider.getAppContext(), R.drawable.monitor_shape_fill_r4_primary)
                // The selected state draws the primary fill at 10% opacity: 0.1 × 255 = 25.5,
                // which is truncated to an alpha of 25.
                nameView.background.alpha = 0.1f.times(255).toInt()
                nameView.setTextColor(ContextCompat.getColor(AppContextProvider.getAppContext(), R.color.primary_button_select_color))
            } else {
                nameView.background = ContextCompat.getDrawable(AppContextProvider.getAppContext(), R.drawable.monitor_shape_fill_r4_f5f5f5)
                // Set back to fully opaque explicitly, so the unselected look does not depend on
                // the alpha used by an earlier selected binding of this view.
                nameView.background.alpha = 255
                nameView.setTextColor(ContextCompat.getColor(AppContextProvider.getAppContext(), R.color.monitor_color_b3000000))
            }
        }
    }
}
