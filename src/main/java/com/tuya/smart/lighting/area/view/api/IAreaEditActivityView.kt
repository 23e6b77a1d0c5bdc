/*
 * Fragments call these to swap in the edit page or to leave.
 */
package com.tuya.smart.lighting.area.view.api

/** The area edit screen as its fragments drive it. */
interface IAreaEditActivityView {
    fun showAreaEditFragment(areaId: Long)

    fun onNavigateBack()
}
