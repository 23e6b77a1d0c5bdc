/*
 * onAreaSelected may receive a null bean alongside a non-null name, and onAreaRemoved identifies
 * the area by id alone.
 */
package com.tuya.smart.lighting.chart.fragment

import com.tuya.smart.home.sdk.bean.SimpleAreaBean

/**
 * A chart page told by its line chart which area was added to or removed from the comparison.
 */
interface IChartFragment {
    fun onAreaSelected(areaBean: SimpleAreaBean?, areaName: String)

    fun onAreaRemoved(removedId: Long)
}
