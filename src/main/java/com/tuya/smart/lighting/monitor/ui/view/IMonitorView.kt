/*
 * Tab selection defaults to updatePermissionViews and unselection to nothing. An implementer must
 * still supply refreshData, updatePermissionViews and getDeviceCountMonitor.
 */
package com.tuya.smart.lighting.monitor.ui.view

import com.tuya.smart.lighting.sdk.bean.DeviceCountMonitor

/**
 * What the monitor tab and its controller ask of the monitor page.
 */
interface IMonitorView {
    /** A selected tab brings its permission views (and with them the data) up to date. */
    fun onTabSelected() = updatePermissionViews()

    fun onTabUnselected() {}

    fun refreshData()

    fun updatePermissionViews()

    fun getDeviceCountMonitor(): DeviceCountMonitor?
}
