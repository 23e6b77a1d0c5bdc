/*
 * Picks a repair screen from the redirect path and the bundle extras, then opens it through that
 * screen's start helper. A path the when does not list does nothing.
 */
package com.tuya.smart.lighting.repair.ui

import android.content.Context
import android.os.Bundle
import com.tuya.smart.lighting.repair.ui.activity.DeviceConfigInfoActivity
import com.tuya.smart.lighting.repair.ui.activity.FaultReportActivity
import com.tuya.smart.lighting.repair.ui.activity.RepairListActivity
import unnamed.ModuleApp

// 按路由路径打开报修相关页面;bundle 中没有项目 id 时不跳转。
class RepairApp : ModuleApp() {

    override fun route(context: Context, redirectPath: String?, data: Bundle?, flags: Int) {
        // Bundle.getLong returns 0 for a missing key, and a null bundle also falls back to 0, so
        // both cases stop here.
        val projectId = data?.getLong("project_id") ?: 0L
        if (projectId == 0L) return
        // Only "lighting_repair" needs just the project id. The other two routes also need a
        // device id.
        when (redirectPath) {
            "lighting_repair" -> RepairListActivity.start(context, projectId)
            "lighting_repair_fault_report" -> {
                val deviceId = data?.getString("device_id")
                // A null, empty or whitespace-only device id skips the launch, so the target
                // screen always gets a usable id.
                if (deviceId.isNullOrBlank()) return
                FaultReportActivity.start(context, projectId, deviceId)
            }
            "lighting_devices_config_info" -> {
                val deviceId = data?.getString("device_id")
                if (deviceId.isNullOrBlank()) return
                DeviceConfigInfoActivity.start(context, projectId, deviceId)
            }
        }
    }
}
