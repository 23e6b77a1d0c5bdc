/*
 * Shows a list of group devices in a RecyclerView, one row per HierarchyDataBean whose tag carries
 * the device record. Callers replace the rows with updateDataSource, append rows with addMoreData
 * or drop a device with removeData, and each of these refreshes the whole list. onBindViewHolder
 * passes each row and the current listener to the view holder's render. render fills in the text,
 * icons, dimming and connection badge, and routes the four clickable areas to OnItemClickListener.
 */
package com.tuya.smart.lighting.group.ui.adapter

import android.content.Context
import android.graphics.Color
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import com.facebook.drawee.view.SimpleDraweeView
import com.tuya.android.tracker.core.ViewTrackerAgent
import com.tuya.smart.home.sdk.TuyaHomeSdk
import com.tuya.smart.lighting.group.ui.R
import com.tuya.smart.lighting.sdk.bean.ComplexDeviceBean
import com.tuya.smart.sdk.bean.GroupDeviceBean
import com.tuya.smart.uispecs.component.controller.HierarchyDataBean

class RemoteGroupConfigAdapter(context: Context): RecyclerView.Adapter<RemoteGroupConfigAdapter.NewGroupDeviceListViewHolder>() {

    /**
     * Row models in display order; every tag must cast to GroupDeviceBean, or binding and
     * removeData throw ClassCastException.
     */
    private var mDataList: MutableList<HierarchyDataBean> = mutableListOf()
    /**
     * Maps a device id to the position at which it was last bound; only updateDataSource clears
     * it, so after addMoreData or removeData it can hold outdated positions.
     */
    private val map: MutableMap<String, Int> = HashMap()
    /**
     * Read on each bind, so a listener set after rows are bound reaches those rows only when they
     * are bound again.
     */
    var mOnItemClickListener: OnItemClickListener? = null
    private var mContext: Context  = context

    class NewGroupDeviceListViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        private val iconImageView: SimpleDraweeView = itemView.findViewById<SimpleDraweeView>(R.id.iv_device_icon)
        private val itemNameView: TextView = itemView.findViewById<TextView>(R.id.tv_device_name)
        private val bluetoothIconView: ImageView = itemView.findViewById<ImageView>(R.id.iv_bluetooth_icon)
        private val offlineView: TextView = itemView.findViewById<TextView>(R.id.tv_offline)
        private val switchView: ImageView = itemView.findViewById<ImageView>(R.id.iv_switch)
        private val checkItemView: ImageView = itemView.findViewById<ImageView>(R.id.iv_choose)
        private val clRootView: ConstraintLayout = itemView.findViewById<ConstraintLayout>(R.id.cl_root_view)
        /**
         * Writes every view on each call except the icon and the switch image in some cases, so a
         * recycled row can keep the previous row's image: the icon is set for type 0 even with an
         * empty URL, for type 1 only with a non-empty URL, and for other types not at all.
         */
        fun render(areaBean: HierarchyDataBean, listener: OnItemClickListener?) {
            itemNameView.text = areaBean.name
            checkItemView.setImageResource(R.drawable.group_config_close)
            val groupDeviceBean: GroupDeviceBean = areaBean.tag as GroupDeviceBean
            offlineView.setTextColor(Color.parseColor("#b4b4b4"))
            offlineView.text = groupDeviceBean.areaName
            if (areaBean.type == 0) {
                iconImageView.setImageURI(areaBean.iconUrl)
            } else if (areaBean.type == 1 && !TextUtils.isEmpty(areaBean.iconUrl)) {

                iconImageView.setImageURI(areaBean.iconUrl)
            }
            if (areaBean.rightIconResId != 0) {
                switchView.setImageResource(areaBean.rightIconResId)
            }
            // Clicks are wired whether or not the row is enabled; isEnable only changes
            // appearance.
            checkItemView.setOnClickListener {
                ViewTrackerAgent.onClick(it)
                if (listener != null) listener.onCloseClicked(areaBean)
            }
            iconImageView.setOnClickListener {
                ViewTrackerAgent.onClick(it)
                if (listener != null) listener.onItemIconClick(areaBean)
            }
            switchView.setOnClickListener {
                ViewTrackerAgent.onClick(it)
                if (listener != null) listener.onSwitchClick(areaBean)
            }
            clRootView.setOnClickListener {
                ViewTrackerAgent.onClick(it)
                if (listener != null) listener.onItemClick(areaBean)
            }
            // Disabled rows are dimmed to half opacity, with the offline label left at full
            // opacity, and lose the switch; enabled rows show the switch only when they have a
            // right icon.
            if (areaBean.isEnable) {
                setAlpha(1f, checkItemView, iconImageView, itemNameView, bluetoothIconView)
                switchView.visibility = if (areaBean.rightIconResId != 0) View.VISIBLE else View.GONE
            } else {
                setAlpha(0.5f, checkItemView, iconImageView, itemNameView, bluetoothIconView)
                switchView.visibility = View.GONE
            }
            // The same tag is cast again, so it must be both a GroupDeviceBean and a
            // ComplexDeviceBean.
            val bean = areaBean.tag as ComplexDeviceBean
            val deviceBean = TuyaHomeSdk.getDataInstance().getDeviceBean(bean.devId)
            if (deviceBean != null) {
                // A sig mesh device with a null communication id that is not sig mesh Wi-Fi counts
                // as directly connected over Bluetooth and gets the Bluetooth icon, or its offline
                // variant when disabled. Any other device shows only the offline icon when
                // disabled, and a device missing from the home data cache shows no badge.
                val uuidEmpty = deviceBean.communicationId == null || deviceBean.communicationId.isEmpty()

                val isDirectlyConnectBle = deviceBean.isSigMesh && uuidEmpty && !deviceBean.isSigMeshWifi
                if (isDirectlyConnectBle) {
                    bluetoothIconView.visibility = View.VISIBLE
                    if (areaBean.isEnable) {
                        bluetoothIconView.setImageResource(R.drawable.panel_bluetooth_icon)
                    } else {
                        bluetoothIconView.setImageResource(R.drawable.panel_bluetooth_offline_icon)
                    }
                } else {
                    if (areaBean.isEnable) {
                        bluetoothIconView.visibility = View.GONE
                    } else {
                        bluetoothIconView.visibility = View.VISIBLE
                        bluetoothIconView.setImageResource(R.drawable.panel_dev_offline_icon)
                    }
                }
            } else {
                bluetoothIconView.visibility = View.GONE
            }

        }

        private fun setAlpha(alpha: Float, vararg views: View) {
            for (view in views) {
                view.alpha = alpha
            }
        }
    }

    fun updateDataSource(newDataSource: List<HierarchyDataBean>) {
        // Clearing the position map here keeps it from pointing past the end of the new list.
        map.clear()
        mDataList.clear()
        mDataList.addAll(newDataSource)
        notifyDataSetChanged()
    }

    /**
     * Appends without touching the position map.
     */
    fun addMoreData(data: List<HierarchyDataBean>) {
        mDataList.addAll(data)
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): NewGroupDeviceListViewHolder {
        return NewGroupDeviceListViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.group_activity_device_list_item,parent, false))

    }

    override fun onBindViewHolder(holder: NewGroupDeviceListViewHolder, position: Int) {
        // Records the position before rendering; a later rebind overwrites the entry.
        val bean = mDataList[position].tag as GroupDeviceBean
        map[bean.devId] = position
        holder.render(mDataList[position], mOnItemClickListener)
    }

    /**
     * Removes every row with this device id, so duplicates are all removed; the list is refreshed
     * even when nothing matched or it was empty.
     */
    fun removeData(devId: String) {
        if (mDataList.isNotEmpty()) {
            val iterator = mDataList.iterator()
            while (iterator.hasNext()) {
                val devicesBean: GroupDeviceBean = iterator.next().tag as GroupDeviceBean
                if (devicesBean.devId == devId) {
                    iterator.remove()
                }
            }
        }
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int {
        return mDataList.size
    }


    /**
     * Same as assigning mOnItemClickListener directly; it affects rows bound from now on.
     */
    fun setOnItemClickListener(clickListener: OnItemClickListener) {
        mOnItemClickListener = clickListener
    }



    /**
     * Callbacks for the four clickable areas of a row, each given that row's bean: the whole row,
     * the icon, the close button and the switch.
     */
    interface OnItemClickListener {
        fun onItemClick(areaBean: HierarchyDataBean)

        fun onItemIconClick(areaBean: HierarchyDataBean)

        fun onCloseClicked(areaBean: HierarchyDataBean)

        fun onSwitchClick(areaBean: HierarchyDataBean)
    }
}
