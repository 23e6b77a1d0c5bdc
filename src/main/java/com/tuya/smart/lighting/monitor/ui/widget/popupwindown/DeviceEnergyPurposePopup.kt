/*
 * Edits the caller's purpose list in place: each tap flips isSelected on the shared
 * EnergyPurposeBean and repaints that cell. Confirm only signals onConfirm, so the caller reads
 * the choice from its own list, and closing without confirm keeps the flips. The width is the root
 * view's width once laid out, or MATCH_PARENT while that is still 0.
 */
package com.tuya.smart.lighting.monitor.ui.widget.popupwindown

import android.app.Activity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.PopupWindow
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.tuya.smart.lighting.monitor.ui.adapter.DeviceEnergyPopupWindowAdapter
import com.tuya.smart.lighting.sdk.bean.EnergyPurposeBean
import unnamed.R

/**
 * Drop-down below the filter bar that ticks purposes on and off; confirm hands the ticks back.
 */
class DeviceEnergyPurposePopup(activity: Activity, anchor: View, private val purposes: ArrayList<EnergyPurposeBean>) :
    PopupWindow(LayoutInflater.from(activity).inflate(R.layout.monitor_popup_device_energy_purpose, null),
        anchor.rootView.width.takeIf { it > 0 } ?: ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true) {

    interface CallBack {
        fun onConfirm()
    }

    private var callBack: CallBack? = null

    init {
        val adapter = DeviceEnergyPopupWindowAdapter(activity, purposes)
        adapter.setOnPurposeItemClickListener(object : DeviceEnergyPopupWindowAdapter.OnPurposeItemClickListener {
            override fun onPurposeItemClick(position: Int) {
                purposes[position].isSelected = !purposes[position].isSelected
                adapter.notifyItemChanged(position)
            }
        })
        contentView.findViewById<RecyclerView>(R.id.rv_purpose).apply {
            // Shows purposes in three columns.
            layoutManager = GridLayoutManager(activity, 3)
            this.adapter = adapter
        }
        contentView.findViewById<View>(R.id.tv_confirm).setOnClickListener {
            // The callback fires before dismiss, and the popup closes even when no callback was
            // set.
            callBack?.onConfirm()
            dismiss()
        }
    }

    fun setCallBack(callBack: CallBack) {
        this.callBack = callBack
    }
}
