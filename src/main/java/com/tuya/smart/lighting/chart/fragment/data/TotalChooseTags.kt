/*
 * Areas are tracked only by their Long id; adding and removing use the same key.
 */
package com.tuya.smart.lighting.chart.fragment.data

/**
 * The host that keeps the ids of the areas chosen for comparison, shared by its day, month and year
 * pages.
 */
interface TotalChooseTags {
    fun addArea(areaId: Long)

    fun removeArea(areaId: Long)
}
