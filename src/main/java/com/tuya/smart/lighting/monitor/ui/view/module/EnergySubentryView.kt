/*
 * Shows a titled energy ranking list with an optional detail link and an empty-state layout. init
 * inflates the layout and gives the list a vertical LinearLayoutManager. Each setRankList call
 * then builds a new adapter, choosing EnergyRankAdapter2 or EnergyRankAdapter by its flag.
 */
package com.tuya.smart.lighting.monitor.ui.view.module

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import androidx.recyclerview.widget.LinearLayoutManager
import com.tuya.smart.lighting.sdk.bean.EnergyRankBean
import java.util.ArrayList
import kotlinx.android.synthetic.main.monitor_view_energy_subentry.*
import unnamed.EnergyRankAdapter
import unnamed.EnergyRankAdapter2
import unnamed.R

class EnergySubentryView(context: Context, attributeSet: AttributeSet) :
    LinearLayout(context, attributeSet) {
    init {
        LayoutInflater.from(context).inflate(R.layout.monitor_view_energy_subentry, this, true)
        rv_subentryEnergy.setNestedScrollingEnabled(false);
        rv_subentryEnergy.setHasFixedSize(true)
        rv_subentryEnergy.setLayoutManager(LinearLayoutManager(context))
    }

    fun setTitleName(titleName: String) {
        tv_title.setText(titleName)
    }

    /**
     * Every call makes tv_detail visible and replaces its click listener. A null or blank detail
     * keeps the text that was already there.
     */
    fun setDetailAction(detail: String?, listener: (View) -> Unit) {
        tv_detail.visibility = VISIBLE
        if (!detail.isNullOrBlank()) {
            tv_detail.setText(detail)
        }
        tv_detail.setOnClickListener(listener)
    }

    fun setRankList(useSecondAdapter: Boolean, list: ArrayList<EnergyRankBean>) {
        // Only the placeholder depends on emptiness. An adapter is set even for an empty list.
        if (list.isEmpty()) {
            ll_empty.visibility = View.VISIBLE
        } else {
            ll_empty.visibility = View.GONE
        }
        if (useSecondAdapter) {
            rv_subentryEnergy.adapter = EnergyRankAdapter2(context, list)
        } else {
            rv_subentryEnergy.adapter = EnergyRankAdapter(context, list)
        }
    }

}
